// Stand-in for VLC's video output window: keeps the attached surfaces and the size.
package org.videolan.libvlc;

import android.view.Surface;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import vlcsurface.SurfaceBinding;

public class AWindow {
    public final AtomicInteger mSurfacesState = new AtomicInteger();
    public final SurfaceBinding[] mSurfaceHelpers = new SurfaceBinding[2]; // 0 video, 1 subtitles
    public final Surface[] f = new Surface[2];
    public final Object mNativeLock = new Object();
    public final ArrayList mIVLCVoutCallbacks = new ArrayList();
    public int width, height;

    public void setWindowSize(int width, int height) { this.width = width; this.height = height; }

    public static void a(AWindow window, int id, Surface surface) { window.f[id] = surface; }

    /**
     * Notifies no vout callback, unlike libVLC, which reports the surfaces destroyed.
     */
    public void detachViews() {
        for (int i = 0; i < 2; i++) {
            SurfaceBinding b = mSurfaceHelpers[i];
            if (b != null && b.holder != null) b.holder.removeCallback(b.holderCallback);
            mSurfaceHelpers[i] = null;
            f[i] = null;
        }
        mSurfacesState.set(0);
    }
}
