/*
 * Holds the layer blend mode enum: 26 constants carrying int codes 0 to 25, exposed through
 * getValue, plus a cached Kotlin entries list.
 */
package com.samsung.android.sdk.pen;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public final class SpenSettingLayerBlendMode {

    /**
     * Codes run consecutively in declaration order, so LAYER_BLEND_SCREEN is 7 and
     * LAYER_BLEND_BRIGHTNESS is 25; because the codes are set explicitly, a new constant needs its
     * own unused value.
     */
    public enum LayerBlendMode {
        LAYER_BLEND_NORMAL(0),
        LAYER_BLEND_MULTIPLY(1),
        LAYER_BLEND_DARKEN(2),
        LAYER_BLEND_COLOR_BURN(3),
        LAYER_BLEND_LINEAR_BURN(4),
        LAYER_BLEND_DARKER_COLOR(5),
        LAYER_BLEND_LIGHTEN(6),
        LAYER_BLEND_SCREEN(7),
        LAYER_BLEND_COLOR_DODGE(8),
        LAYER_BLEND_ADD(9),
        LAYER_BLEND_LIGHTER_COLOR(10),
        LAYER_BLEND_OVERLAY(11),
        LAYER_BLEND_SOFT_LIGHT(12),
        LAYER_BLEND_HARD_LIGHT(13),
        LAYER_BLEND_VIVID_LIGHT(14),
        LAYER_BLEND_LINEAR_LIGHT(15),
        LAYER_BLEND_PIN_LIGHT(16),
        LAYER_BLEND_HARD_MIX(17),
        LAYER_BLEND_DIFFERENCE(18),
        LAYER_BLEND_EXCLUDE(19),
        LAYER_BLEND_SUBTRACT(20),
        LAYER_BLEND_DIVIDE(21),
        LAYER_BLEND_HUE(22),
        LAYER_BLEND_SATURATION(23),
        LAYER_BLEND_COLOR(24),
        LAYER_BLEND_BRIGHTNESS(25);
        
        /**
         * Built once at class load from values(); getEntries hands out this same read-only list.
         */
        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
        /**
         * Explicit code, kept apart from the ordinal; getValue returns it unchanged.
         */
        private final int value;

        LayerBlendMode(int value) {
            this.value = value;
        }

        public static EnumEntries<LayerBlendMode> getEntries() {
            return $ENTRIES;
        }

        public final int getValue() {
            return this.value;
        }
    }
}
