/*
 * Stand-in for WebRTC's MediaSource, the base of the audio and video sources.
 */
package org.webrtc;

public class MediaSource {
    private volatile boolean disposed;

    MediaSource() {
    }

    public void dispose() {
        disposed = true;
    }
}
