/*
 * Pairs an inactive and an active thumb width; equality goes through BrushSettingsDp.areEqual and
 * the text through BrushSettingsDp.asString, while the hash mixes the raw floats.
 */
package com.samsung.sesl.compose.component;

import unit.BrushSettingsDp;

public final class SeslScrollbarThumbWidths {
    public final float inactiveWidth;
    public final float activeWidth;

    public SeslScrollbarThumbWidths(float inactiveWidth, float activeWidth) {
        this.inactiveWidth = inactiveWidth;
        this.activeWidth = activeWidth;
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SeslScrollbarThumbWidths)) return false;
        SeslScrollbarThumbWidths that = (SeslScrollbarThumbWidths) other;
        return BrushSettingsDp.areEqual(inactiveWidth, that.inactiveWidth) && BrushSettingsDp.areEqual(activeWidth, that.activeWidth);
    }

    public final int hashCode() {
        // The inactive width's hash is multiplied by 31 before the active width's hash is added,
        // so the two fields do not weigh the same.
        return Float.hashCode(activeWidth) + (Float.hashCode(inactiveWidth) * 31);
    }

    public final String toString() {
        // The labels and the formatted widths are passed to h_2.n in alternating order.
        return androidx.compose.foundation.draganddrop.h_2.n("SeslScrollbarThumbWidths(inactiveWidth=", BrushSettingsDp.asString(inactiveWidth), ", activeWidth=", BrushSettingsDp.asString(activeWidth), ")");
    }
}
