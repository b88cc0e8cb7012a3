/*
 * Stand-in for WebRTC's CameraEnumerator.
 */
package org.webrtc;

/**
 * Unlike WebRTC's interface, it has no isBackFacing or getSupportedFormats.
 */
public interface CameraEnumerator {
    String[] getDeviceNames();

    boolean isFrontFacing(String deviceName);

    CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler);
}
