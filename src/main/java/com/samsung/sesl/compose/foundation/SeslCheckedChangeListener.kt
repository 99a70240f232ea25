package com.samsung.sesl.compose.foundation

import android.os.Bundle
import callbacks.ActionCallback
import com.samsung.sesl.compose.ui.soundeffect.SeslSoundEffectConstants
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.common.dialog.PostActionAlertDialogFragment
import com.sec.penup.ui.common.dialog.PostActionAlertDialogFragment.TimelapsePostState
import com.sec.penup.ui.drawing.activity.pelsatia.common.PostActionDialogHelper
import ui.view.ViewWrapper

/**
 * kind chooses one of two behaviours, and owner, host and checkedBefore are cast to different
 * types in each branch.
 */
internal class SeslCheckedChangeListener(
    val owner: Any?,
    val kind: Int,
    val host: Any?,
    val checkedBefore: Boolean
) : ActionCallback {
    override fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> {
                val onCheckedChange = owner as ActionCallback?
                val soundPlayer = host as ViewWrapper
                val booleanValue = input as Boolean
                if (onCheckedChange != null) {
                    // The click sound plays only when the new value differs from checkedBefore.
                    if (checkedBefore != booleanValue) {
                        soundPlayer.hostView.playSoundEffect(SeslSoundEffectConstants.Click.soundConstant)
                    }
                    onCheckedChange.invoke(booleanValue)
                    return Unit
                }
                // Without onCheckedChange, no sound plays and null is returned instead of Unit.
                return null
            }
            else -> {
                // Every kind other than 0 takes this branch, and checkedBefore becomes the
                // "can_add_filter" argument.
                val dialogHelper = owner as PostActionDialogHelper
                val state = host as TimelapsePostState
                val activity = input as BaseActivity
                val handler = dialogHelper.handler
                val dialogFragment = PostActionAlertDialogFragment()
                dialogFragment.itemClickListener = handler
                dialogFragment.arguments = Bundle().apply {
                    putBoolean("can_add_filter", checkedBefore)
                    putSerializable("timelapse_state", state)
                }
                // The fragment is stored on the helper before it is handed on with the activity.
                dialogHelper.dialogFragment = dialogFragment
                kotlin.reflect.v_2.D0(activity, dialogFragment)
                return Unit
            }
        }
    }
}
