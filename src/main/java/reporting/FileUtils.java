package reporting;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public final class FileUtils {
    /** The whole stream as UTF-8 text. */
    public static String readFully(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Reads until the stream ends; the caller still owns the stream and must close it.
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        // Decoding happens once at the end, so a character split across reads stays intact.
        return out.toString("UTF-8");
    }

    /** Closes a (possibly null) stream, logging message if that fails. */
    public static void closeQuietly(Closeable closeable, String message) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException e) {
            // The failure is only logged, under the FirebaseCrashlytics tag, and never rethrown.
            Log.e("FirebaseCrashlytics", message, e);
        }
    }
}
