/*
 * Handles clicks on BlockedAccountDialog buttons using the action code fixed at construction, and
 * ignores the which argument. Code 0 passes the callback's target, cast to BlockedAccountActivity,
 * to startContactUs and then finishes that activity. Every other code calls onCancel on the
 * callback.
 */
package com.sec.penup.ui.setup

import android.content.DialogInterface

class DialogClickListener(
    val owner: BlockedAccountDialog,
    val clickAction: Int
) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (clickAction) {
            // 0: close button, any other value: cancel
            0 -> {
                val activity = owner.activityHolder
                if (activity != null) {
                    // A target of any other type throws ClassCastException here.
                    val blockedAccountActivity = activity.target as BlockedAccountActivity
                    com.sec.penup.account.ContactUsUtils.startContactUs(blockedAccountActivity)
                    blockedAccountActivity.finish()
                }
            }
            else -> {
                val activity = owner.activityHolder
                activity?.onCancel()
            }
        }
    }
}
