/*
 * A task continuation that parses the fetched_configs JSON from the fetch handler's stored
 * preferences, installs it as the config's active values and completes with true.
 */
package remoteconfig;

import async.ResultCallback;
import taskutil.TaskResults;
import tasks.AsyncResult;

import org.json.JSONObject;

/** Makes the fetched configs the active ones. */
public class ActivateContinuation implements ResultCallback {
    public final RemoteConfig config;

    public ActivateContinuation(RemoteConfig config) {
        this.config = config;
    }

    @Override
    public Object translateAppSetIdError(AsyncResult result) throws Exception {
        // An absent entry reads as "{}" and gives empty active values; malformed JSON throws, and
        // AsyncResult.then turns that into a failed next task.
        String fetched = config.fetchHandler.metadata.preferences.getString("fetched_configs", "{}");
        config.activeValues = new JSONObject(fetched);
        return TaskResults.forValue(true);
    }
}
