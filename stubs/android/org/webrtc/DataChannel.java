/*
 * Stand-in for WebRTC's DataChannel. The stand-in never opens one.
 */
package org.webrtc;

public class DataChannel {
    private final String label;

    DataChannel(String label) {
        this.label = label;
    }

    public String label() {
        return label;
    }
}
