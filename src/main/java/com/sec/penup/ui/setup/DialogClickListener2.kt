/*
 * Handles the two buttons of `SetupExitDialog`, with `kind` choosing the action. Kind 0, used by
 * the exit button, runs an action on the host activity for the dialog's `listener` fragment and
 * turns off the child account notice. Any other kind, used by the cancel button, finishes the
 * activity's task affinity.
 */
package com.sec.penup.ui.setup

import android.app.Activity
import android.content.DialogInterface
import app.util3.PreferenceStores
import java.lang.ref.WeakReference
import java.util.Optional

class DialogClickListener2(
    val owner: SetupExitDialog,
    val kind: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(
        dialog: DialogInterface,
        which: Int,
    ) {
        when (kind) {
            0 -> {
                // A weak reference to the activity is kept. If it has already been cleared, the
                // Optional is empty and the listener action is skipped.
                val activityRef = WeakReference(owner.getActivity())
                owner.listener?.let { listener ->
                    Optional.ofNullable(activityRef.get() as Activity?).ifPresent(
                        com.samsung.android.sdk.scs.ai.asr.tasks
                            .a_2(listener, 7),
                    )
                }
                // The notice flag is cleared even when `listener` is null.
                PreferenceStores.settingPrefs.putBoolean("KEY_SHOW_ONBOARDING_CHILD_ACCOUNT_NOTICE", false)
            }

            else -> {
                owner.getActivity()?.finishAffinity()
            }
        }
    }
}
