/*
 * Keeps the profile editor's layout in step with the soft keyboard while inset animations run. On
 * each progress frame it records whether the IME is visible. It pads the content layout with the
 * safe left and right insets, and with a bottom inset only while the keyboard shows. It then lets
 * the activity react and scrolls a focused anchor view into sight above the app bar.
 */
package com.sec.penup.ui.artist

import android.view.WindowInsets
import android.view.WindowInsetsAnimation
import androidx.core.view.WindowInsetsCompat
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.UiUtils

class ProfileEditorInsetsCallback(
    val activity: ProfileEditorActivity,
) : WindowInsetsAnimation.Callback(WindowInsetsAnimation.Callback.DISPATCH_MODE_STOP) {

    override fun onProgress(
        insets: WindowInsets,
        runningAnimations: MutableList<WindowInsetsAnimation>,
    ): WindowInsets {
        // Set first because every later step in this frame reads this flag.
        activity.isSoftKeyboardShown = insets.isVisible(WindowInsets.Type.ime())

        // The bottom padding follows the keyboard height during the animation and drops to 0 once
        // the IME is hidden.
        val imeInset = if (activity.isSoftKeyboardShown) {
            insets.systemWindowInsetBottom
        } else {
            0
        }

        val (leftInset, rightInset) = UiUtils.getSafeInsets(
            activity,
            WindowInsetsCompat.toWindowInsetsCompat(insets, null)
        )
        activity.editAppBarBinding.contentLayout.setPadding(
            leftInset,
            0,
            rightInset,
            imeInset
        )

        activity.onKeyboardVisibilityChanged(activity.isSoftKeyboardShown)

        activity.updateBottomMargin(activity.isSoftKeyboardShown)

        activity.anchorView?.apply {
            if (hasFocus() && activity.isSoftKeyboardShown) {
                CommonUtils.smoothScrollToView(
                    activity.profileEditorBinding.profileEditorScrollView,
                    this,
                    activity.editAppBarBinding.appBar
                )
            }
        }

        // The insets are returned unchanged, since this callback only adjusts layout.
        return insets
    }
}
