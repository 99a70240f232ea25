/*
 * Shows a delete confirmation whose message depends on how many colors are involved, and forwards
 * a confirmed delete to the registered callback. The caller sets count and listener beforehand;
 * createBuilder reads count once when building, and onClick reads listener when a button is
 * pressed.
 */
package app.countdialog

import android.content.DialogInterface
import android.os.Bundle
import app.callback.PaletteDeleteCallback
import com.sec.penup.R
import com.sec.penup.winset.WinsetAlertBuilder
import com.sec.penup.winset.WinsetDialogFragment

class ItemCountDialogFragment : WinsetDialogFragment(), DialogInterface.OnClickListener {

    var count = 0

    var listener: PaletteDeleteCallback? = null

    override fun setupDialog(savedInstanceState: Bundle?) {
    }

    override fun createBuilder(): WinsetAlertBuilder {
        val builder = WinsetAlertBuilder(requireActivity())
        val message: String
        // A count of 0 or 1 uses the single-color text; e.g. count 3 picks the plural form for 3
        // and fills 3 into it.
        if (count <= 1) {
            message = getString(R.string.delete_this_color)
        } else {
            message = String.format(resources.getQuantityString(R.plurals.delete_color_set,
                    count, count))
        }
        builder.setMessage(message)
                .setPositiveButton(R.string.delete, this)
                .setNegativeButton(R.string.cancel, this)
        return builder

    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        if (which == DialogInterface.BUTTON_POSITIVE && listener != null) {
            listener!!.onDeleteConfirmed(null)
        }
    }

    companion object {

        const val DEFAULT_VALUE = 0
    }
}
