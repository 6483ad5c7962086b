/*
 * Writes an error-priority Android log entry with the exception's stack trace.
 */
package logging;

import android.util.Log;

public final class Logger {
    public static void logError(String tag, String message, Exception error) {
        Log.e(tag, message, error);
    }
}
