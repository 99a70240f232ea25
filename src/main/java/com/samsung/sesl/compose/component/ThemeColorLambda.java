package com.samsung.sesl.compose.component;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.graphics.Color;
import app.provider.ColorConstants;
import app.provider.SeslTheme;
import kotlin.jvm.functions.Function2;

/**
 * Returns a Color chosen from constants, using the composition local
 * SeslTheme.LocalUseVariantColors to pick between a base and a variant.
 */
public final class ThemeColorLambda implements Function2 {
    public static final ThemeColorLambda Default = new ThemeColorLambda(0);
    public static final ThemeColorLambda Inverse = new ThemeColorLambda(1);
    public static final ThemeColorLambda Alternate = new ThemeColorLambda(2);
    public final int kind;

    public ThemeColorLambda(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        ComposerImpl composerImpl;
        int stability;
        long color;
        long inverseColor;
        long alternateColor;
        // Each kind picks the variant color when the theme's boolean local is set.
        switch (this.kind) {
            case 0:
                composerImpl = (ComposerImpl) composer;
                composerImpl.W(1384239553);
                stability = ColorConstants.stability;
                // The local must hold a Boolean. Another type throws ClassCastException, and null
                // throws NullPointerException when unboxed.
                color = ((Boolean) composerImpl.j(SeslTheme.LocalUseVariantColors)).booleanValue() ? ColorConstants.componentColorVariant : ColorConstants.componentColor;
                composerImpl.p(false);
                return new Color(color);
            case 1:
                composerImpl = (ComposerImpl) composer;
                composerImpl.W(-1124720542);
                stability = ColorConstants.stability;
                inverseColor = ((Boolean) composerImpl.j(SeslTheme.LocalUseVariantColors)).booleanValue() ? ColorConstants.componentColorVariant : ColorConstants.componentColor;
                composerImpl.p(false);
                return new Color(inverseColor);
            // Kinds 0 and 1 read the same component color pair; every other kind, including
            // Alternate, reads the secondary pair.
            default:
                composerImpl = (ComposerImpl) composer;
                composerImpl.W(-2013283849);
                stability = ColorConstants.stability;
                alternateColor = ((Boolean) composerImpl.j(SeslTheme.LocalUseVariantColors)).booleanValue() ? ColorConstants.secondaryColorVariant : ColorConstants.secondaryColor;
                composerImpl.p(false);
                return new Color(alternateColor);
        }
    }
}
