/*
 * Shows a prompt whose message is a plural string counted by the minor age, with Agree and Cancel
 * buttons. Both buttons report the pressed button id to callback through DialogButtonListener3.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import app.dialogs.ResultCallback2
import app.databinding.TitleTextBinding
import com.sec.penup.R
import com.sec.penup.winset.WinsetAlertBuilder
import com.sec.penup.winset.WinsetDialogFragment
import com.sec.penup.ui.common.agreement.AgreementManager

class QuantityDialogFragment : WinsetDialogFragment() {
    /**
     * May stay null, in which case a press only dismisses the dialog.
     */
    var callback: ResultCallback2? = null

    private lateinit var binding: TitleTextBinding

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun setupDialog(savedInstanceState: Bundle?) {
    }

    override fun createBuilder(): WinsetAlertBuilder {
        val builder = WinsetAlertBuilder(requireActivity())

        builder.setPositiveButton(R.string.permission_agree, DialogButtonListener3(this, 0))
        builder.setNegativeButton(R.string.cancel, DialogButtonListener3(this, 1))
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.alert_dialog_with_text, null, false
        )
        val dv = AgreementManager.getMinorAge()
        // The age picks the plural form and also fills the first format argument, with the tab
        // name as the second. For example, an age of 14 selects the form for 14 and prints 14.
        val msg = resources.getQuantityString(R.plurals.splitted_other, dv, dv, getString(R.string.main_tab1))
        binding.titleText.text = msg

        builder.setView(binding.root)

        return builder
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {
        super.onCreateDialog(savedInstanceState)
        mAlertDialog = createBuilder().create()

        return mAlertDialog
    }
}
