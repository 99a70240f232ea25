package com.sec.penup.ui.drawing.activity.basicpainting

import android.content.DialogInterface

/**
 * Buttons of the live drawing finished dialog. Type 0 (draw more) only closes the dialog; any other
 * type (post artwork) starts the post, which saves the drawing first.
 */
class DialogButtonListener(
    private val activity: SpenBelteVanActivity,
    private val type: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (type != 0) {
            activity.onPostStarted()
        }
    }
}
