/*
 * Plays a station's video stream with LibVLC on a SurfaceView, with optional banner, rectangle and
 * interstitial ads around it. onCreate reads the station from the intent, builds the LibVLC
 * instance and its player, and binds the surface to the player's video output by hand. It then
 * either plays the station URL directly or asks the API to resolve a stream URL. The player and
 * LibVLC objects are shared fields: onStop stops playback and detaches the surfaces and this
 * callback, and onDestroy releases both native objects. Orientation changes hide the toolbar and
 * ads in landscape and restore them in portrait.
 */
package com.calverix.radiokhmerpro.ui.home;

import vlcsurface.SurfaceBinding;
import vlcsurface.SurfaceCallback;

import clicks.ClickHandler;

import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.ResultListener;

import com.bumptech.glide.load.data.PlayerEventListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.calverix.radiokhmerpro.R;
import com.calverix.radiokhmerpro.ui.views.KHMoulTextView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import viewtree.GlobalLayoutHandler;

import models.AdItem;

import network.ApiClient;

import org.videolan.libvlc.AWindow;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

import prefs.PreferenceStore;

import app.ads.data.AdRepository;
import repository.StreamCallback;

import base.BaseActivity;

import vlcvout.VoutCallback;

public class ATVPlayerActivity extends BaseActivity implements VoutCallback {
    public Toolbar toolbar;
    public ImageView coverImage;
    public LinearLayout controlsTop;
    public FrameLayout videoContainer;
    public LinearLayout bannerAdContainer;
    public LinearLayout rectangleAdContainer;
    public ImageButton previousButton;
    public ImageButton nextButton;
    /**
     * Station read from the "stations" intent extra. Its name fills the title and its url chooses
     * the playback path.
     */
    public AdItem station;
    /**
     * URL handed to LibVLC by startPlayback. On the direct path it is set from station.url just
     * before startPlayback runs.
     */
    public String streamUrl;
    public InterstitialAd interstitialAd;
    public FrameLayout videoFrame = null;
    public SurfaceView surfaceView = null;
    public LibVLC libVlc = null;
    public MediaPlayer mediaPlayer = null;
    public boolean vlcReady = true;

    public ATVPlayerActivity() {
        new Handler();
    }

    /**
     * Needs libVlc, mediaPlayer and streamUrl to be set first; onCreate sets all three before
     * calling it on the direct path. The Media is released right after setMedia, which drops only
     * this method's own hold once the player has it. The event listener and volume are applied
     * after play() is called.
     */
    public final void startPlayback() {
        Media media = new Media(libVlc, Uri.parse(streamUrl));
        mediaPlayer.setMedia(media);
        media.release();
        this.mediaPlayer.play();
        this.mediaPlayer.setEventListener(new PlayerEventListener(19));
        this.mediaPlayer.setVolume(0);
    }


    public final ResultListener streamListener = new ResultListener(this, 26);

