/*
 * Code SCOM_9720 reloads the detail and keeps the screen open.
 */
package com.sec.penup.ui.coloring

import kotlin.reflect.ScreenHelpers

internal fun ColoringPageDetailActivity.handleFlagError(errorCode: String?) {
    if (errorCode == "SCOM_9720") {
        detailController?.loadPageDetail(7)
        return
    }
    // Any other code, null included, notifies observers for a user-designed item, then finishes.
    coloringPageItem?.takeIf { it.isUserDesign }?.let {
        ScreenHelpers.coloringPageObservers().f.run {
            val msg = obtainMessage(4)
            msg.obj = it
            sendMessage(msg)
        }
    }
    finish()
}
