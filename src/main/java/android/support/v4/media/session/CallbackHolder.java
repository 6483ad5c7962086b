/*
 * Routes a call's outcome into the TaskFuture held in value, but only when kind is 2. An HTTP
 * success completes the future with the response body. A non-success status or a transport failure
 * completes it exceptionally. Other kinds ignore both callbacks and never touch value.
 */
package android.support.v4.media.session;

import calls.FutureHelper;
import calls.RemoteCall;
import calls.RemoteResponse;
import calls.TaskFuture;
import calls.TaskListener;

import results.ResponseFailure;

/** Kind 2: a call's listener completing the TaskFuture it holds. Kind 16: holds a View (insets). */
public class CallbackHolder implements TaskListener {
    public final int kind;
    public Object value;

    public CallbackHolder(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void onResponse(RemoteCall call, RemoteResponse response) {
        switch (kind) {
            case 2:
                // isSuccessful covers codes 200 to 299, so a 404, for example, becomes a
                // ResponseFailure wrapping the whole response.
                if (response.raw.isSuccessful()) FutureHelper.complete((TaskFuture) value, response.body);
                else FutureHelper.failWithResponse((TaskFuture) value, new ResponseFailure(response));
        }
    }

    @Override
    public void onFailure(RemoteCall call, Throwable error) {
        switch (kind) {
            case 2:
                FutureHelper.fail((TaskFuture) value, error);
        }
    }
}
