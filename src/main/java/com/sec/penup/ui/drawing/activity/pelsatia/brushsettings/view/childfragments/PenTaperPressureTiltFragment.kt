/*
 * Builds the pen taper, pen pressure and tilt sections of the brush settings screen and keeps
 * their controls in step with brushAttributeInfo. onViewCreated creates three cards with
 * createSection and fills each card with sliders from createSlider. Every slider is wired to an
 * AttributeChangeListener whose index decides which attribute the slider writes. The taper card
 * also gets a tip animation switch wired through SwitchListener. loadBrushSettings runs the base
 * load first and then pushes the current attribute values back into every control.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.childfragments

import android.os.Bundle
import android.view.View
import com.sec.penup.R
import app.dialog.SwitchListener
import app.dradafen.setting.AttributeCardView
import app.dradafen.setting.SeekBarSettingView
import app.dradafen.setting.SwitchSettingView

@Suppress("PrivatePropertyName", "UNNECESSARY_SAFE_CALL")
class PenTaperPressureTiltFragment : BrushSettingsAttributeBaseFragment() {
    /**
     * Tilt degree is limited to 0 to 90 and shown with a degree sign.
     */
    private val degreeRange = intArrayOf(0, 90)
    /**
     * Pressure size and pressure flow are signed, from -100 to 100. Every other slider in this
     * fragment runs from 0 to 100.
     */
    private val pressureSizeRange = intArrayOf(-100, 100)
    private val pressureFlowRange = intArrayOf(-100, 100)

    /**
     * The controls are nullable and set only in onViewCreated. Their ?. calls in loadBrushSettings
     * do nothing for any control that has not been created yet.
     */
    private var frontTipSlider: SeekBarSettingView? = null
    private var endTipSlider: SeekBarSettingView? = null
    private var taperSizeSlider: SeekBarSettingView? = null
    private var taperOpacitySlider: SeekBarSettingView? = null
    private var taperTipSlider: SeekBarSettingView? = null
    private var tipAnimationSwitch: SwitchSettingView? = null
    /**
     * The three lateinit cards are assigned in onViewCreated. Reading one before that point throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var firstContainer: AttributeCardView

    private var pressureSizeSlider: SeekBarSettingView? = null
    private var pressureOpacitySlider: SeekBarSettingView? = null
    private var pressureFlowSlider: SeekBarSettingView? = null
    private lateinit var secondContainer: AttributeCardView

    private var tiltDegreeSlider: SeekBarSettingView? = null
    private var tiltOpacitySlider: SeekBarSettingView? = null
    private var tiltGradationSlider: SeekBarSettingView? = null
    private var tiltSizeSlider: SeekBarSettingView? = null
    private lateinit var thirdContainer: AttributeCardView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        firstContainer = createSection(resources.getString(R.string.pen_taper)).apply {
            // Each slider takes a title, a min, a max, a unit, null, its parent card, a flag and a
            // listener. In this taper card the flag is true for all five sliders. The listener
            // index, here 0, chooses the field, so this slider writes
            // penTaperAttribute.frontTipSize.
            frontTipSlider = createSlider(resources.getString(R.string.front_tip), 0, 100, "%", null, this, true, AttributeChangeListener(this@PenTaperPressureTiltFragment, 0))
            endTipSlider = createSlider(resources.getString(R.string.end_tip), 0, 100, "%", null, this, true, AttributeChangeListener(this@PenTaperPressureTiltFragment, 7))
            taperSizeSlider = createSlider(resources.getString(R.string.size), 0, 100, "%", null, this, true, AttributeChangeListener(this@PenTaperPressureTiltFragment, 8))
            taperOpacitySlider = createSlider(resources.getString(R.string.opacity), 0, 100, "%", null, this, true, AttributeChangeListener(this@PenTaperPressureTiltFragment, 9))
            taperTipSlider = createSlider(resources.getString(R.string.tip), 0, 100, "%", null, this, true, AttributeChangeListener(this@PenTaperPressureTiltFragment, 10))

            // The switch is built by hand rather than through createSlider. Its index 4 goes to
            // SwitchListener, a different listener, so it is not the tilt opacity index that
            // AttributeChangeListener uses.
            tipAnimationSwitch = SwitchSettingView(requireActivity()).apply {
                // The qualified this@PenTaperPressureTiltFragment is needed because inside this
                // apply block a plain resources would resolve to the switch view's own resources.
                mSwitchTitle?.text = this@PenTaperPressureTiltFragment.resources.getString(R.string.tip_animation)
                mSwitch?.setOnCheckedChangeListener(SwitchListener(this@PenTaperPressureTiltFragment, 4))
                mAttributesContainer?.addView(this)
            }
        }
        secondContainer = createSection(resources.getString(R.string.pen_pressure)).apply {
            // Pressure size uses index 11, which AttributeChangeListener handles in its else
            // branch.
            pressureSizeSlider = createSlider(resources.getString(R.string.size), pressureSizeRange[0], pressureSizeRange[1], "%", null, this, true, AttributeChangeListener(this@PenTaperPressureTiltFragment, 11))
            pressureOpacitySlider = createSlider(resources.getString(R.string.opacity), 0, 100, "%", null, this, true, AttributeChangeListener(this@PenTaperPressureTiltFragment, 1))
            // In the pressure card and the tilt card, the flag is false only on the last slider
            // created.
            pressureFlowSlider = createSlider(resources.getString(R.string.flow), pressureFlowRange[0], pressureFlowRange[1], "%", null, this, false, AttributeChangeListener(this@PenTaperPressureTiltFragment, 2))
        }
        thirdContainer = createSection(resources.getString(R.string.tilt_angle)).apply {
            // The tilt degree slider writes to index 3, penTiltAttribute.degree. Its range comes
            // from degreeRange, so it tops out at 90 rather than 100.
            tiltDegreeSlider = createSlider(resources.getString(R.string.degree), degreeRange[0], degreeRange[1], "\u00b0", null, this, true, AttributeChangeListener(this@PenTaperPressureTiltFragment, 3))
            tiltOpacitySlider = createSlider(resources.getString(R.string.opacity), 0, 100, "%", null, this, true, AttributeChangeListener(this@PenTaperPressureTiltFragment, 4))
            tiltGradationSlider = createSlider(resources.getString(R.string.gradation), 0, 100, "%", null, this, true, AttributeChangeListener(this@PenTaperPressureTiltFragment, 5))
            tiltSizeSlider = createSlider(resources.getString(R.string.tilt_width_size), 0, 100, "%", null, this, false, AttributeChangeListener(this@PenTaperPressureTiltFragment, 6))
        }
    }

    override fun loadBrushSettings() {
        // The base load runs before any control is touched. If brushAttributeInfo is null
        // afterwards, every control keeps its current value.
        super.loadBrushSettings()
        brushAttributeInfo?.let {
            // If setValue reports progress back through AttributeChangeListener, that listener's
            // equality check skips applyChanges for a value that has not changed.
            frontTipSlider?.setValue(it.penTaperAttribute.frontTipSize)
            endTipSlider?.setValue(it.penTaperAttribute.endTipSize)
            taperSizeSlider?.setValue(it.penTaperAttribute.size)
            taperOpacitySlider?.setValue(it.penTaperAttribute.opacity)
            taperTipSlider?.setValue(it.penTaperAttribute.tip)
            // The switch state is copied straight onto mSwitch, because only sliders have
            // setValue.
            tipAnimationSwitch?.mSwitch?.isChecked = it.penTaperAttribute.tipAnimation
            pressureSizeSlider?.setValue(it.penPressureAttribute.size)
            pressureOpacitySlider?.setValue(it.penPressureAttribute.opacity)
            pressureFlowSlider?.setValue(it.penPressureAttribute.flow)
            tiltDegreeSlider?.setValue(it.penTiltAttribute.degree)
            tiltOpacitySlider?.setValue(it.penTiltAttribute.opacity)
            tiltGradationSlider?.setValue(it.penTiltAttribute.gradation)
            tiltSizeSlider?.setValue(it.penTiltAttribute.size)
        }
    }
}
