/*
 * Robolectric tests of MediaListActivity, run without any server. open copies one entry of the
 * config file into the preference store and launches the screen with a station and a category as
 * extras; list finds the MediaListFragment in the video container. One test checks the list, the
 * mini player bar following PlayerService, and closing with the logo. The other checks that a TV
 * station opens ATVPlayerActivity without starting a service. Both expect a tap to raise ad_count
 * by one.
 */
package com.calverix.radiokhmerpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.calverix.radiokhmerpro.ui.home.ATVPlayerActivity;
import com.calverix.radiokhmerpro.ui.home.MediaListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import fragments.MediaListFragment;
import models.AdCategory;
import models.AdItem;
import prefs.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class ListScreenTest {
    Application app = RuntimeEnvironment.getApplication();
    PreferenceStore store = PreferenceStore.getInstance(app);

    @Before
    public void setUp() throws Exception {
        // With no server, the list can come only from the entry that open stores.
        TestApp.reset(false);
    }

    MediaListActivity open(String key, AdCategory category) throws Exception {
        // The key must name an entry in remote_config.json; data1 gives the two radio stations and
        // data2 the TV list used below.
        TestApp.store(key);
        AdItem station = new AdItem("11", "Phnom Penh FM", "", "News", "", "radio", "");
        Intent intent = new Intent(app, MediaListActivity.class).putExtra("stations", station).putExtra("types", category);
        return Robolectric.buildActivity(MediaListActivity.class, intent).setup().get();
    }

    MediaListFragment list(MediaListActivity activity) {
        return (MediaListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.video_container);
    }

    @Test
    public void listsTheCategoryAndItsMiniPlayerFollowsThePlayer() throws Exception {
        // With ad_status set to "1", the music_fragment layout is expected to hold one child view.
        store.putString("ad_status", "1");
        MediaListActivity activity = open("data1", new AdCategory("1", "Radio", "1"));
        assertEquals("Phnom Penh FM", activity.titleView.getText().toString());
        assertEquals(2, list(activity).items.size());
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.music_fragment)).getChildCount());
        assertEquals(View.GONE, activity.playerBar.getVisibility());

        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:18089/live/angkor.mp3"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Position 1 is the second station, Angkor Radio, whose media info was registered just
        // above so that ShadowMediaPlayer can prepare it.
        list(activity).onItemClick(null, null, 1, 0);
        assertEquals(1, store.getInt("ad_count"));
        TestApp.runServices();
        assertEquals(View.VISIBLE, activity.playerBar.getVisibility());
        assertEquals("Angkor Radio", activity.nameView.getText().toString());
        assertEquals("Music", activity.subtitleView.getText().toString());
        // Pausing is expected to hide the bar again once the service command has run.
        activity.playPauseButton.performClick();
        TestApp.runServices();
        assertEquals(View.GONE, activity.playerBar.getVisibility());

        activity.logoImage.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(R.anim.animation_open_enter, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void tappingATvStationOpensTheTvPlayer() throws Exception {
        MediaListActivity activity = open("data2", new AdCategory("2", "TV", "2"));
        list(activity).onItemClick(null, null, 0, 0);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ATVPlayerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Mekong TV", ((AdItem) opened.getSerializableExtra("stations")).name);
        // No service may be started for a TV station, so null is expected here.
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(1, store.getInt("ad_count"));
    }
}
