/*
 * Stand-in for WebRTC's AudioTrack: an enabled flag and a volume (no audio flows).
 */
package org.webrtc;

public class AudioTrack extends MediaStreamTrack {
    private volatile double volume = 1;

    AudioTrack(String id) {
        super(id);
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }
}
