/*
 * Confirms ending a drawing. The End button passes its raw button constant to listener, and Cancel
 * has no listener and only closes the dialog.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Bundle
import callback.ResultCallback
import com.sec.penup.R
import com.sec.penup.winset.WinsetAlertBuilder
import com.sec.penup.winset.WinsetDialogFragment

class OptionDialog() : WinsetDialogFragment(), DialogInterface.OnClickListener {
    var listener: ResultCallback? = null

    override fun createBuilder(): WinsetAlertBuilder {
        val context = requireActivity()
        val builder = WinsetAlertBuilder(context)
        builder.setMessage(R.string.drawing_end_get_premium)
        builder.setPositiveButton(R.string.drawing_end, this)
                .setNegativeButton(R.string.common_cancel, null)

        return builder
    }

    override fun setupDialog(savedInstanceState: Bundle?) {}

    override fun onClick(dialog: DialogInterface, which: Int) {
        // Only the positive button reaches here, because the negative button was given a null
        // listener.
        listener?.onButtonClick(which)
    }
}
