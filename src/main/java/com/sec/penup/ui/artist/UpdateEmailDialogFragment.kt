/*
 * Shows an alert dialog about updating the email address, with a switch button and a cancel
 * button. On attach it keeps the host context as a ProfileEventListener when it is one.
 * configureDialog builds a CollectionController from the context, registers a ResultCallback bound
 * to this fragment, and stores it in requestController. The positive button's listener gets this
 * fragment, so it can reach that controller and listener.
 */
package com.sec.penup.ui.artist

import android.content.Context
import android.os.Bundle
import com.sec.penup.R
import com.sec.penup.controller.CollectionController
import com.sec.penup.ui.common.dialog.ResultCallback
import com.sec.penup.winset.WinsetAlertDialogBuilder
import com.sec.penup.winset.WinsetBaseAlertDialogFragment

class UpdateEmailDialogFragment : WinsetBaseAlertDialogFragment() {
    var requestController: CollectionController? = null
    var listener: ProfileEventListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast leaves listener null when the host doesn't implement ProfileEventListener,
        // instead of throwing.
        listener = context as? ProfileEventListener
    }

    override fun configureDialog(
        savedInstanceState: Bundle?,
        alertDialog: androidx.appcompat.app.AlertDialog,
    ) {
        // With no context the controller isn't built and requestController stays null.
        context?.let {
            CollectionController(it, 7).apply {
                setRequestListener(ResultCallback(this@UpdateEmailDialogFragment, 3))
            }.also { requestController = it }
        }
    }

    /**
     * Dialog arguments are ignored.
     */
    override fun setupDialogArguments(arguments: Bundle?) = Unit

    override fun createAlertDialogBuilder(): WinsetAlertDialogBuilder =
        WinsetAlertDialogBuilder(requireActivity(), true).apply {
            setTitle(R.string.update_email_title)
            setMessage(R.string.update_email)
            setPositiveButton(
                R.string.email_switch,
                ArtistDialogClickListener(this@UpdateEmailDialogFragment, 1),
            ).setNegativeButton(
                R.string.dialog_cancel,
                SubscriptionDialogClickListener(1),
            )
        }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
