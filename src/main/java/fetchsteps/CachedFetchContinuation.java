/*
 * Runs after the stored-configs task finishes. If that task holds configs and the last fetch falls
 * within the minimum interval, the task is returned as is. Otherwise the configs are downloaded
 * over HTTP with the given headers, stored along with the fetch time, and returned as a new
 * finished task.
 */
package fetchsteps;

import android.content.SharedPreferences;

import com.calverix.radiokhmerpro.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import async.ResultCallback;
import clock.ApplicationHolder;
import configfetch.FetchHandler;
import taskutil.TaskResults;
import tasks.AsyncResult;

/** Gives the stored configs within the interval of the last fetch, otherwise fetches and stores them. */
public class CachedFetchContinuation implements ResultCallback {
    public final FetchHandler fetchHandler;
    /**
     * Given in seconds and multiplied by 1000 before it is compared with millisecond timestamps.
     */
    public final long minimumFetchInterval;
    public final HashMap headers;

    public CachedFetchContinuation(FetchHandler fetchHandler, long minimumFetchInterval, HashMap headers) {
        this.fetchHandler = fetchHandler;
        this.minimumFetchInterval = minimumFetchInterval;
        this.headers = headers;
    }

    @Override
    public Object translateAppSetIdError(AsyncResult cached) throws IOException {
        SharedPreferences preferences = fetchHandler.metadata.preferences;
        long now = System.currentTimeMillis();
        // With a 43200-second interval and a fetch 10 hours ago, 36,000,000 ms is less than
        // 43,200,000 ms, so the cache is used. With no stored configs, or no last_fetch_time (read
        // as 0), a fetch follows.
        if (cached.getResult() != null && now - preferences.getLong("last_fetch_time", 0) < minimumFetchInterval * 1000) {
            return cached;
        }
        // The address comes from a string resource through the Application saved by BaseActivity,
        // so a screen must have started first.
        URL url = new URL(ApplicationHolder.instance.getString(R.string.remote_config_url));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        for (Object header : headers.entrySet()) {
            Map.Entry entry = (Map.Entry) header;
            connection.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
        }
        // Any status but 200 fails with IOException, which leaves the stored configs and the fetch
        // time untouched.
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("Fetch failed with HTTP " + connection.getResponseCode());
        }
        try (InputStream in = connection.getInputStream()) {
            String configs = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // The saved time was read before the download, so the interval counts from when the
            // fetch began.
            preferences.edit().putString("fetched_configs", configs).putLong("last_fetch_time", now).apply();
            return TaskResults.forValue(configs);
        }
    }
}
