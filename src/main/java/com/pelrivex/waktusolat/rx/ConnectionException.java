/*
 * Unchecked exception that carries the Play services ConnectionResult from a failed
 * GoogleApiClient connection.
 */
package com.pelrivex.waktusolat.rx;

import com.google.android.gms.common.ConnectionResult;

public class ConnectionException extends RuntimeException {
    private ConnectionResult mConnectionResult;

    /**
     * The result is kept so a handler can inspect its error code or attempt a resolution.
     */
    public ConnectionException(String message, ConnectionResult result) {
        super(message);
        mConnectionResult = result;
    }

    public ConnectionResult getConnectionResult() {
        return mConnectionResult;
    }
}
