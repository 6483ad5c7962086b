/*
 * Receives a call's outcome: a response of any status, or an error.
 */
package calls;

public interface TaskListener {
    void onResponse(RemoteCall call, RemoteResponse response);

    void onFailure(RemoteCall call, Throwable error);
}
