/*
 * Copies the observed view's y onto the quick settings container whenever its height changes,
 * clamping negative values to 0; other layout changes are ignored.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.view.View

class QuickSettingsLayoutListener(val owner: QuickSettingsPanel) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        if (bottom - top != oldBottom - oldTop) {
            val y = v.y
            owner.quickSettingBinding.quickSettingsContainer.y = if (y < 0.0f) 0.0f else y
        }
    }
}
