/*
 * Routes back-key events from a dialog to the DialogFragment that owns it, and type picks the
 * fragment class and how back behaves. Android calls onKey for each key event, both down and up.
 * Returning true consumes the event; returning false lets the dialog's own handling run, which for
 * back normally cancels the dialog. No branch consumes a key other than back.
 */
package app.dialogs

import android.content.DialogInterface
import android.view.KeyEvent
import app.dialog.ConfirmationDialogFragment
import app.dialog.ExitDialogFragment
import app.dialog.PermissionDialog
import app.dialog.RatingPopupDialog
import com.sec.penup.ui.SplashActivity
import com.sec.penup.ui.common.dialog.OfflineModeInfoDialogFragment
import com.sec.penup.ui.drawing.dialog.CanvasSelectDialogFragment
import com.sec.penup.ui.drawing.dialog.BelteVanLayerSettingDialogFragment
import com.sec.penup.ui.setup.BlockedAccountDialog
import com.sec.penup.ui.setup.SignInActivity
import androidx.fragment.app.DialogFragment

/**
 * Each branch casts owner, so type must match the owner's class or the first key event throws
 * ClassCastException. Type 1 and any value above 8 take the else branch.
 */
class DialogKeyListener(val owner: DialogFragment, val type: Int) : DialogInterface.OnKeyListener {

    override fun onKey(dlg: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        when (type) {
            0 -> {
                val dialog = owner as CanvasSelectDialogFragment
                // Only the release acts. The dialog is dismissed before sizeListener hears
                // onCancel with byNewCanvas. The branch still returns false, so default handling
                // also sees the event.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    dlg.dismiss()
                    if (dialog.sizeListener != null) {
                        dialog.sizeListener!!.onCancel(dialog.byNewCanvas)
                    }
                }
                return false
            }
            2 -> {
                val dialog = owner as BelteVanLayerSettingDialogFragment
                // There is no action check here, so both the down and the up of one press call
                // dismissDialog and both are consumed.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // The alert-dialog base has no back hook: back dismisses, as the winset dialog's does.
                    dialog.dismissDialog()
                    return true
                }
            }
            3 -> {
                val dialog = owner as VideoPlayerDialog
                // On release, the progress task is cancelled before startTimelapse runs, and the
                // event is not consumed.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    dialog.cancelProgressTask()
                    if (dialog.callback != null) dialog.callback!!.startTimelapse()
                }
                return false
            }
            4 -> {
                val dialog = owner as RatingPopupDialog
                // Down and up are both consumed, so the dialog cannot cancel itself;
                // onBackKeyPressed runs only on the up.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.action == KeyEvent.ACTION_UP) dialog.onBackKeyPressed()
                    return true
                }
            }
            5 -> {
                val dialog = owner as OfflineModeInfoDialogFragment
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // The alert-dialog base has no back hook: back dismisses, as the winset dialog's does.
                    dialog.dismissDialog()
                    return true
                }
            }
            6 -> {
                val dialog = owner as ConfirmationDialogFragment
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // On release, the listener first gets a negative-button click and then
                    // onBackKeyPressed runs.
                    if (event.action == KeyEvent.ACTION_UP && dialog.listener != null) dialog.listener!!.onClick(dlg, DialogInterface.BUTTON_NEGATIVE)
                    if (event.action == KeyEvent.ACTION_UP) dialog.onBackKeyPressed()
                    return true
                }
            }
            7 -> {
                val dialog = owner as PermissionDialog
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Back is taken over only on the splash and sign-in screens, where it goes to
                    // the activity's onBackPressed on release. Elsewhere, false leaves it to the
                    // dialog. A null activity fails both is checks.
                    if (dialog.activity is SplashActivity || dialog.activity is SignInActivity) {
                        if (dialog.activity != null && event.action == KeyEvent.ACTION_UP) {
                            dialog.activity!!.onBackPressed()
                        }
                        return true
                    }
                    return false
                }
                return false
            }
            8 -> {
                val exitDialog = owner as ExitDialogFragment
                // This acts on the down event already. finishAffinity closes the host activity and
                // the activities below it in its task that share its affinity. If the fragment is
                // detached, the event is left to the dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (exitDialog.activity != null) {
                        exitDialog.activity!!.finishAffinity()
                        return true
                    }
                    return false
                }
                return false
            }
            else -> {
                // Catch-all: back is consumed and, on release, handed to the host activity if one
                // is attached.
                val dialog = owner as BlockedAccountDialog
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.action == KeyEvent.ACTION_UP) dialog.activity?.onBackPressed()
                    return true
                }
            }
        }
        return false
    }
}
