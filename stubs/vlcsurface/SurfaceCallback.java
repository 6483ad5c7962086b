// Stand-in for VLC's holder callback: hands the holder's surface to its binding.
package vlcsurface;

import android.view.SurfaceHolder;

public class SurfaceCallback implements SurfaceHolder.Callback {
    public final SurfaceBinding binding;

    public SurfaceCallback(SurfaceBinding binding) { this.binding = binding; }

    public void surfaceCreated(SurfaceHolder holder) { binding.setSurface(holder.getSurface()); }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

    public void surfaceDestroyed(SurfaceHolder holder) { binding.setSurface(null); }
}
