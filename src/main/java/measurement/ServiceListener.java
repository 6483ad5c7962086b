package measurement;

import java.io.IOException;
import java.util.Map;

/** Gets the outcome of an HTTP upload. */
public interface ServiceListener {
    /**
     * Argument order matches AdEventSink.handleResponse.
     */
    void onHttpResponse(String appId, int status, IOException error, byte[] body, Map headers);
}
