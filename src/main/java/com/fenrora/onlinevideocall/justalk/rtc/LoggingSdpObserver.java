/*
 * Implements all four SdpObserver callbacks by writing a log line, so it can be passed wherever an
 * observer is required but no follow-up is needed.
 */
package com.fenrora.onlinevideocall.justalk.rtc;

import android.util.Log;

import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

/**
 * An SdpObserver for calls whose outcome needs no handling: it logs each result under its tag.
 */
public class LoggingSdpObserver implements SdpObserver {
    private final String tag;

    public LoggingSdpObserver(String tag) {
        this.tag = tag;
    }

    @Override
    public void onCreateSuccess(SessionDescription sessionDescription) {
        // Only the description's type is logged, not the SDP text.
        Log.d(tag, "onCreateSuccess " + sessionDescription.type);
    }

    @Override
    public void onSetSuccess() {
        Log.d(tag, "onSetSuccess");
    }

    @Override
    public void onCreateFailure(String error) {
        // Failures are logged at error level and successes at debug level, so filtering by level
        // separates them.
        Log.e(tag, "onCreateFailure " + error);
    }

    @Override
    public void onSetFailure(String error) {
        Log.e(tag, "onSetFailure " + error);
    }
}
