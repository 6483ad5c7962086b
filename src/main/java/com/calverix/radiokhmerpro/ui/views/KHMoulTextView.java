/*
 * A TextView with nothing added, created from XML layouts via the attribute constructor.
 */
package com.calverix.radiokhmerpro.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class KHMoulTextView extends TextView {
    public KHMoulTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
