package com.sec.penup.ui.coloring

import kotlin.reflect.v_2

/**
 * Only user-designed pages are sent with what code 4; every page finishes.
 */
internal fun ColoringPageDetailActivity.finishFlaggedColoringPage() {
    coloringPageItem?.takeIf { it.isUserDesign }?.let {
        v_2.I().f.run {
            val msg = obtainMessage(4)
            msg.obj = it
            sendMessage(msg)
        }
    }
    finish()
}
