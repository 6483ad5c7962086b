package results;

import calls.RemoteResponse;

/** A call answered with a non-2xx response. */
public class ResponseFailure extends Exception {
    public final RemoteResponse response;

    public ResponseFailure(RemoteResponse response) {
        // Example message: "HTTP 404 Not Found".
        super("HTTP " + response.raw.code() + " " + response.raw.message());
        this.response = response;
    }
}
