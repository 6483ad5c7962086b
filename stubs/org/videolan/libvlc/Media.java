// Stand-in for a VLC media item: keeps its uri.
package org.videolan.libvlc;

import android.net.Uri;

public class Media {
    public final Uri uri;

    public Media(LibVLC libVlc, Uri uri) {
        this.uri = uri;
    }

    /**
     * No-op here; libVLC's release frees the native media.
     */
    public void release() {}
}
