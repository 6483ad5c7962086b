package configfetch;

import android.content.Context;
import android.content.SharedPreferences;

/** The fetch settings, the fetched configs and the time of the last fetch. */
public class ConfigMetadata {
    public final SharedPreferences preferences;

    public ConfigMetadata(Context context) {
        // One private file holds the fetched configs and the last fetch time.
        preferences = context.getSharedPreferences("remote_config", Context.MODE_PRIVATE);
    }
}
