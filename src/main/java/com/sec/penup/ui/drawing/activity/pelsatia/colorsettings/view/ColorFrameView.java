/*
 * A FrameLayout whose setColor simply fills its background with the given color int.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view;

import android.content.Context;
import android.widget.FrameLayout;

public final class ColorFrameView extends FrameLayout {
    public ColorFrameView(Context context) {
        super(context);
    }

    public void setColor(int i10) {
        setBackgroundColor(i10);
    }
}
