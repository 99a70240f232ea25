/*
 * Upload states of a PostJob, each tied to an int code. get maps a code back to its state and
 * returns null for an unknown code.
 */
package com.sec.penup.ui.post;

enum Status {
    WAIT(0),
    PROGRESS(1),
    SUCCESS(2),
    FAIL(3),
    CANCEL(4);
    final int value;

    Status(int value) {
        this.value = value;
    }

    public static Status get(int value) {
        Status[] values = values();
        for (Status status : values) {
            if (status.value == value) {
                return status;
            }
        }

        return null;
    }
}
