// Stand-in for VLC's video-output callback interface: a marker only.
package vlcvout;

public interface VoutCallback {
}
