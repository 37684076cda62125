// Stand-in for Google Play services common api (not served here): ApiException.
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    private final Status status;

    public ApiException(Status status) {
        super(status.getStatusCode() + ": ");
        this.status = status;
    }

    public Status getStatus() { return status; }
    public int getStatusCode() { return status.getStatusCode(); }
}
