package logging;

import android.util.Log;

public final class LogHelper {
    /**
     * Takes the message first and the tag second, the reverse of Log.d.
     */
    public static void log(String message, String tag) {
        Log.d(tag, message);
    }
}
