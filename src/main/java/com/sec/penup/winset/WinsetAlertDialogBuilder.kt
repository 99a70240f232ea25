/*
 * Builds the app's alert dialogs with the dialog theme and a padded custom title view. It puts the
 * created window at the bottom of the screen and can clear the background of a view passed to
 * setView. Callers use it like any AlertDialog.Builder.
 */
package com.sec.penup.winset

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.sec.penup.R

class WinsetAlertDialogBuilder @JvmOverloads constructor(context: Context, removeBackground: Boolean = false) :
    AlertDialog.Builder(context, R.style.DialogTheme) {
    private val context: Context = context
    /**
     * Clearing is done only when it is requested and the context is not a WinsetMarker; in every
     * other case setView passes the view through unchanged.
     */
    private val removeBackground: Boolean =
        removeBackground && context !is WinsetMarker

    override fun setTitle(titleId: Int): AlertDialog.Builder {
        // If resources is null, no custom title is set and the title id is ignored; the builder is
        // returned either way so calls can chain.
        context.resources?.run {
            val paddingSideSize = getDimensionPixelSize(R.dimen.winset_dialog_title_padding_side)
            val paddingTopSize = getDimensionPixelSize(R.dimen.winset_dialog_title_padding_top)
            val paddingBottomSize = getDimensionPixelSize(R.dimen.winset_dialog_title_padding_bottom)
            val customTitle = TextView(context)
            customTitle.text = context.getString(titleId)
            customTitle.setPadding(paddingSideSize, paddingTopSize, paddingSideSize, paddingBottomSize)
            customTitle.setTextAppearance(R.style.TextAppearance_DialogTitle)
            customTitle
        }?.also { customTitle ->
            setCustomTitle(customTitle)
        }

        return this
    }

    override fun create(): AlertDialog {
        return super.create().also {
            it.window?.setGravity(Gravity.BOTTOM)
        }
    }

    override fun setView(view: View?): AlertDialog.Builder {
        if (removeBackground) {
            view?.background = null
        }
        return super.setView(view)
    }
}
