/*
 * Asks the user to rate the app using three buttons. Each button gets its own RatingClickListener,
 * with types 0, 1 and 2, which log the choice and, for 0 and 2, set the completion flag. A key
 * listener of type 4 is attached once the dialog exists.
 */
package app.dialog

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import app.dialogs.DialogKeyListener
import com.sec.penup.R
import com.sec.penup.winset.WinsetAlertBuilder
import com.sec.penup.winset.WinsetDialogFragment

class RatingPopupDialog : WinsetDialogFragment() {
    override fun setupDialog(savedInstanceState: Bundle?) {}
    override fun createBuilder(): WinsetAlertBuilder {
        val builder = WinsetAlertBuilder(requireActivity())
        builder.setTitle(R.string.rating_view_title)
        builder.setMessage(R.string.rating_view_contents)
        builder.setPositiveButton(R.string.rating_view_now, RatingClickListener(this, 0))
                .setNegativeButton(R.string.rating_view_not_now, RatingClickListener(this, 1))
                .setNeutralButton(R.string.rating_view_no_thanks, RatingClickListener(this, 2))
        return builder
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {
        mAlertDialog = super.onCreateDialog(savedInstanceState)
        // This has to come after super.onCreateDialog, which creates mAlertDialog. The key listener
        // uses type 4.
        mAlertDialog.setOnKeyListener(DialogKeyListener(this, 4))
        return mAlertDialog
    }

    companion object {
        const val DEFAULT_ID: Int = 0
    }
}
