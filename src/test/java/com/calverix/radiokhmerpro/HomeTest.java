/*
 * Robolectric tests of the home screen. TestApp.reset decides whether StandInServer runs on port
 * 18089 and clears the app singletons, and TestApp.home launches MainActivity and idles until its
 * fragments exist. The tests check the tabs built from a fetched or stored config, and that a
 * stopped activity ignores a late config. They also check that a station tap and the top-bar
 * buttons drive PlayerService through local PLAY and PAUSE broadcasts, and that exiting needs two
 * presses. Started services never run by themselves, so TestApp.runServices must follow each
 * action that starts one before the player is checked.
 */
package com.calverix.radiokhmerpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.calverix.radiokhmerpro.services.PlayerService;
import com.calverix.radiokhmerpro.ui.home.MainActivity;
import com.calverix.radiokhmerpro.ui.home.MediaListActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import broadcast.LocalBroadcasts;
import fragments.MediaListFragment;
import remoteconfig.RemoteConfig;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Before
    public void setUp() throws Exception {
        // Every test begins with the server running and the singletons cleared; the test that
        // needs no server calls reset again with false.
        TestApp.reset(true);
    }

    @Test
    public void fetchedConfigFillsTheTabsAndASecondStartUsesTheStoredOne() throws Exception {
        MainActivity activity = TestApp.home();
        assertEquals(2, activity.tabLayout.getTabCount());
        assertEquals("Radio", activity.tabLayout.getTabAt(0).getText());
        assertEquals("TV", activity.tabLayout.getTabAt(1).getText());
        // The first fragment's view is its ListView, and its adapter holds station names, with
        // Phnom Penh FM first of two.
        ListView radio = (ListView) ((MediaListFragment) activity.fragments.get(0)).getView();
        assertEquals("Phnom Penh FM", radio.getAdapter().getItem(0));
        assertEquals(2, radio.getAdapter().getCount());

        // reset clears RemoteConfig and the request count but leaves the preference store, so the
        // second launch can find the config stored by the first; zero requests shows it came from
        // there.
        TestApp.reset(true);
        MainActivity second = TestApp.home();
        assertEquals(0, StandInServer.configRequests);
        assertEquals(2, second.tabLayout.getTabCount());
    }

    @Test
    public void serverDownWithNothingStoredOpensWithNoTabs() throws Exception {
        TestApp.reset(false);
        // setupActivity is used instead of TestApp.home because fragments stays null here, and
        // home would then wait its full ten seconds (200 rounds of 50 ms).
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // settle gives the failed fetch about a second (20 rounds of 50 ms) to come back before
        // the checks.
        TestApp.settle();
        assertNull(activity.fragments);
        assertEquals(0, activity.tabLayout.getTabCount());
    }

    @Test
    public void listenerIsNotCalledAfterTheActivityStops() throws Exception {
        CountDownLatch latch = new CountDownLatch(1);
        // A task on the fetch executor blocks on the latch, holding the config fetch back until
        // the activity has been paused and stopped.
        RemoteConfig.getInstance().fetchHandler.executor.execute(() -> {
            try {
                latch.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.pause().stop();
        latch.countDown();
        // Waits until the config has landed in activeValues, then settle drains the main looper so
        // that any listener call would already have run; fragments still being null shows none
        // did.
        TestApp.await(() -> RemoteConfig.getInstance().activeValues.length() > 0);
        TestApp.settle();
        assertNull(controller.get().fragments);
    }

    @Test
    public void radioStationPlaysAndTheHomeControlsDriveIt() throws Exception {
        MainActivity activity = TestApp.home();
        List<String> sent = new ArrayList<>();
        IntentFilter filter = new IntentFilter("com.calverix.radiokhmerpro.PLAY");
        filter.addAction("com.calverix.radiokhmerpro.PAUSE");
        LocalBroadcasts.getInstance(activity).register(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // substring(27) cuts the 27-character prefix "com.calverix.radiokhmerpro.", so the
                // action "com.calverix.radiokhmerpro.PLAY" is recorded as "PLAY".
                sent.add(intent.getAction().substring(27));
            }
        }, filter);
        for (String url : new String[] {"http://127.0.0.1:18089/live/pp-fm.mp3", "http://127.0.0.1:18089/live/angkor.mp3"}) {
            // ShadowMediaPlayer can prepare a data source only after media info is registered for
            // it; MediaInfo(60000, 0) gives a 60-second duration and no preparation delay. Both
            // stations are registered because previous later switches to the second.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        ((MediaListFragment) activity.fragments.get(0)).onItemClick(null, null, 0, 0);
        // The tap only starts PlayerService; running the queued command is what makes the player
        // play and the top bar show.
        TestApp.runServices();
        assertTrue(PlayerService.player.isPlaying());
        assertEquals(View.VISIBLE, activity.topBar.getVisibility());
        assertEquals("Phnom Penh FM", activity.primaryLabel.getText().toString());

        activity.playPauseButton.performClick(); // pause
        TestApp.runServices();
        assertFalse(PlayerService.player.isPlaying());
        activity.playPauseButton.performClick(); // resume
        TestApp.runServices();
        activity.stopButton.performClick(); // stop
        TestApp.runServices();
        assertFalse(PlayerService.player.isPlaying());
        activity.playPauseButton.performClick(); // resume after stop prepares the station again
        TestApp.runServices();
        assertTrue(PlayerService.player.isPlaying());
        activity.previousButton.performClick(); // previous from the first station goes round to the last
        TestApp.runServices();
        assertEquals("Angkor Radio", activity.primaryLabel.getText().toString());
        // Stop is expected to send PAUSE, so the six actions are, in order: tap, pause, resume,
        // stop, resume and previous.
        assertEquals(List.of("PLAY", "PAUSE", "PLAY", "PAUSE", "PLAY", "PLAY"), sent);

        activity.titleView.performClick();
        // The title opens MediaListActivity for the current tab, which is passed as the
        // serializable "types" extra.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Radio", ((models.AdCategory) opened.getSerializableExtra("types")).name);
    }

    @Test
    public void backTwiceWithinASecondIsNeededToExit() throws Exception {
        MainActivity activity = TestApp.home();
        activity.onBackPressed();
        assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.exitPending);
        // Moving the main looper on by 1000 ms runs the delayed reset of exitPending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(activity.exitPending);
    }
}
