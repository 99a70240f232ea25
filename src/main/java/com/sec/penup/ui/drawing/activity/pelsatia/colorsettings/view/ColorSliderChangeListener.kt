/*
 * Keeps the HSB and RGB slider pages in step. A user drag on one model's SeekBar records the new
 * value through the fragment, then asks the fragment to refresh the other model's SeekBars.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import android.widget.SeekBar
import com.sec.penup.common.tools.CommonUtils

/**
 * Handles changes in HSB and/or RGB color slider's SeekBars.
 * A sliderModelCode of 0 drives the HSB slider, any other value the RGB slider.
 */

class ColorSliderChangeListener(private val colorSliderFragment: ColorSliderFragment, private val sliderModelCode: Int) :
        SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        when (sliderModelCode) {
            0 -> {
                // Only user drags propagate. Programmatic setProgress calls arrive with fromUser
                // false, so refreshing one model's bars does not start another refresh of the
                // first model.
                if (fromUser) {
                    // changeSeekBarProgress is false because the dragged SeekBar already shows
                    // this progress.
                    colorSliderFragment.setHsbProgress(seekBar, progress, changeSeekBarProgress = false, getInput = true)
                    colorSliderFragment.updateRgbSeekBars()
                }
            }
            else -> {
                if (fromUser) {
                    colorSliderFragment.setRgbProgress(seekBar, progress, changeSeekBarProgress = false, getInput = true)
                    colorSliderFragment.updateHsbSeekBars()
                }
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        when (sliderModelCode) {
            0 -> {
                // Both models hide the soft keyboard as soon as a drag starts.
                CommonUtils.hideKeyboard(colorSliderFragment.context, seekBar)
            }
            else -> {
                CommonUtils.hideKeyboard(colorSliderFragment.context, seekBar)
            }
        }
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }
}
