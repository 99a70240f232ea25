/*
 * Renders one of three brush-settings sections inside a column, chosen by sliderType. Pressure
 * shows size, opacity and intensity; shape shows a texture thumbnail plus scatter and rotation;
 * stroke path shows spacing, jitter and fade out. invoke casts the raw Compose arguments and
 * dispatches, and each section reads its three MutableState fields and shows a SliderSetting or
 * preview for each. Every control gets a callback, remembered against brushSettings, that wraps
 * the same state. The states are untyped, so each section casts them to what it expects: numbers
 * for sliders, and a nullable Bitmap for the first state in the shape section.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view

import android.graphics.Bitmap
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import com.samsung.android.sdk.pen.SpenSettingBrushAttributeInfo
import com.sec.penup.R
import app.util.chars.BrushSettingsRangeBounds
import callbacks.PaddingValuesContent
import yd.SingleArgCallback
import yd.TwoArgCallback
import app.shared.state.DrawingStateHolder

class BrushSettingsShapeContent(
    val brushSettings: androidx.profileinstaller.a_2,
    val firstSliderState: MutableState<*>,
    val secondSliderState: MutableState<*>,
    val thirdSliderState: MutableState<*>,
    val sliderType: Int,
) : PaddingValuesContent {

    /**
     * 0 picks the pressure section and 1 the shape section. Any other value, negatives included,
     * picks the stroke path section. The result is always Unit.
     */
    override fun invoke(
        columnScope: Any?,
        composer: Any?,
        changed: Any?,
    ): Any? {
        when (sliderType) {
            0 -> pressureContent(columnScope as ColumnScope, composer as Composer, changed as Int)
            1 -> shapeContent(columnScope as ColumnScope, composer as Composer, changed as Int)
            else -> strokePathContent(columnScope as ColumnScope, composer as Composer, changed as Int)
        }
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    private fun pressureContent(columnScope: ColumnScope, composer: Composer, changed: Int) {
        val composerImpl = composer as ComposerImpl
        if (composerImpl.O(changed and 1, (changed and 0x11) != 16)) {
            SectionTitle(org.slf4j.helpers.c_2.F(composer, R.string.brush_settings_pressure), composer, 0)

            val sizeLabel = org.slf4j.helpers.c_2.F(composer, R.string.brush_settings_size)
            // Values are read through Number, so a state holding an Int or a Float both work. A
            // non-numeric value throws ClassCastException.
            val size = (firstSliderState.value as Number).toFloat()
            // Size, intensity and rotation accept -100..100. The other sliders in this class pass
            // no range.
            val sizeRange = BrushSettingsRangeBounds(-100f, 100f)
            // Remembered callbacks are recreated when the brush settings instance changes
            val sizeKeyChanged = composerImpl.changedInstance(brushSettings)
            var onSizeChange = composerImpl.rememberedValue()
            val empty = Composer.Empty
            if (sizeKeyChanged || onSizeChange === empty) {
                // The cast to MutableState<Float> is unchecked and erased, so it does not fail
                // here even if the state holds another numeric type.
                onSizeChange = BrushSliderUpdater(brushSettings, firstSliderState as MutableState<Float>, 15)
                composerImpl.updateRememberedValue(onSizeChange)
            }
            SliderSetting(sizeLabel, size, "%", sizeRange, null, null, onSizeChange as TwoArgCallback, composer, 384, 48)

            SettingsDivider(composer, 0)

            val opacityLabel = org.slf4j.helpers.c_2.F(composer, R.string.brush_settings_opacity)
            val opacity = (secondSliderState.value as Number).toFloat()
            val opacityKeyChanged = composerImpl.changedInstance(brushSettings)
            var onOpacityChange = composerImpl.rememberedValue()
            if (opacityKeyChanged || onOpacityChange === empty) {
                onOpacityChange = BrushSliderUpdater(brushSettings, secondSliderState as MutableState<Float>, 16)
                composerImpl.updateRememberedValue(onOpacityChange)
            }
            SliderSetting(opacityLabel, opacity, "%", null, null, null, onOpacityChange as TwoArgCallback, composer, 384, 56)

            SettingsDivider(composer, 0)

            val intensityLabel = org.slf4j.helpers.c_2.F(composer, R.string.intensity)
            val intensity = (thirdSliderState.value as Number).toFloat()
            val intensityRange = BrushSettingsRangeBounds(-100f, 100f)
            val intensityKeyChanged = composerImpl.changedInstance(brushSettings)
            var onIntensityChange = composerImpl.rememberedValue()
            if (intensityKeyChanged || onIntensityChange === empty) {
                onIntensityChange = BrushSliderUpdater(brushSettings, thirdSliderState as MutableState<Float>, 17)
                composerImpl.updateRememberedValue(onIntensityChange)
            }
            SliderSetting(intensityLabel, intensity, "%", intensityRange, null, null, onIntensityChange as TwoArgCallback, composer, 384, 48)
        } else {
            composerImpl.skipToGroupEnd()
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun shapeContent(columnScope: ColumnScope, composer: Composer, changed: Int) {
        val composerImpl = composer as ComposerImpl
        if (composerImpl.O(changed and 1, (changed and 0x11) != 16)) {
            SectionTitle(org.slf4j.helpers.c_2.F(composer, R.string.brush_settings_shape), composer, 0)

            // The brush configuration is read from the shared state holder on each composition of
            // this section, then passed to brushSettings to obtain attribute info.
            val config = DrawingStateHolder.lock.getState().brushConfiguration
            val attributeInfo: SpenSettingBrushAttributeInfo? = brushSettings.c(config)
            // This is null when there is no attribute info or no shape attribute.
            val shapeBitmap = attributeInfo?.shapeAttribute?.bitmap

            // Unlike the other states, the first one here holds a nullable Bitmap, and the cast
            // fails if it holds anything else.
            val shapeValue = firstSliderState.value as Bitmap?
            val shapeKeyChanged = composerImpl.changedInstance(brushSettings)
            var onThumbnailClick = composerImpl.rememberedValue()
            val empty = Composer.Empty
            if (shapeKeyChanged || onThumbnailClick === empty) {
                // The thumbnail callback takes a single argument and is built around the Bitmap
                // state. The sliders instead use two-argument updaters.
                onThumbnailClick = BrushBitmapUpdater(brushSettings, firstSliderState as MutableState<Bitmap?>, 0)
                composerImpl.updateRememberedValue(onThumbnailClick)
            }
            // Gets both the state's bitmap and the one from attribute info, and either may be
            // null.
            TextureImagePreview(shapeValue, shapeBitmap, onThumbnailClick as SingleArgCallback, composer, 0)

            val scatterLabel = org.slf4j.helpers.c_2.F(composer, R.string.brush_settings_scatter)
            val scatter = (secondSliderState.value as Number).toFloat()
            val scatterKeyChanged = composerImpl.changedInstance(brushSettings)
            var onScatterChange = composerImpl.rememberedValue()
            if (scatterKeyChanged || onScatterChange === empty) {
                // Scatter and rotation use updaters built with 0 and 1. The pressure updaters use
                // 15 to 17 and the stroke path updaters 12 to 14.
                onScatterChange = BrushSliderUpdater(brushSettings, secondSliderState as MutableState<Float>, 0)
                composerImpl.updateRememberedValue(onScatterChange)
            }
            SliderSetting(scatterLabel, scatter, "%", null, null, null, onScatterChange as TwoArgCallback, composer, 384, 56)

            SettingsDivider(composer, 0)

            val rotationLabel = org.slf4j.helpers.c_2.F(composer, R.string.brush_settings_rotation)
            val rotation = (thirdSliderState.value as Number).toFloat()
            val rotationRange = BrushSettingsRangeBounds(-100f, 100f)
            val rotationKeyChanged = composerImpl.changedInstance(brushSettings)
            var onRotationChange = composerImpl.rememberedValue()
            if (rotationKeyChanged || onRotationChange === empty) {
                onRotationChange = BrushSliderUpdater(brushSettings, thirdSliderState as MutableState<Float>, 1)
                composerImpl.updateRememberedValue(onRotationChange)
            }
            SliderSetting(rotationLabel, rotation, "%", rotationRange, null, null, onRotationChange as TwoArgCallback, composer, 384, 48)
        } else {
            composerImpl.skipToGroupEnd()
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun strokePathContent(columnScope: ColumnScope, composer: Composer, changed: Int) {
        val composerImpl = composer as ComposerImpl
        if (composerImpl.O(changed and 1, (changed and 0x11) != 16)) {
            SectionTitle(org.slf4j.helpers.c_2.F(composer, R.string.stroke_path), composer, 0)

            // None of the stroke path sliders has range bounds.
            val spacingLabel = org.slf4j.helpers.c_2.F(composer, R.string.brush_settings_spacing)
            val spacing = (firstSliderState.value as Number).toFloat()
            val spacingKeyChanged = composerImpl.changedInstance(brushSettings)
            var onSpacingChange = composerImpl.rememberedValue()
            val empty = Composer.Empty
            if (spacingKeyChanged || onSpacingChange === empty) {
                onSpacingChange = BrushSliderUpdater(brushSettings, firstSliderState as MutableState<Float>, 12)
                composerImpl.updateRememberedValue(onSpacingChange)
            }
            SliderSetting(spacingLabel, spacing, "%", null, null, null, onSpacingChange as TwoArgCallback, composer, 384, 56)

            SettingsDivider(composer, 0)

            val jitterLabel = org.slf4j.helpers.c_2.F(composer, R.string.brush_settings_jitter)
            val jitter = (secondSliderState.value as Number).toFloat()
            val jitterKeyChanged = composerImpl.changedInstance(brushSettings)
            var onJitterChange = composerImpl.rememberedValue()
            if (jitterKeyChanged || onJitterChange === empty) {
                onJitterChange = BrushSliderUpdater(brushSettings, secondSliderState as MutableState<Float>, 13)
                composerImpl.updateRememberedValue(onJitterChange)
            }
            SliderSetting(jitterLabel, jitter, "%", null, null, null, onJitterChange as TwoArgCallback, composer, 384, 56)

            SettingsDivider(composer, 0)

            val fadeOutLabel = org.slf4j.helpers.c_2.F(composer, R.string.brush_settings_fade_out)
            val fadeOut = (thirdSliderState.value as Number).toFloat()
            val fadeOutKeyChanged = composerImpl.changedInstance(brushSettings)
            var onFadeOutChange = composerImpl.rememberedValue()
            if (fadeOutKeyChanged || onFadeOutChange === empty) {
                onFadeOutChange = BrushSliderUpdater(brushSettings, thirdSliderState as MutableState<Float>, 14)
                composerImpl.updateRememberedValue(onFadeOutChange)
            }
            SliderSetting(fadeOutLabel, fadeOut, "%", null, null, null, onFadeOutChange as TwoArgCallback, composer, 384, 56)
        } else {
            composerImpl.skipToGroupEnd()
        }
    }
}
