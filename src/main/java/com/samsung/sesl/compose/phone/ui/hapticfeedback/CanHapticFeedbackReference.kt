/*
 * Function object that reports whether a View may give haptic feedback. The view must have window
 * focus, be visible to the user and not be temporarily detached.
 */
package com.samsung.sesl.compose.phone.ui.hapticfeedback

import android.graphics.Rect
import android.view.View

import haptic.HapticFeedbackChecker

import org.slf4j.helpers.c_2

private class CanHapticFeedbackReference(private val receiver: HapticFeedbackChecker) :
    (View) -> Boolean {
    override fun invoke(view: View): Boolean =
        view.hasWindowFocus() && isVisibleToUser(view) && !view.isTemporarilyDetached

    // View.isVisibleToUser(Rect) is looked up and called through reflection
    private fun isVisibleToUser(view: View): Boolean {
        // If the lookup yields null, the view counts as not visible and invoke returns false.
        val method = c_2.S(View::class.java, "isVisibleToUser", arrayOf<Class<*>>(Rect::class.java))
            ?: return false
        return c_2.m0(view, method, arrayOf<Any?>(null)) as? Boolean ?: false
    }
}
