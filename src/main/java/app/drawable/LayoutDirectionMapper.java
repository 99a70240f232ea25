/*
 * Builds a table indexed by LayoutDirection ordinal that gives Ltr the case number 1 and Rtl the
 * number 2, so a switch can dispatch on the stored number.
 */
package app.drawable;

import androidx.compose.ui.unit.LayoutDirection;

public abstract class LayoutDirectionMapper {
    public static final int[] $SwitchMap$androidx$compose$ui$unit$LayoutDirection;

    static {
        int[] is = new int[LayoutDirection.values().length];
        try {
            is[LayoutDirection.Ltr.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[LayoutDirection.Rtl.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$androidx$compose$ui$unit$LayoutDirection = is;
    }
}
