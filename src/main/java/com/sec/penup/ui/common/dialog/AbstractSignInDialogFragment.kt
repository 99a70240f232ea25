package com.sec.penup.ui.common.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.sec.penup.ui.setup.SignInActivity
import com.sec.penup.winset.WinsetBaseAlertDialogFragment
import app.listener.SignInListener

/**
 * listener is set only when the host context implements SignInListener. It is cleared on
 * detach so no detached activity is kept.
 */
abstract class AbstractSignInDialogFragment : WinsetBaseAlertDialogFragment() {
    var listener: SignInListener? = null

    final override fun configureDialog(arguments: Bundle?, builder: AlertDialog) {
    }

    final override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is SignInListener) {
            listener = context
        }
    }

    final override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Assumes the listener is a SignInActivity; any other implementation makes this cast
        // throw.
        listener?.let { (it as SignInActivity).onCancel() }
    }

    final override fun onDetach() {
        super.onDetach()
        listener = null
    }
}
