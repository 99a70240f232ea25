/*
 * Checked exception for an invalid draft that always carries the fixed message "draft is not
 * valid" and takes no cause.
 */
package com.sec.penup.controller.request.db;

public final class InvalidDraftException extends Exception {
    public static final InvalidDraftExceptionCompanion Companion = new InvalidDraftExceptionCompanion();
    private static final String EXCEPTION_MSG_DRAFT_IS_NOT_VALID = "draft is not valid";
    public static final int $stable = 8;

    public InvalidDraftException() {
        super(EXCEPTION_MSG_DRAFT_IS_NOT_VALID);
    }
}
