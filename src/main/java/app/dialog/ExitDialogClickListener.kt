/*
 * Reacts to a press in the exit dialog by branching on the mode fixed at construction, not on the
 * clicked button, and ends the task of the owner's activity.
 */
package app.dialog

import android.content.DialogInterface
import androidx.databinding.SharedUtils

class ExitDialogClickListener(private val mOwner: ExitDialogFragment, private val mWhich: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mWhich) {
            0 -> {
                val activity = mOwner.activity
                if (activity != null) {
                    // Only mode 0 runs W0 before finishing. With no activity attached, neither
                    // branch does anything.
                    SharedUtils.W0(activity)
                    activity.finishAffinity()
                }
            }
            else -> {
                val activity = mOwner.activity
                if (activity != null) {
                    activity.finishAffinity()
                }
            }
        }
    }
}