    public final ClickHandler clickListener =  new ClickHandler(this, 6);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_atv);
        currentActivity = this;
        station = (AdItem) getIntent().getSerializableExtra("stations");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        toolbar = findViewById(R.id.toolbar);
        coverImage = findViewById(R.id.cover_image);
        KHMoulTextView titleView = findViewById(R.id.title_text);
        titleView.setText(station.name);
        controlsTop = findViewById(R.id.controls_top);
        videoContainer = findViewById(R.id.video_container);
        LinearLayout controlsSecond = findViewById(R.id.controls_extra);
        previousButton = findViewById(R.id.prev_button);
        nextButton = findViewById(R.id.next_button);
        nextButton.setImageResource(R.drawable.ic_menu_fullscreen);
        rectangleAdContainer = findViewById(R.id.ad_type);
        bannerAdContainer = findViewById(R.id.ad_container);

        controlsTop.setVisibility(View.GONE);

        videoFrame = findViewById(R.id.video_frame);
        surfaceView = findViewById(R.id.surface_view);

        final ArrayList<String> options = new ArrayList<>();
        options.add("-vvv"); // verbosity
        // The MediaPlayer is built from this LibVLC instance, so LibVLC must exist first.
        // onDestroy releases the two in reverse order.
        libVlc = new LibVLC(this, options);
        mediaPlayer = new MediaPlayer(libVlc);

        // Set the surface view as the video output and attach the surfaces
        AWindow vout = mediaPlayer.mWindow;

        // Attaching is only allowed from the detached state 0. A second attach on the same output
        // throws, and the message dumps both surface slots.
        if (vout.mSurfacesState.get() != 0) {
            throw new IllegalStateException("Can't set view when already attached. Current state: " + vout.mSurfacesState.get() + ", mSurfaces[ID_VIDEO]: " + vout.mSurfaceHelpers[0] + " / " + vout.f[0] + ", mSurfaces[ID_SUBTITLES]: " + vout.mSurfaceHelpers[1] + " / " + vout.f[1]);
        }
        if (surfaceView == null) {
            throw new NullPointerException("view is null");
        }
        // Slot 0 holds the video surface and slot 1 the subtitles, as the message above labels
        // them. Any earlier video binding is unhooked first: its surface is cleared and its holder
        // callback removed, so an old SurfaceView stops feeding this output.
        SurfaceBinding previous = vout.mSurfaceHelpers[0];
        if (previous != null) {
            previous.surface = null;
            AWindow.a(previous.window, previous.id, null);
            SurfaceHolder previousHolder = previous.holder;
            if (previousHolder != null) {
                previousHolder.removeCallback(previous.holderCallback);
            }
        }
        vout.mSurfaceHelpers[0] = new SurfaceBinding(vout, surfaceView);
        if (vout.mSurfacesState.get() != 0 || vout.mSurfaceHelpers[0] == null) {
            throw new IllegalStateException("already attached or video view not configured");
        }
        // State 1 marks the output as attached. The check just above runs first, so the new
        // binding is in place before the state changes.
        vout.mSurfacesState.set(1);

        synchronized (vout.mNativeLock) {
            vout.mNativeLock.getClass();
            vout.mNativeLock.getClass();
        }
        // Both slots are walked, and an empty slot is skipped. A binding with a view takes its
        // surface from the view's holder and listens for holder changes. A binding without a view
        // must already carry a surface, or an IllegalStateException is thrown.
        for (int i = 0; i < 2; i++) {
            SurfaceBinding binding = vout.mSurfaceHelpers[i];
            if (binding != null) {
                SurfaceView view = binding.view;
                SurfaceHolder holder = binding.holder;
                SurfaceCallback listener = binding.holderCallback;
                if (view != null) {
                    holder.addCallback(listener);
                    binding.setSurface(holder.getSurface());
                } else {
                    if (binding.surface == null) {
                        throw new IllegalStateException();
                    }
                    if (holder != null) {
                        holder.addCallback(listener);
                    }
                    binding.setSurface(binding.surface);
                }
            }
        }

        // The activity is added at most once; onStop removes it again.
        ArrayList voutCallbacks = mediaPlayer.mWindow.mIVLCVoutCallbacks;
        if (!voutCallbacks.contains(this)) {
            voutCallbacks.add(this);
        }

        coverImage.setOnClickListener(clickListener);
        previousButton.setOnClickListener(clickListener);
        nextButton.setOnClickListener(clickListener);

        videoFrame.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutHandler(this, 4));

        // Ads load only when the stored ad_status is the string "1"; otherwise interstitialAd
        // stays null, which onBackPressed checks. Each ad takes a fresh random placement from the
        // repository.
        if (PreferenceStore.getInstance(currentActivity).getString("ad_status").equals("1")) {
            String randomUrl = AdRepository.getInstance(currentActivity).randomUrl();
            AdView adView = new AdView(currentActivity, randomUrl, AdSize.BANNER_HEIGHT_50);
            bannerAdContainer.addView(adView);
            adView.loadAd();

            String randomType = AdRepository.getInstance(currentActivity).randomType();
            AdView adViewRect = new AdView(currentActivity, randomType, AdSize.RECTANGLE_HEIGHT_250);
            rectangleAdContainer.addView(adViewRect);
            adViewRect.loadAd();

            String randomName = AdRepository.getInstance(currentActivity).randomName();
            interstitialAd = new InterstitialAd(this, randomName);
            interstitialAd.loadAd();
        }

        // matches() needs the whole URL to fit. A bare http URL of four dotted digit groups and a
        // port takes the direct path, but the same address followed by any path does not. URLs
        // ending in .ts also play directly. Every other URL goes to the API with the "android"
        // argument, and no stream URL is set here.
        Pattern pattern = Pattern.compile("http:\\/\\/\\d+\\.\\d+\\.\\d+\\.\\d+:\\d+");
        Matcher matcher = pattern.matcher(station.url);

        if (station.url.endsWith(".ts") || matcher.matches()) {
            streamUrl = station.url;
            startPlayback();
        } else {
            AdRepository repository = AdRepository.getInstance(currentActivity);
            ApiClient.getApi().getStreamUrl(station.url, "android").enqueue(new StreamCallback(repository, streamListener, 1));
        }
        finishSetup();
    }

    /**
     * Playback is stopped before the views are detached, so the player is no longer running when
     * its surfaces are removed.
     */
    @Override
    public final void onStop() {
        super.onStop();
        mediaPlayer.stop();
        mediaPlayer.mWindow.detachViews();
        mediaPlayer.mWindow.mIVLCVoutCallbacks.remove(this);
    }

    /**
     * The interstitial is shown only when it has loaded and the stored ad_count has reached
     * ad_frequency. For example, a count of 3 with a frequency of 3 shows it and resets the count
     * to 0, while a count of 2 changes nothing. putInt takes the value first and the key second.
     */
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            if (PreferenceStore.getInstance(currentActivity).getInt("ad_count") >= PreferenceStore.getInstance(currentActivity).getInt("ad_frequency")) {
                PreferenceStore.getInstance(currentActivity).putInt(0, "ad_count");
                interstitialAd.show();
            }
        }
        currentActivity.finish();
        currentActivity.overridePendingTransition(R.anim.animation_open_enter, R.anim.animation_open_leave);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only landscape and portrait are handled. Any other orientation value leaves the
        // visibility as it was.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                toolbar.setVisibility(View.GONE);
                bannerAdContainer.setVisibility(View.GONE);
                rectangleAdContainer.setVisibility(View.GONE);
                findViewById(R.id.ad_divider_two).setVisibility(View.GONE);
                findViewById(R.id.ad_divider_one).setVisibility(View.GONE);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                toolbar.setVisibility(View.VISIBLE);
                bannerAdContainer.setVisibility(View.VISIBLE);
                rectangleAdContainer.setVisibility(View.VISIBLE);
                findViewById(R.id.ad_divider_two).setVisibility(View.VISIBLE);
                findViewById(R.id.ad_divider_one).setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The player is released before the LibVLC instance it was created from.
        mediaPlayer.release();
        libVlc.release();
    }
}
