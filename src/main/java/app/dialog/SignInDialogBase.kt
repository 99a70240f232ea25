/*
 * Base for sign-in dialogs that takes the host as `SignInListener` on attach, clears it on detach,
 * and reports a cancel to the host as a `SignInActivity`.
 */
package app.dialog

import android.content.Context
import android.content.DialogInterface
import app.listener.SignInListener
import com.sec.penup.ui.setup.SignInActivity
import com.sec.penup.winset.WinsetDialogFragment

/**
 * SignIn dialog base
 */
abstract class SignInDialogBase : WinsetDialogFragment() {
    var listener: SignInListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is SignInListener) {
            listener = context
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)

        val l = listener
        // A cancel reaches the host only while a listener is attached.
        if (l != null) {
            (l as SignInActivity).onCancel()
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }
}
