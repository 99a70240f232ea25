/*
 * Holds two fraction fields and a dark-color flag; setIsDarkColor only stores the flag, and
 * nothing here reads the fields.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view;

import android.content.Context;
import android.view.View;

public final class ColorPreviewView extends View {
    public float fractionX;
    public float fractionY;
    public boolean darkColor;

    public ColorPreviewView(Context context) {
        super(context);
    }

    public void setIsDarkColor(boolean z10) {
        this.darkColor = z10;
    }
}
