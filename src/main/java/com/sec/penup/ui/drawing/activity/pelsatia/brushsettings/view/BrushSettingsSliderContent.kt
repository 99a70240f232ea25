package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import com.sec.penup.R
import org.slf4j.helpers.c_2

/** Content of the taper settings column: tip sliders followed by the tip animation switch. */
internal fun taperSettingsContent(
    attributeStore: androidx.profileinstaller.a_2,
    frontTip: MutableState<Float>,
    endTip: MutableState<Float>,
    size: MutableState<Float>,
    opacity: MutableState<Float>,
    fineTip: MutableState<Float>,
    tipAnimation: MutableState<Boolean>,
): @Composable ColumnScope.() -> Unit = {
    SettingsSectionTitle(c_2.F(currentComposer, R.string.brush_settings_taper))
    SettingsSlider(
        c_2.F(currentComposer, R.string.brush_settings_front_tip),
        frontTip.value,
        "%",
        onValueChange = remember(attributeStore) { BrushValueChange(attributeStore, frontTip, 7) },
    )
    SettingsDivider()
    SettingsSlider(
        c_2.F(currentComposer, R.string.brush_settings_end_tip),
        endTip.value,
        "%",
        onValueChange = remember(attributeStore) { BrushValueChange(attributeStore, endTip, 8) },
    )
    SettingsDivider()
    SettingsSlider(
        c_2.F(currentComposer, R.string.brush_settings_size),
        size.value,
        "%",
        onValueChange = remember(attributeStore) { BrushValueChange(attributeStore, size, 9) },
    )
    SettingsDivider()
    SettingsSlider(
        c_2.F(currentComposer, R.string.brush_settings_opacity),
        opacity.value,
        "%",
        onValueChange = remember(attributeStore) { BrushValueChange(attributeStore, opacity, 10) },
    )
    SettingsDivider()
    SettingsSlider(
        c_2.F(currentComposer, R.string.brush_settings_fine_tip),
        fineTip.value,
        "%",
        onValueChange = remember(attributeStore) { BrushValueChange(attributeStore, fineTip, 11) },
    )
    SettingsDivider()
    SettingsSwitch(
        c_2.F(currentComposer, R.string.brush_settings_tip_animation),
        tipAnimation.value,
        remember(attributeStore) { BrushToggleChange(attributeStore, tipAnimation, 2) },
    )
}
