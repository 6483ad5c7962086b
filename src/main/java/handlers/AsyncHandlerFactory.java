package handlers;

import android.os.Handler;
import android.os.Looper;

public final class AsyncHandlerFactory {
    /** API 28+: a Handler whose messages skip sync barriers. */
    public static Handler create(Looper looper) {
        // Handler.createAsync exists only from API 28, so callers must check the level first.
        return Handler.createAsync(looper);
    }
}
