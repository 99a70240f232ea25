/*
 * Asks the user to connect an account through a custom view that holds a message and a check box,
 * and the box's state decides whether Connect is enabled. createAlertDialogBuilder inflates and
 * binds that view. onStart matches the button to the box once the dialog exists, and onDestroyView
 * drops the binding and the callback.
 */
package com.sec.penup.ui.common.dialog

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.sec.penup.R
import com.sec.penup.databinding.ConnectToSamsungAccountDialogBinding
import com.sec.penup.winset.WinsetAlertDialogBuilder
import com.sec.penup.winset.WinsetBaseAlertDialogFragment
import android.content.DialogInterface

class ConnectSamsungAccountDialog :
    WinsetBaseAlertDialogFragment() {
    private var _binding: ConnectToSamsungAccountDialogBinding? = null
    /**
     * Throws if read while _binding is null, so it is only read right after the binding is
     * assigned in createAlertDialogBuilder.
     */
    private val binding get() = _binding!!

    var callback: DialogInterface.OnClickListener? = null

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        callback = null
    }

    override fun setupDialogArguments(bundle: Bundle?) {}

    override fun configureDialog(bundle: Bundle?, dialog: AlertDialog) {}

    override fun createAlertDialogBuilder(): WinsetAlertDialogBuilder =
        requireActivity().run {
            val builder = WinsetAlertDialogBuilder(this, true)
            builder.setTitle(R.string.connect_to_samsung_account_dialog_title)
            _binding =
                ConnectToSamsungAccountDialogBinding.bind(
                    this@ConnectSamsungAccountDialog.layoutInflater.inflate(R.layout.connect_to_samsung_account_dialog, null, false)
                )
            binding.message.text = getString(R.string.connect_to_samsung_account_dialog_message)
            binding.checkBox.setOnCheckedChangeListener(
                EnableOnCheckedChangeListener(this@ConnectSamsungAccountDialog, 1)
            )
            builder.setView(binding.root)
            builder.setPositiveButton(
                getString(R.string.connect_to_samsung_account_dialog_connect_button),
                DialogClickListener(this@ConnectSamsungAccountDialog, 5)
            )
            // With a null listener, Cancel just closes the dialog.
            builder.setNegativeButton(getString(R.string.dialog_cancel), null)
            builder
        }

    override fun onStart() {
        super.onStart()
        // The enabled state is set here, once the dialog has started. An unchecked box, including
        // one restored unchecked, leaves Connect disabled.
        _binding?.let { positiveButton?.isEnabled = it.checkBox.isChecked }
    }

    companion object {
        const val REQUEST_CODE = 0
    }
}
