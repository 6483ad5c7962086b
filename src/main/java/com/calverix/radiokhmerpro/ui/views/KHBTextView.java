/*
 * A TextView with nothing added, inflatable from XML through the attribute constructor.
 */
package com.calverix.radiokhmerpro.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class KHBTextView extends TextView {
    public KHBTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
