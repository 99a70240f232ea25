/*
 * Asks whether to delete a comment. The Delete button is handled entirely by positiveListener,
 * Cancel just closes the dialog, and Delete is marked as the highlighted button.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Bundle
import com.sec.penup.R
import com.sec.penup.winset.WinsetAlertBuilder
import com.sec.penup.winset.WinsetDialogFragment

class SimpleConfirmDialog() : WinsetDialogFragment() {
    /**
     * Read when createBuilder runs, so it must be set before the dialog is created; assigning it
     * later does not change the button.
     */
    var positiveListener: DialogInterface.OnClickListener? = null

    override fun setupDialog(savedInstanceState: Bundle?) {}

    override fun createBuilder(): WinsetAlertBuilder {
        val context = requireActivity()
        val builder = WinsetAlertBuilder(context)
        builder.setMessage(R.string.comment_tab_delete_comment)
        builder.setPositiveButton(R.string.common_delete, positiveListener)
                .setNegativeButton(R.string.common_cancel, null)

        return builder
    }

    override val highlightedButton: Int
        get() = DialogInterface.BUTTON_POSITIVE

    companion object {
        const val requestCode: Int = 0
    }
}
