/*
 * Slider callback for BrushSettingsFragment: the constant given at construction picks one brush
 * field, and each progress change writes that field and pushes it to the editor. Size and opacity
 * are written to brushInfo and sent with applyBrushInfo, and the other fields are in
 * brushAttributeInfo and go through applyChanges. A write happens only when forceChange is set or
 * the value differs, so repeated progress on the same value does nothing.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.childfragments

import app.dradafen.setting.ProgressChangedListener

class BrushSettingsSliderListener(private val owner: BrushSettingsFragment, private val value: Int) : ProgressChangedListener {
    /**
     * showSnackbar is passed on as showBrush and forceChange as postUpdate. For example, progress
     * 50 with sizeLevel already 50.0 and forceChange false changes nothing.
     */
    override fun onProgressChanged(progress: Int, showSnackbar: Boolean, forceChange: Boolean) {
        when (value) {
            VALUE_BRUSH_SIZE -> owner.brushInfo?.let {
                if (forceChange || it.sizeLevel != progress.toFloat()) {
                    it.sizeLevel = progress.toFloat()
                    owner.applyBrushInfo(showSnackbar, forceChange)
                }
            }
            VALUE_MAX_SIZE -> owner.brushAttributeInfo?.apply {
                // Unlike the other branches, this one also requires the matching slider to exist.
                owner.maxSizeSlider?.let { if (forceChange || penProperty.maxSize != progress.toFloat()) {
                    penProperty.maxSize = progress.toFloat()
                    owner.applyChanges(showSnackbar, forceChange)
                } }
            }
            VALUE_MIN_SIZE -> owner.brushAttributeInfo?.apply {
                owner.minSizeSlider?.let { if (forceChange || penProperty.minSize != progress.toFloat()) {
                    penProperty.minSize = progress.toFloat()
                    owner.applyChanges(showSnackbar, forceChange)
                } }
            }
            VALUE_OPACITY ->  owner.brushInfo?.let { if (forceChange || it.colorAlphaLevel != progress.toFloat()) {
                it.colorAlphaLevel = progress.toFloat()
                owner.applyBrushInfo(showSnackbar, forceChange)
            } }
            VALUE_MAX_OPACITY -> owner.brushAttributeInfo?.apply { if (forceChange || penProperty.maxOpacity != progress.toFloat()) {
                penProperty.maxOpacity = progress.toFloat()
                owner.applyChanges(showSnackbar, forceChange)
            } }
            VALUE_MIN_OPACITY -> owner.brushAttributeInfo?.apply { if (forceChange || penProperty.minOpacity != progress.toFloat()) {
                penProperty.minOpacity = progress.toFloat()
                owner.applyChanges(showSnackbar, forceChange)
            } }
            VALUE_SPACING -> owner.brushAttributeInfo?.apply { if (forceChange || strokePathAttribute.spacing != progress.toFloat()) {
                strokePathAttribute.spacing = progress.toFloat()
                owner.applyChanges(showSnackbar, forceChange)
                // After the write, the size sliders' bounds follow the new spacing, and if they
                // change, updateSpacingRange calls applyChanges a second time.
                owner.updateSpacingRange()
            } }
            VALUE_JITTER -> owner.brushAttributeInfo?.apply { if (forceChange || strokePathAttribute.jitter != progress.toFloat()) {
                strokePathAttribute.jitter = progress.toFloat()
                owner.applyChanges(showSnackbar, forceChange)
            } }
            else -> owner.brushAttributeInfo?.apply { if (forceChange || strokePathAttribute.fallOff != progress.toFloat()) {
                strokePathAttribute.fallOff = progress.toFloat()
                owner.applyChanges(showSnackbar, forceChange)
            } }
        }
    }

    /**
     * Selector values the fragment passes to the constructor; each one picks a when branch above.
     */
    companion object {
        const val VALUE_BRUSH_SIZE = 0
        const val VALUE_MAX_SIZE = 1
        const val VALUE_MIN_SIZE = 2
        const val VALUE_OPACITY = 3
        const val VALUE_MAX_OPACITY = 4
        const val VALUE_MIN_OPACITY = 5
        const val VALUE_SPACING = 6
        const val VALUE_JITTER = 7
        const val VALUE_FALL_OFF = 8
    }
}
