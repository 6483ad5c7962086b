/*
 * Pairs an okhttp response with its body, which has already been read.
 */
package calls;

import okhttp3.Response;

public class RemoteResponse {
    public final Response raw;
    public final Object body;

    public RemoteResponse(Response raw, Object body) {
        this.raw = raw;
        this.body = body;
    }
}
