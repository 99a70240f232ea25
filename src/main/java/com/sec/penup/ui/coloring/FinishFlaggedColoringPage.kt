/*
 * For a user-designed page, sends message 4 carrying the item through the observers' handler, then
 * always finishes the activity.
 */
package com.sec.penup.ui.coloring

import kotlin.reflect.ScreenHelpers

internal fun ColoringPageDetailActivity.finishFlaggedColoringPage() {
    coloringPageItem?.takeIf { it.isUserDesign }?.let {
        ScreenHelpers.coloringPageObservers().f.run {
            val msg = obtainMessage(4)
            msg.obj = it
            sendMessage(msg)
        }
    }
    finish()
}
