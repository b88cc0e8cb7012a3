/*
 * Stand-in for WebRTC's SdpObserver (see PeerConnection for when each callback comes).
 */
package org.webrtc;

public interface SdpObserver {
    void onCreateSuccess(SessionDescription sdp);

    void onSetSuccess();

    void onCreateFailure(String error);

    void onSetFailure(String error);
}
