/*
 * A FrameLayout whose setColor sets the view's background to the given ARGB color int.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view;

import android.content.Context;
import android.widget.FrameLayout;

public final class ColorFrameLayout extends FrameLayout {

    public ColorFrameLayout(Context context) {
        super(context);
    }

    public final void setColor(int color) {
        setBackgroundColor(color);
    }
}
