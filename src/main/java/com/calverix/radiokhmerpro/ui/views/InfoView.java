/*
 * A plain View with no drawing of its own, inflatable from XML through its attribute constructor.
 */
package com.calverix.radiokhmerpro.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The home drawer's panel. */
public class InfoView extends View {
    public InfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
