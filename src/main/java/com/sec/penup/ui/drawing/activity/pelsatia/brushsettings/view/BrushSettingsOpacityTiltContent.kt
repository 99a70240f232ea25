/*
 * Renders one of two brush-settings panels inside a column, and the constructor used decides which
 * one. The opacity panel shows opacity, max opacity and min opacity. The tilt panel shows angle,
 * opacity, softness and stroke thickness. invoke casts the raw Compose arguments and dispatches on
 * type. Each panel reads slider values from the MutableState fields, draws a SliderSetting for
 * each value, and gives it a remembered callback built around brushSettings and that same state.
 * The field extra is shared by both shapes of the object, so type and extra must always agree, and
 * remembered slots are read in a fixed order on every composition, so that order must stay stable.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.sec.penup.R
import app.util.chars.BrushSettingsRangeBounds
import i8.BrushPathHelper
import callbacks.PaddingValuesContent
import yd.TwoArgCallback

class BrushSettingsOpacityTiltContent : PaddingValuesContent {

    /**
     * 0 selects opacityContent and any other value selects tiltContent. It is set once by a
     * constructor and never changes.
     */
    val type: Int
    /**
     * Key for every remembered slider callback: when a different instance arrives, each callback
     * is rebuilt around it.
     */
    val brushSettings: androidx.profileinstaller.a_2
    val firstSliderState: MutableState<Float>
    /**
     * Holds a Context when type is 0, or the stroke thickness MutableState<Float> when type is 1.
     * Each content method casts it to the form its constructor stored, so a mismatch throws
     * ClassCastException.
     */
    val extra: Any
    val secondSliderState: MutableState<Float>
    val thirdSliderState: MutableState<Float>

    /**
     * Builds the opacity panel. The three states back opacity, max opacity and min opacity, in
     * that order.
     */
    constructor(
        brushSettings: androidx.profileinstaller.a_2,
        firstSliderState: MutableState<Float>,
        context: Context,
        secondSliderState: MutableState<Float>,
        thirdSliderState: MutableState<Float>,
    ) {
        type = 0
        this.brushSettings = brushSettings
        this.firstSliderState = firstSliderState
        extra = context
        this.secondSliderState = secondSliderState
        this.thirdSliderState = thirdSliderState
    }

    /**
     * Builds the tilt panel. The four states back angle, opacity, softness and stroke thickness,
     * and the fourth is kept in extra.
     */
    constructor(
        brushSettings: androidx.profileinstaller.a_2,
        firstSliderState: MutableState<Float>,
        secondSliderState: MutableState<Float>,
        thirdSliderState: MutableState<Float>,
        fourthSliderState: MutableState<Float>,
    ) {
        type = 1
        this.brushSettings = brushSettings
        this.firstSliderState = firstSliderState
        this.secondSliderState = secondSliderState
        this.thirdSliderState = thirdSliderState
        extra = fourthSliderState
    }

    /**
     * Casts the untyped arguments to ColumnScope, Composer and Int, then renders the panel for
     * type. Arguments of other types throw ClassCastException, and the result is always Unit.
     */
    override fun invoke(
        columnScope: Any?,
        composer: Any?,
        changed: Any?,
    ): Any? {
        when (type) {
            0 -> opacityContent(columnScope as ColumnScope, composer as Composer, changed as Int)
            else -> tiltContent(columnScope as ColumnScope, composer as Composer, changed as Int)
        }
        return Unit
    }

    private fun opacityContent(
        columnScope: ColumnScope,
        composer: Composer,
        changed: Int,
    ) {
        val context = extra as Context
        val composerImpl = composer as ComposerImpl
        // When this check fails, the whole panel goes through skipToGroupEnd and none of the
        // remembered slots below are read.
        if (composerImpl.O(changed and 1, (changed and 0x11) != 16)) {
            SectionTitle(org.slf4j.helpers.c_2.F(composer, R.string.brush_settings_opacity), composer, 0)

            val opacityLabel = org.slf4j.helpers.c_2.F(composer, R.string.brush_settings_opacity)
            val opacity = firstSliderState.value
            // Opacity is bounded to 1..100 percent, so the slider range never includes zero.
            val opacityRange = BrushSettingsRangeBounds(minValue = 1f, maxValue = 100f)
            // Remembered callbacks are recreated when the brush settings instance changes
            val opacityKeyChanged = composerImpl.changedInstance(brushSettings)
            var onOpacityChange = composerImpl.rememberedValue()
            val empty = Composer.Empty
            // The callback is rebuilt when brushSettings is a different instance, or on first
            // composition while the slot is still empty. Otherwise the stored callback is reused.
            if (opacityKeyChanged || onOpacityChange === empty) {
                onOpacityChange = BrushSliderUpdater(brushSettings, firstSliderState, 22)
                composerImpl.updateRememberedValue(onOpacityChange)
            }
            SliderSetting(opacityLabel, opacity, "%", opacityRange, null, null, onOpacityChange as TwoArgCallback, composer, 384, 48)

            SettingsDivider(composer, 0)

            // Box layout node holding the max opacity slider
            val topStart = androidx.compose.ui.b_2.a
            val maxBoxMeasurePolicy = androidx.compose.foundation.layout.r_2.d(topStart, false)
            val maxBoxKeyHash = composerImpl.T.hashCode()
            val maxBoxLocals = composerImpl.currentCompositionLocalMap
            val boxModifier = Modifier
            val maxBoxModifier = androidx.compose.ui.a_2.c(composer, boxModifier)
            val nodeFactory = androidx.compose.ui.node.f_2.b
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(nodeFactory)
            } else {
                composerImpl.useNode()
            }
            val setMeasurePolicy = androidx.compose.ui.node.f_2.f
            androidx.compose.runtime.q_2.S(composer, maxBoxMeasurePolicy, setMeasurePolicy)
            val setCompositionLocals = androidx.compose.ui.node.f_2.e
            androidx.compose.runtime.q_2.S(composer, maxBoxLocals, setCompositionLocals)
            val setKeyHash = androidx.compose.ui.node.f_2.g
            androidx.compose.runtime.q_2.S(composer, maxBoxKeyHash, setKeyHash)
            val nodeUpdate = androidx.compose.ui.node.f_2.h
            androidx.compose.runtime.q_2.N(composer, nodeUpdate)
            val setModifier = androidx.compose.ui.node.f_2.d
            androidx.compose.runtime.q_2.S(composer, maxBoxModifier, setModifier)

            // The max-opacity error flag is remembered once with no key and starts false, so it
            // survives recompositions and changes of brushSettings.
            var maxErrorHolder = composerImpl.rememberedValue()
            if (maxErrorHolder === empty) {
                maxErrorHolder = androidx.compose.runtime.q_2.H(false)
                composerImpl.updateRememberedValue(maxErrorHolder)
            }
            @Suppress("UNCHECKED_CAST")
            val maxOpacityError = maxErrorHolder as MutableState<Boolean>
            val maxOpacityErrorMessage = org.slf4j.helpers.c_2.F(composer, R.string.brush_settings_max_min_opacity_error)
            val maxErrorShown = maxOpacityError.value
            // The error effect is rebuilt when the Context instance or the resolved message text
            // changes. It is built with the context, the message and the flag.
            val maxEffectKeysChanged = composerImpl.changedInstance(context) or composerImpl.changed(maxOpacityErrorMessage)
            var maxOpacityErrorEffect = composerImpl.rememberedValue()
            if (maxEffectKeysChanged || maxOpacityErrorEffect === empty) {
                maxOpacityErrorEffect = `BrushSettingsPanelKt$OpacityPanel$1$2$1$1`(context, maxOpacityErrorMessage, maxOpacityError, null)
                composerImpl.updateRememberedValue(maxOpacityErrorEffect)
            }
            // The current flag value is passed along with the remembered effect.
            androidx.compose.runtime.q_2.f(composer, maxErrorShown, maxOpacityErrorEffect as TwoArgCallback)

            val maxOpacityLabel = org.slf4j.helpers.c_2.F(composer, R.string.brush_settings_max_opacity)
            val maxOpacity = secondSliderState.value
            val maxOpacityRange = BrushSettingsRangeBounds(minValue = 1f, maxValue = 100f)
            // The thumb turns functional_orange while the error flag is set, and uses
            // winset_slider_thumb_color otherwise.
            val maxOpacityColor = BrushPathHelper.colorResource(
                composer,
                if (maxOpacityError.value) R.color.functional_orange else R.color.winset_slider_thumb_color,
            )
            // Tapping the slider sets the error flag to false, so the thumb colour reverts on the
            // next composition. The lambda captures only the remembered flag, which is why it is
            // stored without a key.
            var onMaxOpacityTap = composerImpl.rememberedValue()
            if (onMaxOpacityTap === empty) {
                onMaxOpacityTap = { maxOpacityError.value = false }
                composerImpl.updateRememberedValue(onMaxOpacityTap)
            }
            val maxOpacityKeyChanged = composerImpl.changedInstance(brushSettings)
            var onMaxOpacityChange = composerImpl.rememberedValue()
            if (maxOpacityKeyChanged || onMaxOpacityChange === empty) {
                // Unlike the plain updaters, this one also receives the min-opacity state and this
                // slider's error flag, alongside its own state, secondSliderState. The min slider
                // below mirrors this with the two states swapped.
                onMaxOpacityChange = BrushRangeClampUpdater(brushSettings, thirdSliderState, maxOpacityError, secondSliderState, 2)
                composerImpl.updateRememberedValue(onMaxOpacityChange)
            }
            @Suppress("UNCHECKED_CAST")
            SliderSetting(
                maxOpacityLabel,
                maxOpacity,
                "%",
                maxOpacityRange,
                maxOpacityColor,
                onMaxOpacityTap as () -> Unit,
                onMaxOpacityChange as TwoArgCallback,
                composer,
                196992,
                0,
            )
            composerImpl.p(true)

            SettingsDivider(composer, 0)

            // Box layout node holding the min opacity slider
            val minBoxMeasurePolicy = androidx.compose.foundation.layout.r_2.d(topStart, false)
            val minBoxKeyHash = composerImpl.T.hashCode()
            val minBoxLocals = composerImpl.currentCompositionLocalMap
            val minBoxModifier = androidx.compose.ui.a_2.c(composer, boxModifier)
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(nodeFactory)
            } else {
                composerImpl.useNode()
            }
            androidx.compose.runtime.q_2.S(composer, minBoxMeasurePolicy, setMeasurePolicy)
            androidx.compose.runtime.q_2.S(composer, minBoxLocals, setCompositionLocals)
            androidx.compose.runtime.q_2.S(composer, minBoxKeyHash, setKeyHash)
            androidx.compose.runtime.q_2.N(composer, nodeUpdate)
            androidx.compose.runtime.q_2.S(composer, minBoxModifier, setModifier)

            var minErrorHolder = composerImpl.rememberedValue()
            if (minErrorHolder === empty) {
                minErrorHolder = androidx.compose.runtime.q_2.H(false)
                composerImpl.updateRememberedValue(minErrorHolder)
            }
            @Suppress("UNCHECKED_CAST")
            val minOpacityError = minErrorHolder as MutableState<Boolean>
            // Uses the min-max message rather than the max-min one above, so the two sliders show
            // different texts.
            val minOpacityErrorMessage = org.slf4j.helpers.c_2.F(composer, R.string.brush_settings_min_max_opacity_error)
            val minErrorShown = minOpacityError.value
            val minEffectKeysChanged = composerImpl.changedInstance(context) or composerImpl.changed(minOpacityErrorMessage)
            var minOpacityErrorEffect = composerImpl.rememberedValue()
            if (minEffectKeysChanged || minOpacityErrorEffect === empty) {
                minOpacityErrorEffect = `BrushSettingsPanelKt$OpacityPanel$1$3$1$1`(context, minOpacityErrorMessage, minOpacityError, null)
                composerImpl.updateRememberedValue(minOpacityErrorEffect)
            }
            androidx.compose.runtime.q_2.f(composer, minErrorShown, minOpacityErrorEffect as TwoArgCallback)

            val minOpacityLabel = org.slf4j.helpers.c_2.F(composer, R.string.brush_settings_min_opacity)
            val minOpacity = thirdSliderState.value
            val minOpacityRange = BrushSettingsRangeBounds(minValue = 1f, maxValue = 100f)
            val minOpacityColor = BrushPathHelper.colorResource(
                composer,
                if (minOpacityError.value) R.color.functional_orange else R.color.winset_slider_thumb_color,
            )
            var onMinOpacityTap = composerImpl.rememberedValue()
            if (onMinOpacityTap === empty) {
                onMinOpacityTap = { minOpacityError.value = false }
                composerImpl.updateRememberedValue(onMinOpacityTap)
            }
            val minOpacityKeyChanged = composerImpl.changedInstance(brushSettings)
            var onMinOpacityChange = composerImpl.rememberedValue()
            if (minOpacityKeyChanged || onMinOpacityChange === empty) {
                // Passes secondSliderState as the other state and thirdSliderState as its own, the
                // reverse of the max-opacity updater.
                onMinOpacityChange = BrushRangeClampUpdater(brushSettings, secondSliderState, minOpacityError, thirdSliderState, 3)
                composerImpl.updateRememberedValue(onMinOpacityChange)
            }
            @Suppress("UNCHECKED_CAST")
            SliderSetting(
                minOpacityLabel,
                minOpacity,
                "%",
                minOpacityRange,
                minOpacityColor,
                onMinOpacityTap as () -> Unit,
                onMinOpacityChange as TwoArgCallback,
                composer,
                196992,
                0,
            )
            composerImpl.p(true)
        } else {
            composerImpl.skipToGroupEnd()
        }
    }

    private fun tiltContent(
        columnScope: ColumnScope,
        composer: Composer,
        changed: Int,
    ) {
        @Suppress("UNCHECKED_CAST")
        val sliderValue = extra as MutableState<Float>
        val composerImpl = composer as ComposerImpl
        if (composerImpl.O(changed and 1, (changed and 0x11) != 16)) {
            SectionTitle(org.slf4j.helpers.c_2.F(composer, R.string.brush_settings_tilt), composer, 0)

            val angleLabel = org.slf4j.helpers.c_2.F(composer, R.string.angle)
            val angle = firstSliderState.value
            // The angle runs from 0 to 90 and is the only value in this panel shown in degrees.
            val angleRange = BrushSettingsRangeBounds(minValue = 0f, maxValue = 90f)
            val angleKeyChanged = composerImpl.changedInstance(brushSettings)
            var onAngleChange = composerImpl.rememberedValue()
            val empty = Composer.Empty
            if (angleKeyChanged || onAngleChange === empty) {
                onAngleChange = BrushSliderUpdater(brushSettings, firstSliderState, 18)
                composerImpl.updateRememberedValue(onAngleChange)
            }
            SliderSetting(angleLabel, angle, "°", angleRange, null, null, onAngleChange as TwoArgCallback, composer, 384, 48)

            SettingsDivider(composer, 0)

            // In this panel opacity comes from secondSliderState. In the opacity panel it comes
            // from firstSliderState.
            val opacityLabel = org.slf4j.helpers.c_2.F(composer, R.string.brush_settings_opacity)
            val opacity = secondSliderState.value
            val opacityKeyChanged = composerImpl.changedInstance(brushSettings)
            var onOpacityChange = composerImpl.rememberedValue()
            if (opacityKeyChanged || onOpacityChange === empty) {
                onOpacityChange = BrushSliderUpdater(brushSettings, secondSliderState, 19)
                composerImpl.updateRememberedValue(onOpacityChange)
            }
            // Opacity, softness and thickness pass no range bounds, unlike angle.
            SliderSetting(opacityLabel, opacity, "%", null, null, null, onOpacityChange as TwoArgCallback, composer, 384, 56)

            SettingsDivider(composer, 0)

            val softnessLabel = org.slf4j.helpers.c_2.F(composer, R.string.brush_settings_softness)
            val softness = thirdSliderState.value
            val softnessKeyChanged = composerImpl.changedInstance(brushSettings)
            var onSoftnessChange = composerImpl.rememberedValue()
            if (softnessKeyChanged || onSoftnessChange === empty) {
                onSoftnessChange = BrushSliderUpdater(brushSettings, thirdSliderState, 20)
                composerImpl.updateRememberedValue(onSoftnessChange)
            }
            SliderSetting(softnessLabel, softness, "%", null, null, null, onSoftnessChange as TwoArgCallback, composer, 384, 56)

            SettingsDivider(composer, 0)

            val thicknessLabel = org.slf4j.helpers.c_2.F(composer, R.string.brush_settings_stroke_thickness)
            val thickness = sliderValue.value
            val thicknessKeyChanged = composerImpl.changedInstance(brushSettings)
            var onThicknessChange = composerImpl.rememberedValue()
            if (thicknessKeyChanged || onThicknessChange === empty) {
                onThicknessChange = BrushSliderUpdater(brushSettings, sliderValue, 21)
                composerImpl.updateRememberedValue(onThicknessChange)
            }
            SliderSetting(thicknessLabel, thickness, "%", null, null, null, onThicknessChange as TwoArgCallback, composer, 384, 56)
        } else {
            composerImpl.skipToGroupEnd()
        }
    }
}
