/*
 * A plain View that stores a radius, a stroke width and a dark-color flag; only the flag has a
 * setter.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view;

import android.content.Context;
import android.view.View;

public final class ColorChipView2 extends View {
    public float radius;
    public float strokeWidth;
    public boolean darkColor;

    public final void setIsDarkColor(boolean darkColor) {
        this.darkColor = darkColor;
    }

    public ColorChipView2(Context context) {
        super(context);
    }
}
