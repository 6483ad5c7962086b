/*
 * Lazily creates one shared config from the application context. The config holds a fetch handler,
 * a single-thread executor and the active values, which start as an empty JSON object until a
 * continuation replaces them.
 */
package remoteconfig;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import clock.ApplicationHolder;
import configfetch.FetchHandler;

import org.json.JSONObject;

/** The remote config: its fetcher and the activated values by key. */
public class RemoteConfig {
    public static RemoteConfig instance;
    public final FetchHandler fetchHandler;
    public final Executor executor = Executors.newSingleThreadExecutor();
    public JSONObject activeValues = new JSONObject();

    public RemoteConfig(Context context) {
        fetchHandler = new FetchHandler(context);
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized RemoteConfig getInstance() {
        if (instance == null) {
            instance = new RemoteConfig(ApplicationHolder.instance);
        }
        return instance;
    }
}
