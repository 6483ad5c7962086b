/*
 * A TextView with nothing added, built from XML through its attribute constructor.
 */
package com.calverix.radiokhmerpro.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class KHTextView extends TextView {
    public KHTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
