package measurement;

import java.io.IOException;
import java.util.Map;

/** Takes the outcome of an upload. */
public interface AdEventSink {
    /**
     * Takes the same arguments as ServiceListener.onHttpResponse, in the same order.
     */
    void handleResponse(String appId, int status, IOException error, byte[] body, Map headers);
}
