/*
 * Asks for confirmation before leaving the art filter screen. Only the positive button acts, by
 * calling DalmeViaActivity.callSuperOnBackPressed on holder's target; Cancel has no listener and
 * just closes the dialog.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Bundle
import com.sec.penup.R
import com.sec.penup.ui.dalmevia.DalmeViaActivity
import com.sec.penup.winset.WinsetAlertBuilder
import com.sec.penup.winset.WinsetDialogFragment
import dispatch.TypedCallback

class DalmeViaDialog() : WinsetDialogFragment(), DialogInterface.OnClickListener {
    /**
     * Must be set before the positive button is tapped, or the tap does nothing.
     */
    var holder: TypedCallback? = null

    override fun createBuilder(): WinsetAlertBuilder {
        val context = requireActivity()
        val builder = WinsetAlertBuilder(context)
        builder.setMessage(R.string.end_art_filter)
        builder.setPositiveButton(R.string.drawing_end, this)
                .setNegativeButton(R.string.common_cancel, null)

        return builder
    }

    override fun setupDialog(savedInstanceState: Bundle?) {}

    override fun onClick(dialog: DialogInterface, i: Int) {
        // Any other button value is ignored.
        if (i == DialogInterface.BUTTON_POSITIVE) {
            val holder = holder
            if (holder != null) {
                // holder.target must be an DalmeViaActivity, or this cast throws
                // ClassCastException.
                DalmeViaActivity.callSuperOnBackPressed(holder.target as DalmeViaActivity)
            }
        }
    }
}
