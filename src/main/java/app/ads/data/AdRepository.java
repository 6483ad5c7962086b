/*
 * Holds the app's ad data in one shared instance and fills it from JSON strings kept in
 * PreferenceStore. getInstance must be called first, since the static loaders read preferences
 * through the instance's activity and add to its lists. loadAdCategories turns the stored "data"
 * entry into AdCategory objects, and loadAds turns a per-position entry into AdItem objects via
 * parseAdItem. Both report success or failure through an optional AdListener. The random helpers
 * pick one element from a string list and fall back to an empty string.
 */
package app.ads.data;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import listeners.AdListener;
import models.AdCategory;
import models.AdItem;
import org.json.JSONArray;
import org.json.JSONObject;
import prefs.PreferenceStore;

/** Repository quản lý quảng cáo */
public final class AdRepository {

    /**
     * Taken from the first getInstance call only; every loader reads preferences through it.
     */
    public Activity activity;
    public List categories;
    public List ads;
    public List places;
    public ArrayList names;
    public ArrayList urls;
    public ArrayList types;
    public ArrayList images;
    public ArrayList tags;
    public String adStatus;
    public String lastData;
    public int count;

    public static AdRepository instance;

    /** The list the playing station was picked from, and its index there. */
    public static List stationList;
    public static int currentPosition;

    /**
     * Lazily creates the single shared instance with empty lists and empty strings. The activity
     * passed on later calls is ignored, so the instance keeps the first one it was given.
     */
    public static AdRepository getInstance(Activity activity) {
        if (instance == null) {
            instance = new AdRepository();
            instance.categories = new ArrayList();
            instance.ads = new ArrayList();
            instance.places = new ArrayList();
            instance.names = new ArrayList();
            instance.urls = new ArrayList();
            instance.types = new ArrayList();
            instance.images = new ArrayList();
            instance.tags = new ArrayList();
            instance.count = 0;
            instance.adStatus = "";
            instance.lastData = "";
            instance.activity = activity;
        }
        return instance;
    }

    /**
     * An empty list makes nextInt(0) throw IllegalArgumentException, which the catch turns into
     * "". Each helper draws its own random index, so randomUrl and randomName are not guaranteed
     * to refer to the same entry.
     */
    public final String randomUrl() {
        try {
            return (String) urls.get(new Random().nextInt(urls.size()));
        } catch (Exception e) {
            return "";
        }
    }

    public final String randomName() {
        try {
            return (String) names.get(new Random().nextInt(names.size()));
        } catch (Exception e) {
            return "";
        }
    }

    public final String randomType() {
        try {
            return (String) types.get(new Random().nextInt(types.size()));
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean initialized = false;
    public static List pendingRequests = new ArrayList();
    public static int sessionCount = 0;

    public static void loadAdCategories(AdRepository repo, AdListener listener) {
        String adData = PreferenceStore.getInstance(repo.activity).getString("data");
        // An empty stored value means nothing has been cached yet, so the listener hears false and
        // the lists are left untouched.
        if (adData.equalsIgnoreCase("")) {
            if (listener != null) listener.onLoaded(false);
            return;
        }

        try {
            JSONObject adJson = new JSONObject(adData);
            String adStatus = adJson.optString("ad_status");
            PreferenceStore.getInstance(repo.activity).putString("ad_status", adStatus);

            // getInt throws when "ad" is missing or not numeric, which sends control to the catch
            // below and discards the categories.
            int adFrequency = adJson.getInt("ad");
            // putInt here takes the value before the key.
            PreferenceStore.getInstance(repo.activity).putInt(adFrequency, "ad_frequency");

            JSONArray list = adJson.getJSONArray("data");

            // Categories are appended, not replaced, so calling this twice without a reset leaves
            // each category listed twice.
            for (int i = 0; i < list.length(); i++) {
                JSONObject adObject = list.getJSONObject(i);
                String id = adObject.getString("id");
                String name = adObject.getString("name");
                String logo = adObject.getString("logo");
                String position = adObject.optString("type");

                AdCategory category = new AdCategory(id, name, position);
                repo.categories.add(category);
            }

            if (listener != null) {
                listener.onLoaded(true);
            }
        } catch (Exception e) {
            // A failure anywhere replaces the list with an empty one, dropping categories added
            // earlier in this call as well as any from earlier calls. The ad_status already saved
            // stays saved.
            repo.categories = new ArrayList();
            if (listener != null) listener.onLoaded(false);
        }
    }

    public static void loadAds(String position, AdRepository repo, AdListener listener) {
        // The preference key is "data" with the position appended, so position "top" reads the
        // entry "datatop".
        String adData = PreferenceStore.getInstance(repo.activity).getString("data" + position);
        if (adData.equalsIgnoreCase("")) {
            if (listener != null) listener.onLoaded(false);
            return;
        }

        try {
            JSONObject adJson = new JSONObject(adData);
            int status = adJson.getInt("status");

            // Only status 1 loads ads; any other value reports false and leaves the list as it
            // was.
            if (status == 1) {
                JSONArray list = adJson.getJSONArray("data");
                for (int i = 0; i < list.length(); i++) {
                    JSONObject adObject = list.getJSONObject(i);

                    // An entry missing a required field comes back null and is skipped, so one bad
                    // entry does not fail the whole load.
                    AdItem item = parseAdItem(adObject);
                    if (item != null) {
                        repo.ads.add(item);
                    }
                }
                if (listener != null) listener.onLoaded(true);
            } else {
                if (listener != null) listener.onLoaded(false);
            }

        } catch (Exception e) {
            repo.ads = new ArrayList();
            if (listener != null) listener.onLoaded(false);
        }
    }

    /**
     * Needs id, name, url, image, en_name and a "type" array; if any of them is missing, the catch
     * returns null. The result carries the province name in the slot where parseAdItem puts the
     * category id, and always "0" as the last argument.
     */
    public static AdItem parseAd(AdRepository repo, JSONObject obj) {
        try {
            String id = obj.getString("id");
            String name = obj.getString("name");
            String url = obj.getString("url");
            String image = obj.getString("image");
            String enName = obj.getString("en_name");

            JSONArray positions = obj.optJSONArray("province");
            String position = "";
            // Only the first element of "province" and of "type" is used. An empty array, or no
            // "province" at all, leaves the value "".
            if (positions != null && positions.length() > 0) {
                JSONObject position_item = positions.getJSONObject(0);
                position = position_item.getString("name");
            }

            JSONArray categories = obj.getJSONArray("type");
            String type = "";
            if (categories.length() > 0) {
                type = categories.getJSONObject(0).getString("name");
            }
            return new AdItem(id, name, url, position, image, type, "0");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * id, name, image, type and url are required; the rest use optString and become "" when
     * absent. tokenLink, website and content are set after construction because the constructor
     * does not take them.
     */
    public static AdItem parseAdItem(JSONObject json) {
        try {
            String id = json.getString("id");
            String name = json.getString("name");
            String category_id = json.optString("category");
            String subcategory_id = json.optString("subcategory");
            String image = json.getString("image");
            String type = json.getString("type");
            String url = json.getString("url");
            String external = json.optString("external");
            String token = json.optString("token");
            String token_link = json.optString("token_link");
            String agent = json.optString("agent");
            String review = json.optString("review");
            String website = json.optString("website");
            String content = json.optString("content");

            AdItem item = new AdItem(id, name, url, category_id, image, type, external);
            item.tokenLink = token_link;
            item.website = website;
            item.content = content;
            return item;
        } catch (Exception e) {
            return null;
        }
    }
}
