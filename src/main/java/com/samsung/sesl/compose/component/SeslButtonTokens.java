/*
 * Button layout tokens set once at class load: content padding of 24, 10, 24, 10, icon gap 4,
 * minimum width 168, default and minimum height 32, and the section text style.
 */
package com.samsung.sesl.compose.component;

import androidx.compose.ui.text.TextStyle;
import typography.SectionStyles;

public abstract class SeslButtonTokens {
    static {
        float f = SectionStyles.toolbarHeight;
        contentPadding = new androidx.compose.foundation.layout.w1_2(24.0f, 10.0f, 24.0f, 10.0f);
        iconGap = 4;
        minWidth = 168;
        textStyle = SectionStyles.sectionStyle;
        defaultHeight = 32;
        minHeight = 32;
    }

    public static final androidx.compose.foundation.layout.w1_2 contentPadding;
    public static final float iconGap;
    public static final float minWidth;
    public static final TextStyle textStyle;
    public static final float defaultHeight;
    public static final float minHeight;
}
