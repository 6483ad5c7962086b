/*
 * Runs an okhttp call asynchronously and reports to a TaskListener on the main thread. The body is
 * read to a string on okhttp's callback thread and posted together with the raw response. I/O
 * failures are posted as errors.
 */
package calls;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** An okhttp call whose answer, the body text, reaches the listener on the main thread. */
public class RemoteCall implements TaskSource {
    public final Call call;

    public RemoteCall(Call call) {
        this.call = call;
    }

    @Override
    public void enqueue(final TaskListener listener) {
        // Created before enqueueing so that both callbacks post to the main looper, whichever
        // thread okhttp calls them on.
        final Handler main = new Handler(Looper.getMainLooper());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                main.post(() -> listener.onFailure(RemoteCall.this, e));
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                // string() consumes the body, so raw.body() cannot be read again later; body holds
                // the text instead.
                RemoteResponse answer = new RemoteResponse(response, response.body().string());
                main.post(() -> listener.onResponse(RemoteCall.this, answer));
            }
        });
    }

    @Override
    public void cancel() {
        call.cancel();
    }
}
