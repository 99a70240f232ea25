/*
 * Shows an age notice with a single OK button. The primary text is a plural string chosen by the
 * minor age from AgreementManager. The secondary text is CONTENT_NEED_ACCOUNT with the PENUP
 * string inserted.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import com.sec.penup.R
import app.databinding.TwoTextBaseBinding
import app.dialogs.DialogClickListener
import callback.AgeWarningCallback
import com.sec.penup.winset.WinsetAlertBuilder
import com.sec.penup.winset.WinsetDialogFragment
import com.sec.penup.ui.common.agreement.AgreementManager

class InfoDialogFragment(): WinsetDialogFragment() {
	lateinit var binding: TwoTextBaseBinding

	var presenter: AgeWarningCallback? = null

	override fun setupDialog(savedInstanceState: Bundle?) {}

	override fun createBuilder(): WinsetAlertBuilder {
		val activity = requireActivity()
		val builder = WinsetAlertBuilder(activity)

		builder.setPositiveButton(R.string.ACTION_OK, DialogClickListener(this, 2))

        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.two_text_base, null, false)
		val minorAge = AgreementManager.getMinorAge()
		binding.secondaryText.text =  getString(R.string.CONTENT_NEED_ACCOUNT, getString(R.string.PENUP))
        // minorAge is passed twice: first to pick the plural form, then as the number formatted
        // into it. In English, 14 selects the other form and prints 14.
        binding.primaryText.text = resources.getQuantityString(
            R.plurals.CONFIRM_AGE, minorAge, getString(R.string.PENUP), minorAge
        )

        builder.setView(binding.root)
		return builder
	}

	override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {
		// The dialog is returned straight from the builder, with no further window setup.
		mAlertDialog = createBuilder().create()
		return mAlertDialog
	}
}
