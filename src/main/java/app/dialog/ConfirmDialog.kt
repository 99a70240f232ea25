package app.dialog

import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import callback.ResultCallback
import app.util3.DisplayUtils
import com.sec.penup.winset.WinsetAlertBuilder
import com.sec.penup.winset.WinsetDialogFragment

/**
 * Every button reports to listener with the raw DialogInterface button constant. Cancel reports
 * through onCancel instead.
 */
class ConfirmDialog : WinsetDialogFragment(), DialogInterface.OnClickListener {
    var messageRes: String? = null
    var positiveText: String? = null
    var negativeText: String? = null
    var neutralText: String? = null
    /**
     * Both optional buttons default to shown (the neutral one with neutralText as its label). Clear
     * these before the builder is created to omit them.
     */
    var neutralEnabled: Boolean = true
    var negativeEnabled: Boolean = true
    var listener: ResultCallback? = null

    public override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onCancel()
    }

    override fun onClick(dialogInterface: DialogInterface, value:Int) {
        listener?.onButtonClick(value)
    }

    override fun setupDialog(savedInstanceState: Bundle?) {

    }

    override fun createBuilder(): WinsetAlertBuilder {
        val builder = WinsetAlertBuilder(requireActivity())
        builder.setMessage(messageRes)
        builder.setPositiveButton(positiveText, this)
        if(negativeEnabled) {
            builder.setNegativeButton(negativeText, this)
        }
        if(neutralEnabled) {
            builder.setNeutralButton(neutralText, this)
        }
        builder.setOnCancelListener(this)
        return builder
    }

    /**
     * super.onCreateDialog assigns mAlertDialog, which the window lookup needs. Only on large-width
     * screens is the system UI made transparent.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {
        mAlertDialog = super.onCreateDialog(savedInstanceState)
        val window = mAlertDialog.window
        if(window != null && DisplayUtils.isLargeWidth(activity)) {
            DisplayUtils.setTransparentSystemUi(window)
        }
        return mAlertDialog
    }

    companion object {
        const val DEFAULT_ID: Int = 0
    }
}
