/*
 * Holds what a remote config fetch needs: preference-backed metadata, extra HTTP headers, a
 * single-thread executor, and a supplier that gives the stored configs as an already finished
 * task.
 */
package configfetch;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

import taskutil.TaskResults;
import tasks.AsyncResult;

public class FetchHandler {
    /**
     * 12 hours in seconds: 12 × 60 × 60 = 43200.
     */
    public static final long DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS = 12 * 60 * 60;
    public final ConfigMetadata metadata;
    public final Map customHttpHeaders = new HashMap();
    public final Executor executor = Executors.newSingleThreadExecutor();
    /** A task of the stored configs (a JSON text, or null when none are stored). */
    public final Supplier<AsyncResult> fetchedConfigsCache;

    public FetchHandler(Context context) {
        metadata = new ConfigMetadata(context);
        // The supplier reads preferences on each call, so it sees configs stored after
        // construction.
        fetchedConfigsCache = () -> TaskResults.forValue(metadata.preferences.getString("fetched_configs", null));
    }
}
