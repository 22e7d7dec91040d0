/*
 * Unchecked exception carrying the cause code from onConnectionSuspended. It has no message.
 */
package com.pelrivex.waktusolat.rx;

public class ConnectionSuspendedException extends RuntimeException {
    private int mErrorCode;

    public ConnectionSuspendedException(int errorCode) {
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
