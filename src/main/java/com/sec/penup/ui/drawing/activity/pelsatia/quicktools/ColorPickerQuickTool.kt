/*
 * Manages a color picker view that is rebuilt each time it is shown. select makes the picker
 * visible, which removes and closes any old picker and builds a new one from the current colors,
 * while update closes it and forgets it. Colors flow through QuickToolsSettings: a change in the
 * picker updates the default color, the brush color and the dial color together. hsv is one
 * reusable three-float buffer for color conversions.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.quicktools

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import com.samsung.android.sdk.pen.setting.quicktool.SpenSettingQTColorPickerLayout
import com.samsung.android.sdk.pen.setting.quicktool.SpenSettingQTLayout
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCategories
import com.sec.penup.ui.drawing.activity.pelsatia.view.SpenProDrawingActivity
import com.sec.penup.ui.drawing.constants.ProDrawingConstants
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter

class ColorPickerQuickTool : QuickToolsHandler {

    lateinit var hsv: FloatArray

    var colorPicker: SpenSettingQTColorPickerLayout? = null

    constructor(
        activity: SpenProDrawingActivity,
        presenter: DrawingPresenter,
        rootLayout: SpenSettingQTLayout,
        quickToolsModel: QuickToolsViewState
    ) : super(
        activity,
        presenter,
        rootLayout,
        quickToolsModel
        ) {
        hsv = FloatArray(3)
    }

    override fun hitTest(x: Float, y: Float): Boolean = false

    override fun show() {
        // Copies the current default color into the dial color, then refreshes the colors and
        // hides the picker.
        QuickToolsSettings.dialColor = QuickToolsSettings.defaultColor
        if (BrushCategories.currentToolType === ProDrawingConstants.TOOL_TYPE.BRUSH) QuickToolsSettings.defaultColor =
            QuickToolsSettings.defaultColor
        viewManager.updateColors()
        setPickerVisibility(false)
    }

    override fun hide() {
    }

    override fun update() {
        colorPicker?.run {
            setVisibility(View.GONE, false)
            close()
            colorPicker = null
        }
    }

    override fun select(prevType: QuickToolsViewType) {
        setPickerVisibility(true)
    }

    fun setPickerVisibility(isVisible: Boolean) {
        val targetVisibility = if (isVisible) View.VISIBLE else View.GONE
        // A null colorPicker never equals the target, so showing with no picker still creates one.
        // Hiding with no picker does nothing, because the calls below are null-safe.
        if (colorPicker?.getVisibility() != targetVisibility) {
            if (isVisible) {
                colorPicker?.run {
                    (rootLayout as? ViewGroup)?.removeView(this)
                }
                // update closes the old picker and sets it to null, so createColorPicker always
                // starts from a fresh view.
                update()
                createColorPicker()
            }

            colorPicker?.setVisibility(targetVisibility, true)
        }
    }

    fun createColorPicker() {
        // The picker is built from the brush color. The same hsv buffer is then refilled with the
        // default color and set as the current color, and the picker starts GONE until
        // setPickerVisibility shows it.
        Color.colorToHSV(QuickToolsSettings.getBrushColor(), hsv)
        colorPicker = SpenSettingQTColorPickerLayout(activity, hsv).apply {
            setColorTheme(0)
            Color.colorToHSV(QuickToolsSettings.defaultColor, hsv)
            setCurrentColor(hsv)
            setVisibility(View.GONE)
        }.also {
            it.setOnActionListener(QuickToolsColorPickerListener(this))
            it.setOnColorChangedListener { color ->
                // Writes only when the picked color differs from the default color.
                if (QuickToolsSettings.defaultColor != color) {
                    colorPicker?.let { picker ->
                        QuickToolsSettings.defaultColor = color
                        QuickToolsSettings.setBrushColor(color)
                        viewManager.setDialColor(QuickToolsSettings.defaultColor)
                    }
                }
            }
            (rootLayout as? ViewGroup)?.apply {
                addView(it)
            }

        }
    }
}
