// Stand-in for the Audience Network banner: a plain grey box of the ad's height.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
    public boolean loaded;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
        setMinimumHeight((int) (size.height * context.getResources().getDisplayMetrics().density));
    }

    /**
     * Only sets loaded; the real one requests an ad.
     */
    public void loadAd() { loaded = true; }
}
