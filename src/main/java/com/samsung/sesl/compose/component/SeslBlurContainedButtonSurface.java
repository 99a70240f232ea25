/*
 * Each surface stores a composable color function from ThemeColorLambda. getContentColor invokes
 * it with the composer, casts the result to Color and returns its packed long value.
 */
package com.samsung.sesl.compose.component;

import kotlin.jvm.functions.Function2;
public enum SeslBlurContainedButtonSurface {
    Dark(ThemeColorLambda.Default),
    Medium(ThemeColorLambda.Inverse),
    Light(ThemeColorLambda.Alternate);

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final Function2 resolveContentColor;

    SeslBlurContainedButtonSurface(Function2 accessTokenCallback) {
        this.resolveContentColor = accessTokenCallback;
    }

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }

    public final long getContentColor(androidx.compose.runtime.Composer composer, int changed) {
        // The changed value passed into the stored function is always 0, whatever the caller
        // supplies.
        return ((androidx.compose.ui.graphics.Color) this.resolveContentColor.invoke(composer, 0)).value;
    }
}
