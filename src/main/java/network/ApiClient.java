package network;

import com.calverix.radiokhmerpro.R;

import calls.RemoteCall;
import clock.ApplicationHolder;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The app's API, at the address of the api_url setting. */
public class ApiClient {
    public static ApiClient api;
    public final OkHttpClient client = new OkHttpClient();
    public final String baseUrl;

    public ApiClient(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public static synchronized ApiClient getApi() {
        // Created lazily on first use from the api_url string, so ApplicationHolder.instance must
        // be set first.
        if (api == null) api = new ApiClient(ApplicationHolder.instance.getString(R.string.api_url));
        return api;
    }

    /** Resolves a station's page address to its stream address (the answer's body). */
    public RemoteCall getStreamUrl(String url, String platform) {
        // "stream" is appended as plain text, so baseUrl needs a trailing slash; HttpUrl.get
        // throws IllegalArgumentException on an invalid result.
        HttpUrl address = HttpUrl.get(baseUrl + "stream").newBuilder()
                .addQueryParameter("url", url).addQueryParameter("platform", platform).build();
        return new RemoteCall(client.newCall(new Request.Builder().url(address).build()));
    }
}
