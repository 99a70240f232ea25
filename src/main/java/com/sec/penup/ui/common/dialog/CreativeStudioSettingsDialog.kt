/*
 * Tells the user to turn on a feature in settings, with the feature's name formatted into the
 * message. It offers Cancel, or a Settings button handled by DialogClickListener.
 */
package com.sec.penup.ui.common.dialog

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.sec.penup.R
import com.sec.penup.winset.WinsetAlertDialogBuilder
import com.sec.penup.winset.WinsetBaseAlertDialogFragment

class CreativeStudioSettingsDialog : WinsetBaseAlertDialogFragment() {
    override fun setupDialogArguments(bundle: Bundle?) {}

    override fun configureDialog(
        bundle: Bundle?,
        dialog: AlertDialog,
    ) {}

    override fun createAlertDialogBuilder(): WinsetAlertDialogBuilder =
        requireActivity().run {
            val builder = WinsetAlertDialogBuilder(this, true)
            builder.setMessage(
                getString(
                    R.string.creative_studio_enable_in_settings,
                    getString(R.string.coloring_detail_creative_studio)
                )
            )
            builder.setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.settings, DialogClickListener(this, 6))
            builder
        }

    companion object {
        const val REQUEST_CODE = 0
    }
}
