/*
 * Stand-in for Firebase JobDispatcher (com.firebase.jobdispatcher), which no registry serves: the
 * driver that hands scheduled jobs to the system. Here there is no Google Play scheduler: a job is
 * run at once by starting its JobService with the job's tag. Written from the app's callers.
 */
package com.firebase.jobdispatcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public final class GooglePlayDriver {
    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context;
    }

    void schedule(Job job) {
        Intent intent = new Intent().setComponent(new ComponentName(context, job.getService()))
                .putExtra(JobService.EXTRA_TAG, job.getTag());
        if (context.startService(intent) == null) {
            throw new IllegalArgumentException("JobService not declared in the manifest: " + job.getService());
        }
    }
}
