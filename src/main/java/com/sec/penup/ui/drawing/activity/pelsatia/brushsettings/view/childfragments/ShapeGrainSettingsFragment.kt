/*
 * Builds the shape and grain sections of the brush settings screen. Each section has a
 * BrushTextureLayout picker followed by sliders. Every control is wired to a
 * BrushShapeGrainListener with an index from 0 to 7, following creation order: the shape picker is
 * 0, scatter and rotation are 1 and 2, the grain picker is 3, and the grain sliders are 4 to 7.
 * loadBrushSettings copies brushAttributeInfo into both pickers and all six sliders.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.childfragments

import android.os.Bundle
import android.view.View
import com.sec.penup.R
import app.dradafen.setting.AttributeCardView
import app.dradafen.setting.BrushTextureLayout
import app.dradafen.setting.SeekBarSettingView

class ShapeGrainSettingsFragment : BrushSettingsAttributeBaseFragment() {
    /**
     * defaultRange, from 0 to 100, is used for scatter. signedRange, from -100 to 100, is used for
     * both rotation sliders.
     */
    private val defaultRange = intArrayOf(0, 100)
    private val signedRange = intArrayOf(-100, 100)

    private var primaryImagePicker: BrushTextureLayout? = null
    private var scatterSlider: SeekBarSettingView? = null
    private var rotationSlider: SeekBarSettingView? = null
    /**
     * The lateinit cards are assigned at the start of onViewCreated, before any control is
     * attached to them.
     */
    private lateinit var firstSettingContainer: AttributeCardView

    private var secondaryImagePicker: BrushTextureLayout? = null
    private var grainMovementSlider: SeekBarSettingView? = null
    private var grainScaleSlider: SeekBarSettingView? = null
    private var grainRotationSlider: SeekBarSettingView? = null
    private var grainDepthSlider: SeekBarSettingView? = null
    private lateinit var secondSettingContainer: AttributeCardView


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Unlike the taper and pressure fragment, these sliders are added after the apply block by
        // passing the card explicitly to createSlider.
        firstSettingContainer = createSection(resources.getString(R.string.shape))
        // The picker is kept in the inherited primarySettingsView as well as in primaryImagePicker.
        primarySettingsView = BrushTextureLayout(requireActivity(), 6109).apply {
            setImageSourceAttributeChangeListener(BrushShapeGrainListener(this@ShapeGrainSettingsFragment, 0))
            firstSettingContainer.mAttributesContainer?.addView(this)
        }
        // The picker reference is copied from the inherited field after apply has finished, so
        // both fields point to the same view.
        primaryImagePicker = primarySettingsView
        scatterSlider = createSlider(resources.getString(R.string.scatter), defaultRange[0], defaultRange[1], "%", null, firstSettingContainer, true, BrushShapeGrainListener(this,1))
        // Rotation accepts negative values through signedRange. It is the last shape slider, and
        // the only one in this card created with the flag set to false.
        rotationSlider = createSlider(resources.getString(R.string.rotation), signedRange[0], signedRange[1], "%", null, firstSettingContainer, false, BrushShapeGrainListener(this, 2))

        secondSettingContainer = createSection(resources.getString(R.string.grain))
        // The grain card follows the same pattern as the shape card: an inherited field holds the
        // picker, and its listener index is 3.
        secondarySettingsView = BrushTextureLayout(requireActivity(), 6110).apply {
            setImageSourceAttributeChangeListener(BrushShapeGrainListener(this@ShapeGrainSettingsFragment, 3))
            secondSettingContainer.mAttributesContainer?.addView(this)
        }
        secondaryImagePicker = secondarySettingsView
        // Movement, scale and depth run from 0 to 100, while grain rotation runs from -100 to 100.
        // Depth, created last, is the only grain slider with the flag set to false.
        grainMovementSlider = createSlider(resources.getString(R.string.movement), 0, 100, "%", null, secondSettingContainer, true, BrushShapeGrainListener(this,4))
        grainScaleSlider = createSlider(resources.getString(R.string.scale), 0, 100, "%", null, secondSettingContainer, true, BrushShapeGrainListener(this, 5))
        grainRotationSlider = createSlider(resources.getString(R.string.rotation), signedRange[0], signedRange[1], "%", null, secondSettingContainer, true, BrushShapeGrainListener(this, 6))
        grainDepthSlider = createSlider(resources.getString(R.string.depth), 0, 100, "%", null, secondSettingContainer, false, BrushShapeGrainListener(this, 7))
    }

    override fun loadBrushSettings() {
        super.loadBrushSettings()
        brushAttributeInfo?.let {
            // Each picker receives the whole attribute object rather than a single field.
            primaryImagePicker?.setValue(it)
            scatterSlider?.setValue(it.shapeAttribute.scatter)
            rotationSlider?.setValue(it.shapeAttribute.rotation)
            secondaryImagePicker?.setValue(it)
            grainMovementSlider?.setValue(it.grainAttribute.movement)
            grainScaleSlider?.setValue(it.grainAttribute.scale)
            grainRotationSlider?.setValue(it.grainAttribute.rotation)
            grainDepthSlider?.setValue(it.grainAttribute.depth)
        }
    }
}
