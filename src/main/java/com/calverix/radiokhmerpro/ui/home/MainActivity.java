/*
 * Runs the home screen. It wires the header and mini-player buttons to one click handler, starts a
 * remote config fetch-and-activate chain whose completion is delivered on the main thread, and
 * listens for play and pause broadcasts. The completion listener is also registered with a stop
 * callback kept on a view-less lifecycle fragment, which is found or added by tag. Receivers
 * registered in onCreate are removed in onDestroy. Back needs two presses: the first shows a toast
 * and the second ends the process.
 */
package com.calverix.radiokhmerpro.ui.home;

import executors.DirectExecutor;

import clicks.ClickHandler;

import tasks.AsyncResult;
import tasks.CompletionListener;
import tasks.TaskExecutors;
import tasks.TaskOnStopCallback;

import continuations.TaskContinuation;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.CompleteListener;
import androidx.fragment.app.ResultListener;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.InterstitialAd;
import com.google.android.material.tabs.TabLayout;
import com.calverix.radiokhmerpro.R;
import com.calverix.radiokhmerpro.ui.views.InfoView;
import com.calverix.radiokhmerpro.ui.views.KHBTextView;
import com.calverix.radiokhmerpro.ui.views.KHMoulTextView;
import com.calverix.radiokhmerpro.ui.views.KHTextView;

import remoteconfig.ActivateContinuation;
import remoteconfig.RemoteConfig;

import configfetch.ConfigMetadata;
import configfetch.FetchHandler;

import fetchsteps.CachedFetchContinuation;

import lifecycle.SupportLifecycleFragmentImpl;

import broadcast.LocalBroadcasts;

import logging.LogHelper;

import actions.DelayedAction;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;

import base.BaseActivity;
import base.PlaybackReceiver;

public class MainActivity extends BaseActivity {
    /**
     * Simple class name, used as the log tag when unregistering a receiver fails.
     */
    public final String tag = getClass().getSimpleName();

    public ImageView logoImage;
    public TextView titleView;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public InfoView infoView;
    public LinearLayout topBar;
    public LinearLayout bottomBar;
    public ImageView avatarImage;
    public KHBTextView primaryLabel;
    public KHTextView secondaryLabel;
    public ImageButton previousButton;
    public ImageButton playPauseButton;
    public ImageButton stopButton;
    public List fragments;

    public InterstitialAd interstitialAd;

    public final ClickHandler clickListener = new ClickHandler(this, 7);

    public final ResultListener lifecycleListener = new ResultListener(this, 27);

    /**
     * Both receivers are registered in onCreate and unregistered in onDestroy, so they stay active
     * while the activity is stopped.
     */
    public final PlaybackReceiver playReceiver =  new PlaybackReceiver(this, 0);

