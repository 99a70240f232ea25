package com.sec.penup.common.tools

import android.view.View

/** View refresh helper of the live drawing animator. */
object ViewHelper {
    /** Redraws the view (the replay timeline after the sub menu changes); a null view is skipped. */
    @JvmStatic
    fun updateView(view: View?) {
        view?.invalidate()
    }
}
