/*
 * Stand-in for Firebase JobDispatcher (com.firebase.jobdispatcher), which no registry serves: what a
 * JobService is told about the job it runs. Written from the app's callers.
 */
package com.firebase.jobdispatcher;

public interface JobParameters {
    String getTag();

    String getService();
}