    public final PlaybackReceiver pauseReceiver =  new PlaybackReceiver(this, 1);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        currentActivity = this;

        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        logoImage = findViewById(R.id.logo_image);
        KHMoulTextView titleText = findViewById(R.id.main_title_text);
        titleView = findViewById(R.id.m_title_text);
        viewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tab_layout);
        infoView = findViewById(R.id.info_view);
        topBar = findViewById(R.id.controls_top);
        bottomBar = findViewById(R.id.controls_bottom);
        avatarImage = findViewById(R.id.artwork_image);
        primaryLabel = findViewById(R.id.primary_label);
        secondaryLabel = findViewById(R.id.secondary_label);
        LinearLayout controlsSecond = findViewById(R.id.controls_second);
        previousButton = findViewById(R.id.option_button);
        playPauseButton = findViewById(R.id.prev_button);
        stopButton = findViewById(R.id.cast_button);

        logoImage.setOnClickListener(clickListener);
        titleView.setOnClickListener(clickListener);
        previousButton.setOnClickListener(clickListener);
        playPauseButton.setOnClickListener(clickListener);
        stopButton.setOnClickListener(clickListener);

        // Fetch and activate the remote config, with the completion listener on the main thread
        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        FetchHandler fetchHandler = remoteConfig.fetchHandler;
        ConfigMetadata metadata = fetchHandler.metadata;
        // The minimum fetch interval comes from the stored config metadata and falls back to the
        // handler's default when none has been saved.
        long defaultFetchInterval = FetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS;
        long minimumFetchInterval = metadata.preferences.getLong("minimum_fetch_interval_in_seconds", defaultFetchInterval);
        // The header map is a copy, so adding the fetch-type header leaves the handler's own
        // custom header map unchanged.
        HashMap headers = new HashMap<>(fetchHandler.customHttpHeaders);
        headers.put("X-Firebase-RC-Fetch-Type", "BASE/1");
        // The fetch continues from the cached configs task on the fetch handler's executor.
        // Activation is chained with onSuccessTask on the remote config's executor, so it follows
        // a successful fetch.
        AsyncResult cachedConfigs = fetchHandler.fetchedConfigsCache.get();
        CachedFetchContinuation fetchContinuation = new CachedFetchContinuation(fetchHandler, minimumFetchInterval, headers);
        AsyncResult fetchTask = cachedConfigs.continueWithTask(fetchHandler.executor, fetchContinuation)
                .onSuccessTask(DirectExecutor.INSTANCE, new TaskContinuation(16));
        ActivateContinuation activateContinuation = new ActivateContinuation(remoteConfig);
        AsyncResult activateTask = fetchTask.onSuccessTask(remoteConfig.executor, activateContinuation);
        CompleteListener completeListener = new CompleteListener(this, 20);
        // The completion callback runs on the main thread executor. The listener is appended
        // directly onto the activate task's listener queue.
        CompletionListener completionListener = new CompletionListener(TaskExecutors.MAIN_THREAD, completeListener);
        activateTask.listenerQueue.add(completionListener);

        // Bind the listener to this activity's lifecycle so it is dropped on stop
        WeakHashMap fragmentsByActivity = SupportLifecycleFragmentImpl.INSTANCES;
        Reference reference = (WeakReference) fragmentsByActivity.get(this);
        SupportLifecycleFragmentImpl lifecycleFragment;
        if (reference == null || (lifecycleFragment = (SupportLifecycleFragmentImpl) reference.get()) == null) {
            try {
                // A fragment under this tag with another type is reported as an
                // IllegalStateException instead of a raw cast failure.
                lifecycleFragment = (SupportLifecycleFragmentImpl) getSupportFragmentManager().findFragmentByTag("SupportLifecycleFragmentImpl");
            } catch (ClassCastException e) {
                throw new IllegalStateException("Fragment with tag SupportLifecycleFragmentImpl is not a SupportLifecycleFragmentImpl",
                        e);
            }
            // A fragment that is being removed is not reused. A new one is added without a view
            // and committed allowing state loss, so adding it does not throw after state has been
            // saved.
            if (lifecycleFragment == null || lifecycleFragment.isRemoving()) {
                lifecycleFragment = new SupportLifecycleFragmentImpl();
                FragmentManager fragmentManager = getSupportFragmentManager();
                fragmentManager.beginTransaction().add(lifecycleFragment, "SupportLifecycleFragmentImpl")
                        .commitAllowingStateLoss();
            }
            fragmentsByActivity.put(this, new WeakReference<>(lifecycleFragment));
        }
        TaskOnStopCallback stopCallback;
        // The stop callback is looked up and created under the fragment's lock, so two callers on
        // the same fragment see one consistent result.
        synchronized (lifecycleFragment) {
            stopCallback = (TaskOnStopCallback) lifecycleFragment.getCallbackOrNull(TaskOnStopCallback.class, "TaskOnStopCallback");
            if (stopCallback == null) {
                stopCallback = new TaskOnStopCallback(lifecycleFragment);
            }
        }
        stopCallback.register(completionListener);
        // Called only after the listener is queued and registered with the stop callback, so the
        // lifecycle tie is already in place for anything this delivers.
        activateTask.flushIfComplete();

        LocalBroadcasts.getInstance(getApplicationContext()).register(playReceiver, new IntentFilter("com.calverix.radiokhmerpro.PLAY"));
        LocalBroadcasts.getInstance(getApplicationContext()).register(pauseReceiver, new IntentFilter("com.calverix.radiokhmerpro.PAUSE"));
    }

    @Override
    public final void onDestroy() {
        // Each unregister has its own try, so a failure on the first still lets the second run.
        // Failures are only logged.
        try {
            LocalBroadcasts.getInstance(getApplicationContext()).unregister(playReceiver);
        } catch (Exception e) {
            LogHelper.log(e.toString(), tag);
        }
        try {
            LocalBroadcasts.getInstance(getApplicationContext()).unregister(pauseReceiver);
        } catch (Exception e) {
            LogHelper.log(e.toString(), tag);
        }
        // The interstitial is destroyed and cleared before super.onDestroy. This step is skipped
        // when no interstitial exists.
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        super.onDestroy();
    }
    public boolean exitPending = false;
    public Toast exitToast = null;

    /**
     * super.onBackPressed is never called, so a single press does not finish the activity. The
     * first press sets exitPending and shows the toast, reusing the existing toast while it still
     * has a view. A press while exitPending is still true calls System.exit(0). A DelayedAction is
     * posted to run 1000 ms after the first press.
     */
    @Override
    public final void onBackPressed() {
        if (exitPending) {
            System.exit(0);
        } else {
            exitPending = true;
            if (exitToast == null || exitToast.getView() == null) {
                exitToast = Toast.makeText(this, "Press again to exit", Toast.LENGTH_SHORT);
            } else {
                exitToast.setText("Press again to exit");
            }
            exitToast.show();
            new Handler().postDelayed(new DelayedAction(this, 10), 1000);
        }
    }

    @Override
    public final void onPause() {
        // Cancels a showing exit toast so it does not stay on screen after the activity leaves the
        // foreground.
        if (exitToast != null) {
            exitToast.cancel();
        }
        super.onPause();
    }
}
