/*
 * An unchecked exception that only wraps a cause, so callers need not declare it.
 */
package com.sec.penup.account

class SamsungAccountNotFoundException(cause: Throwable) :
    RuntimeException(cause) {
    companion object {
        private const val serialVersionUID: Long = 1L
    }
}
