// Stand-in for the native VLC engine: keeps its options, runs nothing.
package org.videolan.libvlc;

import android.content.Context;

import java.util.ArrayList;

public class LibVLC {
    public final ArrayList options;

    public LibVLC(Context context, ArrayList options) {
        this.options = options;
    }

    /**
     * Does nothing here, unlike libVLC, which releases the native instance.
     */
    public void release() {}
}
