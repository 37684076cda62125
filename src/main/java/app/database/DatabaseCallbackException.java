/*
 * Unchecked exception that wraps a Throwable and carries an integer callbackName, which
 * RequestCodes.validate checks before any field is set.
 */
package app.database;

import codes.RequestCodes;

public final class DatabaseCallbackException extends RuntimeException {

    public final int callbackName;
    public final Throwable cause;

    public DatabaseCallbackException(int callbackName, Throwable cause) {
        super(cause);
        RequestCodes.validate(callbackName, "callbackName");
        this.callbackName = callbackName;
        this.cause = cause;
    }

    @Override
    public final Throwable getCause() {
        // Returns the stored field; it holds the same object already passed to super(cause).
        return cause;
    }
}
