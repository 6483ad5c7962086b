// Stand-in for the Audience Network full-screen ad: tracks loaded and shown, shows nothing.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {
    public boolean loaded, shown;

    public InterstitialAd(Context context, String placementId) {}

    public void loadAd() { loaded = true; }

    public boolean isAdLoaded() { return loaded; }

    /**
     * Displays nothing, unlike the real full-screen ad.
     */
    public void show() { shown = true; }

    public void destroy() { loaded = false; }
}
