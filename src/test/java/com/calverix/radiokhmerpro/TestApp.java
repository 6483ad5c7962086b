package com.calverix.radiokhmerpro;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import com.calverix.radiokhmerpro.services.PlayerService;
import com.calverix.radiokhmerpro.ui.home.MainActivity;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.ads.data.AdRepository;
import clock.ApplicationHolder;
import prefs.PreferenceStore;
import remoteconfig.RemoteConfig;
import server.StandInServer;

/** Test support: a fresh app state, the stand-in server, waiting, and running started services. */
public final class TestApp {
    /**
     * Static, so one server serves every test in the JVM until reset(false) stops it.
     */
    public static HttpServer server;

    public static void reset(boolean withServer) throws Exception {
        if (withServer && server == null) {
            server = StandInServer.start(18089);
        } else if (!withServer && server != null) {
            server.stop(0);
            server = null;
        }
        // Nulling these makes the next getInstance build fresh objects against the current
        // application.
        ApplicationHolder.instance = RuntimeEnvironment.getApplication();
        RemoteConfig.instance = null;
        AdRepository.instance = null;
        AdRepository.stationList = null;
        PlayerService.player = null;
        StandInServer.configRequests = 0;
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        // 200 rounds of 50 ms gives at most ten seconds.
        idle(condition, 200);
    }

    /** Lets the other threads and the main looper run for about a second. */
    public static void settle() throws Exception {
        // The condition is never true, so all 20 rounds of 50 ms run.
        idle(() -> false, 20);
    }

    /**
     * The condition is checked before each round, so a condition that already holds returns
     * without idling.
     */
    public static void idle(Callable<Boolean> condition, int times) throws Exception {
        for (int i = 0; i < times && !condition.call(); i++) {
            // The sleep lets background threads progress, since idling runs only work queued on
            // the main thread.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static MainActivity home() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        await(() -> activity.fragments != null);
        return activity;
    }

    /** Stores one entry of the stand-in server's sample config, as the home screen would. */
    public static void store(String key) throws Exception {
        // getString throws if the sample config lacks the key.
        JSONObject config = new JSONObject(new String(Files.readAllBytes(Paths.get(StandInServer.DIR, "remote_config.json"))));
        PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).putString(key, config.getString(key));
    }

    /** Runs the service commands that the screens started. */
    public static void runServices() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            // Each intent gets a new service instance. PlayerService.player is static, so playback
            // state carries over between commands.
            Robolectric.buildService(PlayerService.class, intent).create().startCommand(0, 1);
        }
        // Delivers the main-thread callbacks the service posted to the screens.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
