package com.samsung.sesl.compose.component;

import unit.BrushSettingsDp;
import unit.DoubleBits;
import units.UnitType;

/**
 * Immutable button sizing. equals and hashCode cover height, fontSize and contentPadding, in that
 * order.
 */
public final class SeslFlatButtonProperties {
    public final androidx.compose.foundation.layout.w1_2 contentPadding;
    public final long fontSize;
    public final float height;

    public SeslFlatButtonProperties(float height, long fontSize, androidx.compose.foundation.layout.w1_2 contentPadding) {
        this.height = height;
        this.fontSize = fontSize;
        this.contentPadding = contentPadding;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SeslFlatButtonProperties)) {
            return false;
        }
        SeslFlatButtonProperties seslFlatButtonProperties = (SeslFlatButtonProperties) obj;
        // height is compared through BrushSettingsDp and fontSize through DoubleBits, so both
        // helpers decide equality. contentPadding uses its own equals.
        return BrushSettingsDp.areEqual(this.height, seslFlatButtonProperties.height) && DoubleBits.areEqual(this.fontSize, seslFlatButtonProperties.fontSize) && this.contentPadding.equals(seslFlatButtonProperties.contentPadding);
    }

    public final int hashCode() {
        int hashCode = Float.hashCode(this.height) * 31;
        UnitType[] unitTypes = DoubleBits.UnitTypes;
        // contentPadding must hash consistently with its equals, or equal properties may hash
        // differently.
        return this.contentPadding.hashCode() + android.support.v4.media.a_2.e(hashCode, 31, this.fontSize);
    }

    public final String toString() {
        StringBuilder sbX = android.support.v4.media.a_2.x("SeslFlatButtonProperties(height=", BrushSettingsDp.asString(this.height), ", fontSize=", DoubleBits.asString(this.fontSize), ", contentPadding=");
        sbX.append(this.contentPadding);
        sbX.append(")");
        return sbX.toString();
    }
}
