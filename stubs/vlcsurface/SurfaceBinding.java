// Stand-in for VLC's surface helper: binds a SurfaceView's surface to a window slot.
package vlcsurface;

import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.videolan.libvlc.AWindow;

/**
 * Keeps the view's holder and forwards each surface set on it to AWindow.a with id 0.
 */
public class SurfaceBinding {
    public final AWindow window;
    public final int id = 0; // video
    public final SurfaceView view;
    public final SurfaceHolder holder;
    public final SurfaceCallback holderCallback = new SurfaceCallback(this);
    public Surface surface;

    public SurfaceBinding(AWindow window, SurfaceView view) {
        this.window = window;
        this.view = view;
        holder = view.getHolder();
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
        AWindow.a(window, id, surface);
    }
}
