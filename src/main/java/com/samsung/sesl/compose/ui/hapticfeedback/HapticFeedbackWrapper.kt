/*
 * Wraps another a_2 and first checks canHapticFeedback on the view. If that check fails, nothing
 * happens, and the wrapped a_2 is not called either. Type 6 plays effectSwitch on the view and
 * type 1 plays effectClick. Every other type goes to the wrapped a_2.
 */
package com.samsung.sesl.compose.ui.hapticfeedback

import android.view.View
import t0.a_2

internal class HapticFeedbackWrapper(
    private val base: a_2,
    private val view: View,
    private val feedbackConstants: SeslHapticFeedbackConstants
) : a_2 {
    override fun a(hapticFeedbackType: Int) {
        if(feedbackConstants.canHapticFeedback(view)) {
            val effect = when (hapticFeedbackType) {
                6 -> {
                    feedbackConstants.effectSwitch
                }
                1 -> {
                    feedbackConstants.effectClick
                }
                else -> {
                    null
                }
            }
            if (effect != null) {
                view.performHapticFeedback(effect)
            } else {
                base.a(hapticFeedbackType)
            }
        }
    }

}
