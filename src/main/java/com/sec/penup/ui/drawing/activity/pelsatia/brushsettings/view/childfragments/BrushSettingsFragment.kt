/*
 * Brush tab with three cards of sliders: size, opacity, and stroke spacing, jitter and fall-off.
 * onViewCreated builds the sliders, each bound to a BrushSettingsSliderListener whose constant
 * names the field it edits, and loadBrushSettings then copies current values into them. Size and
 * opacity live in brushInfo and are pushed with applyBrushInfo, while the rest live in
 * brushAttributeInfo and go through the inherited applyChanges. updateSpacingRange ties the upper
 * bound of the two size-attribute sliders to the current spacing.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.childfragments

import android.os.Bundle
import android.view.View
import com.sec.penup.R
import app.dradafen.setting.AttributeCardView
import app.dradafen.setting.SeekBarSettingView
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.model.BrushSettingsModel
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.BrushSettingsPagerAdapter
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.BrushSettingsView2
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.childfragments.BrushSettingsSliderListener.Companion.VALUE_BRUSH_SIZE
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.childfragments.BrushSettingsSliderListener.Companion.VALUE_FALL_OFF
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.childfragments.BrushSettingsSliderListener.Companion.VALUE_JITTER
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.childfragments.BrushSettingsSliderListener.Companion.VALUE_MAX_OPACITY
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.childfragments.BrushSettingsSliderListener.Companion.VALUE_MAX_SIZE
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.childfragments.BrushSettingsSliderListener.Companion.VALUE_MIN_OPACITY
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.childfragments.BrushSettingsSliderListener.Companion.VALUE_MIN_SIZE
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.childfragments.BrushSettingsSliderListener.Companion.VALUE_OPACITY
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.childfragments.BrushSettingsSliderListener.Companion.VALUE_SPACING
import kotlin.math.pow

class BrushSettingsFragment : BrushSettingsAttributeBaseFragment() {
    private var shapeContainer: AttributeCardView? = null
    private var spacingSlider: SeekBarSettingView? = null
    private var jitterSlider: SeekBarSettingView? = null
    private var fallOffSlider: SeekBarSettingView? = null

    private var sizeContainer: AttributeCardView? = null
    private var sizeSlider: SeekBarSettingView? = null
    var maxSizeSlider: SeekBarSettingView? = null
    var minSizeSlider: SeekBarSettingView? = null

    private var opacityContainer: AttributeCardView? = null
    private var opacitySlider: SeekBarSettingView? = null
    var minOpacitySlider: SeekBarSettingView? = null
    var maxOpacitySlider: SeekBarSettingView? = null

    /**
     * Bounds are stored as [min, max]. sizeAttributeRange is the full span for the max and min
     * size sliders, and updateSpacingRange narrows it.
     */
    private val sizeRange = intArrayOf(1, 100)
    private val opacityRange = intArrayOf(1, 100)
    private val sizeAttributeRange = intArrayOf(1, 1600)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        var title: String = ""

        // Size
        sizeContainer = createSection(null)

        title = resources.getString(R.string.info_brush_size)
        // Within each card the last slider passes false for isDefaultThumb, and the others pass
        // true.
        sizeSlider = createSlider(title, sizeRange[0], sizeRange[1], "%", null, sizeContainer!!, true, BrushSettingsSliderListener(this, VALUE_BRUSH_SIZE))

        title = getString(R.string.info_maximum_size)
        // dependentAttribute names the bound opposite the one the slider edits: this slider edits
        // maxSize and gets MIN_SIZE.
        maxSizeSlider = createSlider(title, sizeAttributeRange[0], sizeAttributeRange[1], null, "MIN_SIZE", sizeContainer!!, true, BrushSettingsSliderListener(this, VALUE_MAX_SIZE))
        title = getString(R.string.info_minimum_size)
        minSizeSlider = createSlider(title, sizeAttributeRange[0], sizeAttributeRange[1], null, "MAX_SIZE", sizeContainer!!, false, BrushSettingsSliderListener(this, VALUE_MIN_SIZE))

        // Opacity
        opacityContainer = createSection(null)
        title = resources.getString(R.string.info_opacity)

        opacitySlider = createSlider(title, opacityRange[0], opacityRange[1], "%", null, opacityContainer!!, true, BrushSettingsSliderListener(this, VALUE_OPACITY))

        title = getString(R.string.info_minimum_opacity)
        // This slider edits maxOpacity (listener VALUE_MAX_OPACITY, loaded from
        // penProperty.maxOpacity) and so takes MIN_OPACITY; the next slider mirrors it for
        // minOpacity.
        minOpacitySlider = createSlider(title, opacityRange[0], opacityRange[1], "%", "MIN_OPACITY", opacityContainer!!, true, BrushSettingsSliderListener(this, VALUE_MAX_OPACITY))

        title = getString(R.string.info_maximum_opacity)
        maxOpacitySlider = createSlider(title, opacityRange[0], opacityRange[1], "%", "MAX_OPACITY", opacityContainer!!, false, BrushSettingsSliderListener(this, VALUE_MIN_OPACITY))

        // Spacing, jitter and fall off
        shapeContainer = createSection(null)
        title = resources.getString(R.string.info_spacing)
        // The shape sliders run from 0, while the size and opacity sliders start at 1.
        spacingSlider = createSlider(title, 0, 100, "%", null, shapeContainer!!, true, BrushSettingsSliderListener(this, VALUE_SPACING))

        title = resources.getString(R.string.info_jitter)
        jitterSlider = createSlider(title, 0, 100, "%", null, shapeContainer!!, true, BrushSettingsSliderListener(this, VALUE_JITTER))

        title = resources.getString(R.string.info_fall_off)
        fallOffSlider = createSlider(title, 0, 100, "%", null, shapeContainer!!, false, BrushSettingsSliderListener(this, VALUE_FALL_OFF))
    }
    override fun loadBrushSettings() {
        // super refreshes brushInfo and brushAttributeInfo first, and each block below is skipped
        // if its source is null.
        super.loadBrushSettings()
        brushInfo?.let {
            sizeSlider?.setValue(it.sizeLevel)
            opacitySlider?.setValue(it.colorAlphaLevel)
        }

        brushAttributeInfo?.let {
            maxSizeSlider?.setAttributeInfo(it)
            minSizeSlider?.setAttributeInfo(it)
            minOpacitySlider?.setAttributeInfo(it)
            maxOpacitySlider?.setAttributeInfo(it)

            maxSizeSlider?.setValue(it.penProperty.maxSize)
            minSizeSlider?.setValue(it.penProperty.minSize)
            // This runs after both size values are set, and it uses the spacing already held in
            // brushAttributeInfo. It may call applyChanges(true, true), so loading can post a
            // brush update.
            updateSpacingRange()

            minOpacitySlider?.setValue(it.penProperty.maxOpacity)
            maxOpacitySlider?.setValue(it.penProperty.minOpacity)

            spacingSlider?.setValue(it.strokePathAttribute.spacing)
            jitterSlider?.setValue(it.strokePathAttribute.jitter)
            fallOffSlider?.setValue(it.strokePathAttribute.fallOff)
        }
    }

    /**
     * Counterpart of applyChanges for brushInfo, which holds the size level and alpha level. It
     * takes the same presenter, adapter, listener and view path, but never touches the enabled
     * flag or refreshes other fragments. Once a presenter is set, brushInfo must be non-null, or
     * the !! throws.
     */
    public fun applyBrushInfo(showBrush: Boolean, postUpdate: Boolean) {
        val pres = presenter ?: return
        val brushInfo = brushInfo!!

        val parent = pres.target as BrushSettingsPagerAdapter
        val listener = parent.listener ?: return

        val parentView = listener.target as BrushSettingsView2

        BrushSettingsView2.applyBrushInfo(parentView, brushInfo)

        if (showBrush) {
            BrushSettingsModel.instance.let {
                it.brushSettingsModel.changed = true
                parentView.mBinding.rightIcon.visibility = View.VISIBLE
            }

            parentView.postBrushUpdate(postUpdate)
        }
    }

    /**
     * Sets the upper bound of both size-attribute sliders to 100 + min(spacing^2.8, 1500),
     * truncated. For example, spacing 0 gives 100, spacing 10 gives 100 + 630.96 = 730, and
     * spacing 14 or more reaches the cap of 1600. If either slider reports a changed range, the
     * change is pushed with applyChanges(true, true).
     */
    public fun updateSpacingRange() {
        // Returns early until onViewCreated has built the size sliders.
        if (minSizeSlider == null || maxSizeSlider == null)
            return

        brushAttributeInfo?.let {
            val value : Float = it.strokePathAttribute.spacing.toFloat()
            val spacingInPx : Float = 100f + value.pow(2.8f).coerceAtMost(1500f)
            val roundedSpacingValue : Int = spacingInPx.toInt()

            var rangeUpdated = minSizeSlider!!.setRange(sizeAttributeRange[0], if (roundedSpacingValue > sizeAttributeRange[1]) sizeAttributeRange[1] else roundedSpacingValue)
            // `or` does not short-circuit, so the max slider's range is set even when the min
            // slider's range already changed.
            rangeUpdated = rangeUpdated or maxSizeSlider!!.setRange(sizeAttributeRange[0], if (roundedSpacingValue > sizeAttributeRange[1]) sizeAttributeRange[1] else roundedSpacingValue)

            if (rangeUpdated)
                applyChanges(true, true)
        }
    }
}
