/*
 * Passed where a throwable callback is required; it ignores whatever it receives.
 */
package com.sec.penup.ui.artwork

object ThrowableIgnoringCallback : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
    }
}
