/*
 * Updates the separate action in the menu when a toggle changes: checked shows a done title and
 * shows the item only if both checks pass, while unchecked restores the separate title and sets
 * only its enabled state.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.content.Context
import android.view.Menu
import com.sec.penup.R
import app.bitmap.DrawingUtils
import app.util3.NetworkUtils

internal class MenuHandlerPrepareMenuCallback(private val menu: Menu, private val context: Context) : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        if (isChecked) {
            menu.findItem(R.id.action_drawing_separate).title = context.getString(R.string.penup_common_done)
            menu.findItem(R.id.action_drawing_separate).isVisible =
                DrawingUtils.isSemVersionSupported() && NetworkUtils.isNetworkAvailable()
        } else {
            menu.findItem(R.id.action_drawing_separate).title = context.getString(R.string.sdk_artwork_separate)
            // Only isEnabled changes here, so the visibility set in the checked branch stays as it
            // was.
            menu.findItem(R.id.action_drawing_separate).isEnabled = NetworkUtils.isNetworkAvailable()
        }
    }
}
