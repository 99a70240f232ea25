/*
 * Signals an invalid draft with the fixed message "draft is not valid".
 */
package com.sec.penup.controller.request.db

class InvalidDraftException : Exception(EXCEPTION_MSG_DRAFT_IS_NOT_VALID) {
    companion object{
        private const val EXCEPTION_MSG_DRAFT_IS_NOT_VALID = "draft is not valid"
    }
}
