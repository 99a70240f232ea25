/*
 * Holds icon size and spacing constants, plus a colors factory that builds a button color set from
 * values read in the current composition.
 */
package com.samsung.sesl.compose.component;

import androidx.compose.runtime.Composer;
import colorscheme.ColorSchemeUtils;
import com.samsung.sesl.compose.component.tokens.SeslButtonColorSchemeKeyTokens;

public abstract class SeslButtonDefaults {
    static {
        iconSize = 24;
        iconSpacing = 12;
    }

    public static final float iconSize;
    public static final float iconSpacing;

    /**
     * Must be called during composition, since it resolves the content color and consumes two
     * composition locals through the given composer.
     */
    public static androidx.compose.material3.x0_2 colors(Composer composer) {
        long unspecifiedColor = androidx.compose.ui.graphics.u_2.h;
        long contentColor = ColorSchemeUtils.resolveColorInComposition(SeslButtonColorSchemeKeyTokens.ContentColor, composer);
        // The disabled content color is contentColor passed through u_2.b with 0.4f. The container
        // slots both get u_2.h. The four colors then go to .a in the order container, content,
        // disabled container, disabled content.
        long disabledContentColor = androidx.compose.ui.graphics.u_2.b(contentColor, 0.4f);
        int defaultsFlag = androidx.compose.material3.y0.a;
        androidx.compose.runtime.y2_2 colorSchemeLocal = androidx.compose.material3.i1_2.a;
        Composer composerImpl = (Composer) composer;
        return androidx.compose.material3.y0.a(((androidx.compose.material3.h1_2) composerImpl.consume(colorSchemeLocal)).a, ((androidx.compose.ui.graphics.u_2) composerImpl.consume(androidx.compose.material3.y_2.a)).a).a(unspecifiedColor, contentColor, unspecifiedColor, disabledContentColor);
    }
}
