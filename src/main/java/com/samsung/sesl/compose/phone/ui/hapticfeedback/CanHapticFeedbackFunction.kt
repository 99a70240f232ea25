/*
 * Decides whether a view qualifies for haptic feedback: without window focus it returns false,
 * otherwise true only when the isVisibleToUser check yields true and the view is not temporarily
 * detached.
 */
package com.samsung.sesl.compose.phone.ui.hapticfeedback

import android.graphics.Rect
import android.view.View
import historyUpdateInfo.ExportResultTypeCompanion
import org.slf4j.helpers.c_2

// Function reference bound to the receiver's canHapticFeedback
private class CanHapticFeedbackFunction(
    private val receiverHandler: ExportResultTypeCompanion
) : Function1<View, Boolean> {
    override operator fun invoke(receiver: View): Boolean {
        return if (receiver.hasWindowFocus()) {
            var isVisibleToUser = false
            val cs = arrayOf(Rect::class.java) // Java 배열 형태로 선언
            val method = c_2.S(View::class.java, "isVisibleToUser", cs)
            // A null result from c_2.S leaves the flag false, so the view counts as not visible.
            if (method != null) {
                // 결과(Any?)를 Boolean으로 안전하게 캐스팅
                isVisibleToUser = c_2.m0(receiver, method, arrayOf(null)) as? Boolean ?: false
            }
            isVisibleToUser
                    && !receiver.isTemporarilyDetached
        } else false
    }
}
