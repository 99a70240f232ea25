/*
 * Value object for four packed color longs: selected and unselected, each with a disabled variant.
 * equals accepts only another RadioButtonColors for which u_2.c holds on all four field pairs.
 * hashCode folds the four longs with the multiplier 31, and toString renders each color through
 * u_2.i in field order.
 */
package com.samsung.sesl.compose.component;

public final class RadioButtonColors {
    public final long selectedColor;
    public final long unselectedColor;
    public final long disabledSelectedColor;
    public final long disabledUnselectedColor;

    public RadioButtonColors(long selectedColor, long unselectedColor, long disabledSelectedColor, long disabledUnselectedColor) {
        this.selectedColor = selectedColor;
        this.unselectedColor = unselectedColor;
        this.disabledSelectedColor = disabledSelectedColor;
        this.disabledUnselectedColor = disabledUnselectedColor;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RadioButtonColors)) return false;
        RadioButtonColors that = (RadioButtonColors) other;
        if (!androidx.compose.ui.graphics.u_2.c(this.selectedColor, that.selectedColor)) return false;
        if (!androidx.compose.ui.graphics.u_2.c(this.unselectedColor, that.unselectedColor)) return false;
        if (!androidx.compose.ui.graphics.u_2.c(this.disabledSelectedColor, that.disabledSelectedColor)) return false;
        if (!androidx.compose.ui.graphics.u_2.c(this.disabledUnselectedColor, that.disabledUnselectedColor)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int result = androidx.compose.ui.graphics.u_2.i;
        // Starts from Long.hashCode(selectedColor) times 31, passes that through a_2.e first with
        // unselectedColor and then with disabledSelectedColor, and adds
        // Long.hashCode(disabledUnselectedColor) at the end.
        return Long.hashCode(this.disabledUnselectedColor) + android.support.v4.media.a_2.e(android.support.v4.media.a_2.e(Long.hashCode(this.selectedColor) * 31, 31, this.unselectedColor), 31, this.disabledSelectedColor);
    }

    @Override
    public final String toString() {
        String stringImpl = androidx.compose.ui.graphics.u_2.i(this.selectedColor);
        String stringImpl2 = androidx.compose.ui.graphics.u_2.i(this.unselectedColor);
        String stringImpl3 = androidx.compose.ui.graphics.u_2.i(this.disabledSelectedColor);
        String stringImpl4 = androidx.compose.ui.graphics.u_2.i(this.disabledUnselectedColor);
        // The text opens with SeslRadioButtonColors( and not the class name; a_2.x takes the
        // leading labels and the first two color strings, and the last two are appended below.
        StringBuilder x = android.support.v4.media.a_2.x("SeslRadioButtonColors(selectedColor=", stringImpl, ", unselectedColor=", stringImpl2, ", disabledSelectedColor=");
        x.append(stringImpl3);
        x.append(", disabledUnselectedColor=");
        x.append(stringImpl4);
        x.append(")");
        return x.toString();
    }
}
