package com.pelrivex.waktusolat.rx;

import com.google.android.gms.common.api.Status;

/**
 * The device's location settings are off. With a status from the settings check, the status holds
 * the resolution that asks the user to turn them on.
 */
public class LocationDisabledException extends Exception {

    private final Status status;

    public LocationDisabledException() {
        this(null);
    }

    public LocationDisabledException(Status status) {
        this.status = status;
    }

    public boolean hasStatus() {
        return status != null;
    }

    public Status getStatus() {
        return status;
    }
}
