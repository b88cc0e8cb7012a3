/*
 * Stand-in for WebRTC's RtpReceiver. The stand-in reports streams (onAddStream), never receivers.
 */
package org.webrtc;

public class RtpReceiver {
    RtpReceiver() {
    }
}
