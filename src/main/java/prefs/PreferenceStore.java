/*
 * Reads and writes strings and ints in the private "radio" SharedPreferences file. getInstance
 * builds a new store on every call, with null content fields. The constructor alone leaves
 * preferences null, so the get and put methods need a store that came from getInstance.
 */
package prefs;

import android.content.ClipDescription;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

/** The app's stored values, on SharedPreferences; also the input content of older releases. */
public final class PreferenceStore {
    public SharedPreferences preferences;
    public Uri contentUri;
    public ClipDescription description;
    public Uri linkUri;

    public PreferenceStore(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.contentUri = contentUri;
        this.description = description;
        this.linkUri = linkUri;
    }

    public static PreferenceStore getInstance(Context context) {
        PreferenceStore store = new PreferenceStore(null, null, null);
        store.preferences = context.getSharedPreferences("radio", Context.MODE_PRIVATE);
        return store;
    }

    public String getString(String key) {
        // A missing key reads as the empty string, so an absent value and a stored "" look the
        // same.
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply() writes to disk in the background, and later reads in this process see the new
        // value at once.
        preferences.edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    /**
     * The value comes before the key here, unlike putString.
     */
    public void putInt(int value, String key) {
        preferences.edit().putInt(key, value).apply();
    }
}
