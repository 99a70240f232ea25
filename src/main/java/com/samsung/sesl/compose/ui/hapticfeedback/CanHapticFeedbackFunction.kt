/*
 * Decides whether a view may give haptic feedback. The view must have window focus, get true back
 * from the isVisibleToUser method found by reflection, and not be temporarily detached. A failed
 * lookup or a result that is not a Boolean counts as not visible.
 */
package com.samsung.sesl.compose.ui.hapticfeedback

import android.graphics.Rect
import android.view.View
import haptic.PopupLayoutHelperImpl
import helpers.BrushPathHelper

private class CanHapticFeedbackFunction(val receiver: PopupLayoutHelperImpl) :
    (View) -> Boolean {
    override fun invoke(v:View): Boolean {
        receiver.apply {
            if(v.hasWindowFocus()){
                // View.isVisibleToUser(Rect) is hidden, so it is looked up by reflection
                val isVisibleToUser = BrushPathHelper.findMethod(View::class.java, "isVisibleToUser", Rect::class.java)
                    ?.let { BrushPathHelper.invokeMethod(v, it, null) } as? Boolean ?: false
                return isVisibleToUser && !v.isTemporarilyDetached
            }
            return false
        }
    }
}
