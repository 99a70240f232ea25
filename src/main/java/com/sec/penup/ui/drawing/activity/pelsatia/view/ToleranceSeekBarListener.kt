/*
 * Passes user-driven tolerance changes to SelectionMenu.setTolerance. When a drag ends, it saves
 * the bar's progress in the default preferences.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.widget.SeekBar
import com.sec.penup.common.tools.PreferenceRegistry

class ToleranceSeekBarListener(val callback: SelectionMenu) :
    SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(
        seekBar: SeekBar,
        progress: Int,
        fromUser: Boolean,
    ) {
        // Calls with fromUser false, such as programmatic progress changes, leave the tolerance
        // unchanged.
        if (fromUser) {
            callback.setTolerance(progress)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        PreferenceRegistry
            .defaultPreferences
            .putInt(seekBar.progress, "KEY_AUTO_SELECT_TOLERANCE_SEEKBAR_INDEX")
    }
}
