/*
 * Builds AlertDialogs in DialogTheme that sit at the bottom of the screen. When the title is given
 * by resource id, it becomes a padded TextView with the dialog title text appearance.
 */
package com.sec.penup.winset

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.sec.penup.R

class WinsetAlertBuilder(@JvmField val context: Context) : AlertDialog.Builder(context,
        R.style.DialogTheme) {
    override fun create(): AlertDialog {
        val dialog = super.create()
        // Gravity is set on the window of the dialog that super.create() made; a null window keeps
        // the default placement.
        val window = dialog.window
        if (window != null) {
            window.setGravity(Gravity.BOTTOM)
        }
        return dialog
    }

    /**
     * Only this resource-id overload is restyled; a CharSequence title stays plain. Side padding
     * is used for both left and right.
     */
    override fun setTitle(titleId: Int): AlertDialog.Builder {
        val resources = this.context.resources
        // With null resources no title is set at all, yet the builder is still returned for
        // chaining.
        if (resources != null) {
            val titleSide = resources.getDimensionPixelSize(
                    R.dimen.winset_dialog_title_padding_side)
            val titleTop = resources.getDimensionPixelSize(
                        R.dimen.winset_dialog_title_padding_top)
            val titleBottom = resources.getDimensionPixelSize(
                        R.dimen.winset_dialog_title_padding_bottom)

            val textView = TextView(this.context)
            textView.text = this.context.getString(titleId)
            textView.setPadding(titleSide, titleTop, titleSide, titleBottom)
            textView.setTextAppearance(R.style.TextAppearance_DialogTitle)
            setCustomTitle(textView)
        }
        return this
    }
}
