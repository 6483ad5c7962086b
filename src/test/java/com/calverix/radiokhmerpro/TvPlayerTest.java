/*
 * Robolectric tests of ATVPlayerActivity, in which open launches it with a TV station at a given
 * URL and the tests read the VLC MediaPlayer and AWindow state it leaves. They cover a direct
 * stream address playing at once, muted and bound to the surface view, then stopping and releasing
 * through the lifecycle. They also cover finding a stream inside a web page before playing, hiding
 * bars in landscape, and showing the interstitial on back once ad_count reaches ad_frequency.
 */
package com.calverix.radiokhmerpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;

import com.calverix.radiokhmerpro.ui.home.ATVPlayerActivity;
import com.facebook.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.videolan.libvlc.MediaPlayer;

import models.AdItem;
import prefs.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class TvPlayerTest {
    Application app = RuntimeEnvironment.getApplication();
    PreferenceStore store = PreferenceStore.getInstance(app);

    @Before
    public void setUp() throws Exception {
        // StandInServer on 18089 serves the stream and page addresses used below.
        TestApp.reset(true);
    }

    ActivityController<ATVPlayerActivity> open(String url) {
        AdItem station = new AdItem("21", "Mekong TV", url, "News", "", "tv", "");
        return Robolectric.buildActivity(ATVPlayerActivity.class, new Intent(app, ATVPlayerActivity.class).putExtra("stations", station)).setup();
    }

    @Test
    public void directAddressesPlayAtOnceMutedAndStopAndDestroyRelease() {
        // The second address has no path and points at port 18090, where nothing listens, yet it
        // is expected to start at once just like the .ts address.
        for (String url : new String[] {"http://127.0.0.1:18089/live/mekong.ts", "http://127.0.0.1:18090"}) {
            ActivityController<ATVPlayerActivity> controller = open(url);
            ATVPlayerActivity activity = controller.get();
            MediaPlayer player = activity.mediaPlayer;
            assertTrue(player.playing);
            assertEquals(0, player.volume);
            assertEquals(url, player.media.uri.toString());
            // One attached surface counts as state 1; the video helper at index 0 must wrap the
            // activity's surfaceView, and the activity must be registered as a vout callback.
            assertEquals(1, player.mWindow.mSurfacesState.get());
            assertSame(activity.surfaceView, player.mWindow.mSurfaceHelpers[0].view);
            assertTrue(player.mWindow.mIVLCVoutCallbacks.contains(activity));
            // Stopping is expected to detach the views, dropping the surface state to 0 and
            // removing the callback, while the player is released only on destroy.
            controller.pause().stop();
            assertFalse(player.playing);
            assertEquals(0, player.mWindow.mSurfacesState.get());
            assertFalse(player.mWindow.mIVLCVoutCallbacks.contains(activity));
            controller.destroy();
            assertTrue(player.released);
        }
    }

    @Test
    public void aPageAddressPlaysTheStreamFoundInThePage() throws Exception {
        ATVPlayerActivity activity = open("http://localhost:18089/pages/tonle.html").get();
        // The page has to be fetched and read first, so nothing plays right after setup; await
        // idles until it does, for up to ten seconds.
        assertFalse(activity.mediaPlayer.playing);
        TestApp.await(() -> activity.mediaPlayer.playing);
        // The page is opened through localhost, but the stream found in it uses 127.0.0.1.
        assertEquals("http://127.0.0.1:18089/live/tonle/index.m3u8", activity.mediaPlayer.media.uri.toString());
    }

    @Test
    public void landscapeHidesTheBarsAndNextButtonRotates() {
        ATVPlayerActivity activity = open("http://127.0.0.1:18089/live/mekong.ts").get();
        int[] bars = {R.id.toolbar, R.id.ad_container, R.id.ad_type, R.id.ad_divider_one, R.id.ad_divider_two};
        Configuration config = new Configuration(activity.getResources().getConfiguration());
        for (int orientation : new int[] {Configuration.ORIENTATION_LANDSCAPE, Configuration.ORIENTATION_PORTRAIT}) {
            config.orientation = orientation;
            // Each orientation is applied in turn to the same Configuration copy: landscape must
            // hide all five views and portrait must bring them back.
            activity.onConfigurationChanged(config);
            for (int bar : bars) {
                assertEquals(orientation == Configuration.ORIENTATION_LANDSCAPE ? View.GONE : View.VISIBLE, activity.findViewById(bar).getVisibility());
            }
        }
        activity.nextButton.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
    }

    @Test
    public void adsLoadAndBackShowsTheInterstitialOnceTheCountReachesTheFrequency() {
        store.putString("ad_status", "1");
        // putInt takes the value first and the key second.
        store.putInt(3, "ad_frequency");
        store.putInt(2, "ad_count");
        ATVPlayerActivity activity = open("http://127.0.0.1:18089/live/mekong.ts").get();
        assertTrue(((AdView) activity.bannerAdContainer.getChildAt(0)).loaded);
        assertTrue(((AdView) activity.rectangleAdContainer.getChildAt(0)).loaded);
        // With count 2 below frequency 3, back shows nothing. Once count is set to 3, the next
        // back shows the ad, resets the count to 0 and finishes the activity.
        activity.onBackPressed();
        assertFalse(activity.interstitialAd.shown);
        store.putInt(3, "ad_count");
        activity.onBackPressed();
        assertTrue(activity.interstitialAd.shown);
        assertEquals(0, store.getInt("ad_count"));
        assertTrue(activity.isFinishing());
    }
}
