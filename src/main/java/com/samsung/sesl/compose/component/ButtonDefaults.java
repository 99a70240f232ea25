/*
 * Holds shared button defaults: a fully rounded shape, a container color, size and padding
 * numbers, a text style and a template. It also offers tooltipColors, which picks a tooltip color
 * pair from the current dark-mode composition local. The static block builds the shape and
 * container color; field initializers set the rest.
 */
package com.samsung.sesl.compose.component;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;
import com.samsung.sesl.compose.foundation.shape.SeslRoundedCornerShape;
import app.provider.ColorConstants;
import app.provider.SeslTheme;
import shapes.CornerSize;

public abstract class ButtonDefaults {

    public static final SeslRoundedCornerShape shape;
    public static final long containerColor;

    static {
        // One CornerSize of 50 is reused for all four corners, so every corner gets the same
        // rounding.
        CornerSize cornerSize = new CornerSize(50f);
        shape = new SeslRoundedCornerShape(cornerSize, cornerSize, cornerSize, cornerSize, false);
        containerColor = androidx.compose.ui.graphics.u_2.b(androidx.compose.ui.graphics.u_2.b, 0.15f);
    }

    public static final float iconSize = 8;
    public static final float minWidth = 10;
    public static final float minHeight = 18;
    public static final float paddingStart = 0;
    /**
     * paddingTop copies minWidth, and paddingEnd copies paddingTop, so both are 10.
     */
    public static final float paddingTop = minWidth;
    public static final float paddingEnd = paddingTop;
    public static final float paddingBottom = 50;

    public static final float iconSpacing = 6;

    public static final TextStyle textStyle = new TextStyle(
            0L,
            kotlin.collections.e0_2.D(16), new FontWeight(400), null,
            0L,
            0L,
            0L,
            null,
            16744441
    );

    public static final TemplateLambda template = new TemplateLambda(2);

    public static TooltipColors tooltipColors(Composer composer) {
        // LocalIsDark is read once for each color. Both reads happen in the same composition, so
        // the container choice and the content choice follow the same mode.
        final long tooltipContainer = ((Boolean) ((Composer) composer).consume(SeslTheme.LocalIsDark)).booleanValue() ? ColorConstants.TooltipDarkContainer : ColorConstants.TooltipLightContainer;
        long tooltipContent;

        if (((Boolean) ((Composer) composer).consume(SeslTheme.LocalIsDark)).booleanValue()) {
            tooltipContent = androidx.compose.ui.graphics.b0_2.e(4294638335L);
        } else {
            tooltipContent = ColorConstants.TooltipLightContent;
        }

        return new TooltipColors(tooltipContainer, tooltipContent);
    }
}
