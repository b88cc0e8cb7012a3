/*
 * Stand-in for WebRTC's VideoSource: fed by a (stand-in) camera capturer.
 */
package org.webrtc;

public class VideoSource extends MediaSource {
    private final VideoCapturer capturer;

    VideoSource(VideoCapturer capturer) {
        this.capturer = capturer;
    }
}
