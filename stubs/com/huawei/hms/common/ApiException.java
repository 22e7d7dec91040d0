// Stand-in for Huawei HMS Core base (com.huawei.hms:base), which no registry serves: the failure
// an HMS task or call reports, carrying an HMS status code (the app switches on statusCode,
// e.g. 6 = resolution required, 8502 = settings change unavailable).
package com.huawei.hms.common;

public class ApiException extends Exception {
    private final int statusCode;

    public ApiException(int statusCode, String message) {
        super(statusCode + ": " + message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
