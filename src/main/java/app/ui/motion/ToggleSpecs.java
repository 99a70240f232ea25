/*
 * Builds two-layer shadow specs. createSwitchSpec pairs an ambient ShadowLayer with a key
 * ShadowLayer offset straight down, taking light or dark colors from ColorConstants. The static
 * block fills smallToggleSpec with the light-color variant and largeToggleSpec with the dark-color
 * variant of the same shadow: ambient 4, key 12, offset 2.5.
 */
package app.ui.motion;

import app.provider.ColorConstants;

import com.samsung.sesl.compose.component.n4_2;

import shadow.ShadowLayer;

/**
 * Shadow specs in several sizes.
 */
public abstract class ToggleSpecs {

    public static n4_2 createSwitchSpec(float ambientRadius, float keyRadius, float keyOffsetY, boolean isDarkMode) {
        long ambientColor = isDarkMode ? ColorConstants.darkAmbientShadowColor : ColorConstants.lightAmbientShadowColor;
        long keyColor = isDarkMode ? ColorConstants.darkKeyShadowColor : ColorConstants.lightKeyShadowColor;
        ShadowLayer ambientLayer = new ShadowLayer(60, ambientColor, ambientRadius, 0L);
        // Packs the offset (x = 0, y = keyOffsetY) into one long.
        long keyOffset = (Float.floatToRawIntBits(keyOffsetY) & 4294967295L) | ((long) Float.floatToRawIntBits(0) << 32);
        return new n4_2(ambientLayer, new ShadowLayer(52, keyColor, keyRadius, keyOffset));
    }

    public static final n4_2 largeToggleSpec;
    public static final n4_2 smallToggleSpec;

    static {
        float radius2 = 4;

        float offset2 = 1;
        createSwitchSpec(2.0f, radius2, offset2, false);
        createSwitchSpec(2.0f, radius2, offset2, true);
        float radius4 = 12;

        float offset4 = 2.5f;
        smallToggleSpec = createSwitchSpec(4.0f, radius4, offset4, false);
        largeToggleSpec = createSwitchSpec(4.0f, radius4, offset4, true);
        float radius8 = 20;
        float offset8 = 8;
        createSwitchSpec(8.0f, radius8, offset8, false);
        createSwitchSpec(8.0f, radius8, offset8, true);
        float radius16 = 32;
        float offset16 = 12.5f;
        createSwitchSpec(16.0f, radius16, offset16, false);
        createSwitchSpec(16.0f, radius16, offset16, true);
    }
}
