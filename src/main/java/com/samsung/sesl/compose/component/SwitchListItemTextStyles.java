package com.samsung.sesl.compose.component;

import typography.TextStyles;

public abstract class SwitchListItemTextStyles {

    public static final androidx.compose.ui.text.m0_2 descriptionStyle;

    public static final androidx.compose.ui.text.m0_2 subtitleStyle;

    public static final androidx.compose.ui.text.m0_2 titleStyle;

    static {
        titleStyle = TextStyles.headlineStyle;
        subtitleStyle = TextStyles.bodyStyle;
        descriptionStyle = TextStyles.labelStyle;
    }
}
