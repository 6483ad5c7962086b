/*
 * Shows one station category as a list fragment under a title, with a mini player bar that mirrors
 * the shared player's state. onCreate takes the station and its category from the intent, places
 * the list fragment with the category as its argument, and adds a banner ad when ads are enabled.
 * onResume registers the play and pause receivers and refreshes the mini player. The mini player
 * reads the static player and the repository's current station, so it depends on both being set
 * elsewhere.
 */
package com.calverix.radiokhmerpro.ui.home;

import checks.Preconditions;

import clicks.ClickHandler;

import playback.PlayerEngine;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.calverix.radiokhmerpro.R;
import com.calverix.radiokhmerpro.services.PlayerService;
import com.calverix.radiokhmerpro.ui.views.KHBTextView;
import com.calverix.radiokhmerpro.ui.views.KHMoulTextView;
import com.calverix.radiokhmerpro.ui.views.KHTextView;

import models.AdCategory;

import base.BaseActivity;
import base.ListPlaybackReceiver;

import fragments.MediaListFragment;

import models.AdItem;

import broadcast.LocalBroadcasts;

import logging.LogHelper;

import prefs.PreferenceStore;

import app.ads.data.AdRepository;

public class MediaListActivity extends BaseActivity {
    public final String tag = getClass().getSimpleName();

    public ImageView logoImage;

    public KHMoulTextView titleView;
    public LinearLayout playerBar;
    public LinearLayout playerControls;
    public ImageView artworkImage;
    public KHBTextView nameView;

    public KHTextView subtitleView;
    public ImageButton previousButton;
    public ImageButton playPauseButton;
    public ImageButton stopButton;

    public AdItem station;
    public AdCategory stationType;

    public final ClickHandler clickListener = new ClickHandler(this, 8);

    /**
     * The bar and controls are visible only while the static player exists and is playing; a null
     * or stopped player hides both. The artwork, name and description all come from
     * AdRepository.stationList at currentPosition, which must be a valid index whenever the player
     * is playing.
     */
    public final void updateMiniPlayer() {
        PlayerEngine player = PlayerService.player;
        if (player != null && player.isPlaying()) {
            playerBar.setVisibility(View.VISIBLE);
            playerControls.setVisibility(View.VISIBLE);
            playPauseButton.setImageResource(android.R.drawable.ic_media_pause);
            // Glide is given the application context, so the load follows the application's
            // lifecycle rather than this activity's. The image URL is trimmed first, so whitespace
            // around the stored URL does not reach the request.
            Context context = currentActivity.getApplicationContext();
            Preconditions.checkNotNull(context, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
            Glide.get(context).getRequestManagerRetriever().get(context)
                    .load(((AdItem) AdRepository.stationList.get(AdRepository.currentPosition)).imageUrl.trim()).into(artworkImage);
            nameView.setText(((AdItem) AdRepository.stationList.get(AdRepository.currentPosition)).name);
            subtitleView.setText(((AdItem) AdRepository.stationList.get(AdRepository.currentPosition)).description);
        } else {
            playerBar.setVisibility(View.GONE);
            playerControls.setVisibility(View.GONE);
        }
    }

    public final ListPlaybackReceiver playReceiver =  new ListPlaybackReceiver(this, 0);

    public final ListPlaybackReceiver pauseReceiver =  new ListPlaybackReceiver(this, 1);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_list);
        currentActivity = this;
        // station must be present, because its name is read right below. A missing is_live extra
        // defaults to false.
        station = (AdItem) getIntent().getSerializableExtra("stations");
        stationType = (AdCategory) getIntent().getSerializableExtra("types");
        boolean isLive = getIntent().getBooleanExtra("is_live", false);

        logoImage = findViewById(R.id.cover_image);

        titleView = findViewById(R.id.title_text);
        titleView.setText(station.name);

        FragmentManager fm = getSupportFragmentManager();
        // Replaces whatever is in video_container with the list fragment, untagged.
        FragmentTransaction transaction = fm.beginTransaction();
        // The category is passed to the fragment as its "types" argument.
        Bundle args = new Bundle();
        args.putSerializable("types", stationType);
        Fragment listFragment = new MediaListFragment();
        listFragment.setArguments(args);
        transaction.replace(R.id.video_container, listFragment);
        transaction.commit();

        LogHelper.log(station.name, tag);

        playerBar = findViewById(R.id.controls_top);
        playerControls = findViewById(R.id.controls_bottom);
        artworkImage = findViewById(R.id.artwork_image);
        nameView = findViewById(R.id.primary_label);
        subtitleView = findViewById(R.id.secondary_label);
        LinearLayout controlsSecond = findViewById(R.id.controls_second);
        previousButton = findViewById(R.id.option_button);
        playPauseButton = findViewById(R.id.prev_button);
        stopButton = findViewById(R.id.cast_button);

        titleView.setSelected(true);

        logoImage.setOnClickListener(clickListener);
        previousButton.setOnClickListener(clickListener);
        playPauseButton.setOnClickListener(clickListener);
        stopButton.setOnClickListener(clickListener);

        // When ad_status is "1", the banner starts loading before it is added to the
        // music_fragment container.
        if (PreferenceStore.getInstance(currentActivity).getString("ad_status").equals("1")) {
            String randomUrl = AdRepository.getInstance(currentActivity).randomUrl();
            AdView adView = new AdView(currentActivity, randomUrl, AdSize.BANNER_HEIGHT_50);
            adView.loadAd();
            LinearLayout bannerAdContainer = findViewById(R.id.music_fragment);
            bannerAdContainer.addView(adView);
        }
    }

    @Override
    public final void onDestroy() {
        // Each unregister is wrapped on its own, so an exception from either is logged and the
        // other still runs.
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
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        // updateMiniPlayer runs on every resume, so returning from another screen shows any change
        // made to the player in the meantime.
        LocalBroadcasts.getInstance(getApplicationContext()).register(playReceiver, new IntentFilter("com.calverix.radiokhmerpro.PLAY"));
        LocalBroadcasts.getInstance(getApplicationContext()).register(pauseReceiver, new IntentFilter("com.calverix.radiokhmerpro.PAUSE"));
        updateMiniPlayer();
        super.onResume();
    }

    /** The receivers registered in onResume are removed here, so a return registers them once. */
    @Override
    public final void onPause() {
        LocalBroadcasts.getInstance(getApplicationContext()).unregister(playReceiver);
        LocalBroadcasts.getInstance(getApplicationContext()).unregister(pauseReceiver);
        super.onPause();
    }

    @Override
    public final void onBackPressed() {
        // super.onBackPressed is not called. The activity finishes directly and uses the open
        // enter and leave animations for the transition.
        currentActivity.finish();
        currentActivity.overridePendingTransition(R.anim.animation_open_enter, R.anim.animation_open_leave);
    }
}
