/*
 * Writes an error-level log line with the throwable's message and stack trace.
 */
package rc;

import android.util.Log;

/** The app's log. */
public final class Logger {
    private Logger() {
    }

    public static void error(String tag, Throwable error) {
        Log.e(tag, error.getMessage(), error);
    }
}
