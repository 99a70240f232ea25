/*
 * Names three shared text styles for list items. Title uses headlineStyle, subtitle uses bodyStyle
 * and description uses labelStyle. Each is assigned once when the class is initialized and
 * referenced rather than copied.
 */
package com.samsung.sesl.compose.component;

import androidx.compose.ui.text.TextStyle;
import typography.TextStyles;

public abstract class SwitchListItemTextStyles {

    public static final TextStyle descriptionStyle;

    public static final TextStyle subtitleStyle;

    public static final TextStyle titleStyle;

    static {
        titleStyle = TextStyles.headlineStyle;
        subtitleStyle = TextStyles.bodyStyle;
        descriptionStyle = TextStyles.labelStyle;
    }
}
