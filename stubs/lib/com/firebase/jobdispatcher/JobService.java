/*
 * Stand-in for Firebase JobDispatcher (com.firebase.jobdispatcher), which no registry serves: the
 * service a job runs in. Each start by the driver calls onStartJob with the job; when it answers
 * that no work is still going on, the service stops. A job still going on when the service is
 * destroyed gets onStopJob, and is started again when that asks for it. Written from the app's
 * callers.
 */
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

public abstract class JobService extends Service {
    static final String EXTRA_TAG = "com.firebase.jobdispatcher.TAG";

    private final List<Job> running = new ArrayList<>();

    /** Runs the job; true when work goes on after the return. */
    public abstract boolean onStartJob(JobParameters job);

    /** The job is stopped early; true when it should be run again. */
    public abstract boolean onStopJob(JobParameters job);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String tag = intent == null ? null : intent.getStringExtra(EXTRA_TAG);
        Job job = tag == null ? null : new Job(getClass().getName(), tag);
        if (job != null && onStartJob(job)) running.add(job);
        else if (running.isEmpty()) stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        for (Job job : running) {
            if (onStopJob(job)) new GooglePlayDriver(getApplicationContext()).schedule(job);
        }
        running.clear();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
