/*
 * Stand-in for Play services' ConnectionResult. The stand-in client never fails to connect, so
 * none is ever reported.
 */
package com.google.android.gms.common;

public final class ConnectionResult {
    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
