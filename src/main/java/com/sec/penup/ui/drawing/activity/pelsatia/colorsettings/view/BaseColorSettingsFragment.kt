/*
 * Base for the color settings panes. It holds the host fragment and the colorPickerController, and
 * a view type that starts at 1. propagateColor sends a color chosen in the wheel or slider pane to
 * the controller, to the other pane and to the new palette's default color. Subclasses supply
 * refreshSelection.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

abstract class BaseColorSettingsFragment : Fragment() {
    var hostFragment: Fragment? = null
    var viewType: Int
    var colorPickerController: ColorPaletteCreationFragment? = null

    init {
        viewType = 1
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument, or any value other than 2, leaves viewType at 1.
        arguments?.getInt("color_picker_view_type")?.let {
            if (2 == it) {
                viewType = 2
            }
        }
    }

    fun propagateColor(color: Int) {
        colorPickerController?.let { p ->
            when (this) {
                is ColorWheelFragment -> {
                    p.updateSelectedColor(color)
                    // In both branches the other pane and the palette are updated only when both
                    // exist. The slider's seek bars are redrawn only when its color actually
                    // changes.
                    p.colorSliderFragment?.let { f ->
                        p.newPaletteFragment?.let { palette ->
                            if (f.selectedColor != color) {
                                f.selectedColor = color
                                f.updateHsbSeekBars()
                            }
                            palette.defaultColor = color
                        }
                    }
                }
                is ColorSliderFragment -> {
                    p.updateSelectedColor(color)
                    p.colorWheelFragment?.let { f ->
                        p.newPaletteFragment?.let { palette ->
                            f.setSelectedColor(color)
                            palette.defaultColor = color
                        }
                    }
                }
                else -> {}
            }
        }
    }

    abstract fun refreshSelection()
}
