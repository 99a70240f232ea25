/*
 * Handles a throwable by printing its stack trace.
 */
package com.sec.penup.ui.search

internal object SpellingCheckErrorHandler : (Throwable) -> Unit {
    override fun invoke(obj: Throwable) {
        obj.printStackTrace()
    }
}
