/*
 * Robolectric tests that feed JSON strings through PreferenceStore into AdRepository's category
 * and station loaders. They then check the stored settings, the loaded lists and the boolean each
 * load reports to the callback, in call order.
 */
package com.calverix.radiokhmerpro;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ads.data.AdRepository;
import prefs.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class AdRepositoryTest {
    AdRepository repository;
    PreferenceStore store;
    List<Boolean> results = new ArrayList<>();

    @Before
    public void setUp() {
        // Clearing the singleton makes getInstance build a new repository with empty lists for
        // this test's activity.
        AdRepository.instance = null;
        repository = AdRepository.getInstance(Robolectric.buildActivity(Activity.class).get());
        store = PreferenceStore.getInstance(repository.activity);
    }

    void categories(String data) {
        // Category JSON goes under "data", and station JSON for id 7 goes under "data7" in the
        // helper below.
        store.putString("data", data);
        AdRepository.loadAdCategories(repository, results::add);
    }

    void ads(String data) {
        store.putString("data7", data);
        AdRepository.loadAds("7", repository, results::add);
    }

    @Test
    public void categoryRules() {
        categories("");
        // An empty data array reports false, yet ad_status is still saved.
        categories("{\"ad_status\":\"1\",\"data\":[]}");
        assertEquals("1", store.getString("ad_status"));
        // The second entry lacks logo, so the whole load reports false and keeps no categories,
        // even though the first entry alone would load.
        categories("{\"ad\":2,\"data\":[{\"id\":\"1\",\"name\":\"A\",\"logo\":\"\"},{\"id\":\"2\",\"name\":\"B\"}]}");
        assertEquals(0, repository.categories.size());
        // "ad" is saved as the int ad_frequency, and type becomes the category position.
        categories("{\"ad\":2,\"data\":[{\"id\":\"1\",\"name\":\"A\",\"logo\":\"\",\"type\":\"4\"}]}");
        assertEquals(2, store.getInt("ad_frequency"));
        assertEquals("4", ((models.AdCategory) repository.categories.get(0)).position);
        // One outcome per categories call: empty text, empty data, the entry without logo, then
        // the complete entry.
        assertEquals(List.of(false, false, false, true), results);
    }

    @Test
    public void stationRules() {
        ads("");
        // Status 0 loads no stations and reports false.
        ads("{\"status\":0,\"data\":[{\"id\":\"1\",\"name\":\"A\",\"image\":\"\",\"type\":\"radio\",\"url\":\"u\"}]}");
        assertEquals(0, repository.ads.size());
        // With status 1 the incomplete entry {"id":"2"} is skipped, and the load still succeeds
        // with one station.
        ads("{\"status\":1,\"data\":[{\"id\":\"1\",\"name\":\"A\",\"image\":\"\",\"type\":\"radio\",\"url\":\"u\"},{\"id\":\"2\"}]}");
        assertEquals(1, repository.ads.size());
        // A bad entry clears the ads, and the loaded categories stay.
        categories("{\"ad\":2,\"data\":[{\"id\":\"1\",\"name\":\"A\",\"logo\":\"\"}]}");
        // The bare number 5 is not an object, unlike the skipped {"id":"2"}, so this load reports
        // false.
        ads("{\"status\":1,\"data\":[{\"id\":\"3\",\"name\":\"C\",\"image\":\"\",\"type\":\"tv\",\"url\":\"u\"},5]}");
        assertEquals(1, repository.categories.size());
        assertEquals(0, repository.ads.size());
        // Order: empty text, status 0, status 1, the categories load, then the load containing 5.
        assertEquals(List.of(false, false, true, true, false), results);
    }
}
