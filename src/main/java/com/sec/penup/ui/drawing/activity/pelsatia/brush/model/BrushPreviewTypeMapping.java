/*
 * Fills a table indexed by BrushPreviewType ordinal with case number 1 for the primary type and 2
 * for the secondary type.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.model;

import com.samsung.android.sdk.pen.SpenSettingBrushType;

/**
 * Ordinal lookup table for switches over {@link SpenSettingBrushType.BrushPreviewType}.
 */
public abstract class BrushPreviewTypeMapping {
    public static final int[] $SwitchMap$com$samsung$android$sdk$pen$SpenSettingBrushType$BrushPreviewType;

    static {
        // Slots default to 0. A constant absent at runtime throws NoSuchFieldError, which is
        // caught, so its slot stays 0 and the other slot is still filled.
        int[] table = new int[SpenSettingBrushType.BrushPreviewType.values().length];
        try {
            table[SpenSettingBrushType.BrushPreviewType.BRUSH_TYPE_PRIMARY.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            table[SpenSettingBrushType.BrushPreviewType.BRUSH_TYPE_SECONDARY.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$com$samsung$android$sdk$pen$SpenSettingBrushType$BrushPreviewType = table;
    }
}
