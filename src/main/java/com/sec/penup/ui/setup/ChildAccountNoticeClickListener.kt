/*
 * Handles both buttons of ChildAccountNoticeDialog. Type 0 moves on to the account step and clears
 * the notice flag; any other type finishes the app's task.
 */
package com.sec.penup.ui.setup

import android.content.DialogInterface
import com.sec.penup.common.tools.PreferenceRegistry
import java.lang.ref.WeakReference
import java.util.Optional

class ChildAccountNoticeClickListener(
    private val fragment: ChildAccountNoticeDialog,
    private val type: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (type) {
            // Type 0 hands the host activity to SamsungAccountConsumer kind 1, which starts a
            // confirmation activity for result from the caller fragment. It is skipped when there
            // is no caller fragment or the activity is gone.
            0 -> {
                val activityWeakRef = WeakReference(fragment.activity)
                val callerFragment = fragment.callerFragment
                if (callerFragment != null) {
                    Optional.ofNullable(activityWeakRef.get())
                        .ifPresent(SamsungAccountConsumer(callerFragment, 1))
                }
                // The flag is stored as false whether or not the account step started.
                PreferenceRegistry.settingPreferences
                    .putBoolean("KEY_SHOW_ONBOARDING_CHILD_ACCOUNT_NOTICE", false)
            }

            else -> {
                if (fragment.activity != null) {
                    // finishAffinity finishes this activity and the activities below it in the
                    // task that share its affinity.
                    fragment.activity!!.finishAffinity()
                }
            }
        }
    }
}
