package com.sec.penup.ui.common.dialog

import android.widget.CompoundButton
import com.sec.penup.winset.WinsetBaseAlertDialogFragment

/**
 * Ties the dialog's positive button to the checkbox state. Mode EnableOnAgreementDialog casts to
 * AgreementDialog and any other mode casts to ConnectSamsungAccountDialog, so a mismatched dialog throws
 * ClassCastException.
 */
class EnableOnCheckedChangeListener(
    private val dialog: WinsetBaseAlertDialogFragment,
    private val mode: Int,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (mode) {
            EnableOnAgreementDialog -> {
                val agreementDialog = (dialog as AgreementDialog)
                agreementDialog.positiveButton?.isEnabled = isChecked
            }

            else -> {
                val accountDialog = (dialog as ConnectSamsungAccountDialog)
                accountDialog.positiveButton?.isEnabled = isChecked
            }
        }
    }

    companion object {
        const val EnableOnAgreementDialog = 0x0
    }
}
