/*
 * Handles the answer to a stream-address call. On a 2xx response it trims the string body, stores
 * it as the repository's lastData and passes it to the listener. Non-2xx answers and call failures
 * are only logged, and the listener is not called.
 */
package repository;

import androidx.fragment.app.ResultListener;

import app.ads.data.AdRepository;
import calls.RemoteCall;
import calls.RemoteResponse;
import calls.TaskListener;
import logging.LogHelper;

/** Kind 1: keeps a resolved stream answer in the repository and hands its address on. */
public class StreamCallback implements TaskListener {
    public final AdRepository repository;
    public final ResultListener listener;
    public final int kind;

    public StreamCallback(AdRepository repository, ResultListener listener, int kind) {
        this.repository = repository;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void onResponse(RemoteCall call, RemoteResponse response) {
        // A non-2xx code such as 404 is sent to onFailure as the message "HTTP 404".
        if (!response.raw.isSuccessful()) {
            onFailure(call, new Exception("HTTP " + response.raw.code()));
            return;
        }
        // Expects the body to be a String already; trimming drops surrounding whitespace such as a
        // trailing newline.
        repository.lastData = ((String) response.body).trim();
        listener.onResult(repository.lastData);
    }

    @Override
    public void onFailure(RemoteCall call, Throwable error) {
        LogHelper.log("Stream not resolved: " + error, "StreamCallback");
    }
}
