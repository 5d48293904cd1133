/*
 * Stand-in for Firebase JobDispatcher (com.firebase.jobdispatcher), which no registry serves: builds
 * jobs and schedules them through its driver. Written from the app's callers.
 */
package com.firebase.jobdispatcher;

public final class FirebaseJobDispatcher {
    private final GooglePlayDriver driver;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    public void schedule(Job job) {
        driver.schedule(job);
    }
}
