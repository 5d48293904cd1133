package report;

import android.util.Log;

/**
 * Takes the exceptions that the report code catches while gathering device facts. It logs each
 * one and answers true when it did, so that the caller prints no stack trace of its own.
 */
public final class ExceptionReporter {
    private static final String TAG = "ExceptionReporter";

    public static boolean report(Throwable throwable) {
        if (throwable == null) {
            return false;
        }
        Log.w(TAG, throwable);
        return true;
    }
}
