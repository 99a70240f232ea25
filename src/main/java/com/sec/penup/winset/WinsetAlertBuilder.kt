package com.sec.penup.winset

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.app.AlertDialog

class WinsetAlertBuilder(@JvmField val context: Context) : AlertDialog.Builder(context,
        2132083061) {
    /**
     * Dialogs are anchored to the bottom of the screen, unless there is no window.
     */
    override fun create(): AlertDialog {
        val dialog = super.create()
        val window = dialog.window
        if (window != null) {
            window.setGravity(Gravity.BOTTOM)
        }
        return dialog
    }

    /**
     * Only the resource-id overload is replaced. When resources are null, no title is set at all.
     */
    override fun setTitle(titleId: Int): AlertDialog.Builder {
        val resources = this.context.resources
        if (resources != null) {
            val titleSide = resources.getDimensionPixelSize(
                    2131168340)
            val titleTop = resources.getDimensionPixelSize(
                        2131168341)
            val titleBottom = resources.getDimensionPixelSize(
                        2131168339)

            val textView = TextView(this.context)
            textView.text = this.context.getString(titleId)
            // The side padding is used for both left and right.
            textView.setPadding(titleSide, titleTop, titleSide, titleBottom)
            textView.setTextAppearance(2132083426)
            setCustomTitle(textView)
        }
        return this
    }
}
