package com.zalvoza.showintelligenthealthapp.service;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

/**
 * Runs once per data message. Returning false from onStartJob reports the work as already
 * finished, so the dispatcher has nothing to stop or retry.
 */
public class MyJobService extends JobService {
    private final String TAG = getClass().getSimpleName();
    private final String PACKAGE_FULL_PATH = getClass().getPackage().getName() + "." + TAG;

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        return false; // Answers the question: "Is there still work going on?"
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false; // Answers the question: "Should this job be retried?"
    }
}
