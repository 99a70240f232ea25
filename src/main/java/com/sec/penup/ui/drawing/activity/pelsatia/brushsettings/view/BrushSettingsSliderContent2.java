/*
 * Calls BrushSettingsViewKt.SliderSetting again with the title, value, label, range, color, click
 * callback, content and flags captured at construction.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.util.chars.BrushSettingsRange;

public final class BrushSettingsSliderContent2 implements Function2 {
    public final String title;
    public final float sliderValue;
    public final String label;
    public final BrushSettingsRange range;
    public final androidx.compose.ui.graphics.u_2 color;
    public final Function0 onClick;
    public final Function2 content;
    /**
     * changedFlags reach the changed argument with bit 0 set; defaultFlags pass through unchanged.
     */
    public final int changedFlags;
    public final int defaultFlags;

    public BrushSettingsSliderContent2(String title, float sliderValue, String label, BrushSettingsRange range, androidx.compose.ui.graphics.u_2 color, Function0 onClick, Function2 content, int changedFlags, int defaultFlags) {
        this.title = title;
        this.sliderValue = sliderValue;
        this.label = label;
        this.range = range;
        this.color = color;
        this.onClick = onClick;
        this.content = content;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object value, Object value2) {
        androidx.compose.runtime.k_2 composer = (androidx.compose.runtime.k_2) value;
        // OR-ing with 1 forces bit 0 on before V; for example, changedFlags 6 becomes 7. The
        // caller's value2 is not consulted.
        int changed = androidx.compose.runtime.q_2.V(changedFlags | 1);
        BrushSettingsViewKt.SliderSetting(title, sliderValue, label, range, color, onClick, content, composer, changed, defaultFlags);
        return Unit.INSTANCE;
    }
}
