/*
 * Shows an alert with the discard message and OK and Cancel buttons. Both buttons report to this
 * fragment's onClick, which passes the clicked button code on to the optional listener.
 */
package com.sec.penup.ui.draft

import android.content.DialogInterface
import android.os.Bundle
import app.callback.ResultCallback
import com.sec.penup.R
import com.sec.penup.winset.WinsetAlertBuilder
import com.sec.penup.winset.WinsetDialogFragment

class DraftConfirmDialog : WinsetDialogFragment(), DialogInterface.OnClickListener {
    var listener: ResultCallback? = null

    /**
     * The button code is passed on unchanged. If no listener is set, the click is dropped.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        listener?.onDialogButtonClicked(which)
    }

    override fun setupDialog(bundle: Bundle?) {
    }

    override fun createBuilder(): WinsetAlertBuilder {
        val activity = requireActivity()
        val winsetAlertBuilder = WinsetAlertBuilder(activity)
        winsetAlertBuilder.setMessage(R.string.discard_message)
        winsetAlertBuilder.setPositiveButton(R.string.string_ok, this).setNegativeButton(R.string.cancel, this)
        return winsetAlertBuilder
    }
}
