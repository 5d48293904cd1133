package logging;

import android.util.Log;

/**
 * The log printer behind com.alveno.location.xunjimap.utils.L. A tag set in localTag applies to
 * the next line that the same thread logs; without one the line goes out under DEFAULT_TAG.
 */
public final class LogPrinter {
    public static final String DEFAULT_TAG = "XJLocation";

    public final ThreadLocal<String> localTag = new ThreadLocal<>();

    public void log(int priority, String message) {
        String tag = localTag.get();
        localTag.remove();
        Log.println(priority, tag != null ? tag : DEFAULT_TAG, String.valueOf(message));
    }
}
