/*
 * Holds an AudioSinkHolder reference that other code sets and reads.
 */
package renderer;

import audio.AudioSinkHolder;

public class AudioRendererHost {
    public AudioSinkHolder sinkHolder;
}
