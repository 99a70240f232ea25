/*
 * A DraftItemOperation value that wraps an Exception; equality, hashing and text are all taken
 * from that cause.
 */
package com.samsung.sesl.compose.component;

public final class FailedResult implements DraftItemOperation {
    /**
     * Must be non-null: hashCode, and equals when comparing against another instance, call methods
     * on it directly and would throw NullPointerException.
     */
    public final Exception cause;

    public FailedResult(Exception cause) {this.cause = cause;}

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof FailedResult) {
                FailedResult failed = (FailedResult) other;
                if (this.cause.equals(failed.cause)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        return this.cause.hashCode();
    }

    @Override
    public final String toString() {
        return "Failed(cause=" + this.cause + ")";
    }
}
