/*
 * Click handler that applies one fixed RGB color. Each click passes the stored red, green and blue
 * values to the swatches fragment's selectColor, then hides the soft keyboard for the clicked view
 * using the stored context.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view;

import android.content.Context;
import android.view.View;

import com.sec.penup.common.tools.CommonUtils;

public final class ColorApplyClickListener implements View.OnClickListener {
    public final int blue;
    public final Context context;
    public final int green;
    public final ColorSwatchesFragment presenter;
    public final int red;

    public ColorApplyClickListener(ColorSwatchesFragment colorSwatchesFragment, int red, int green, int blue, Context context) {
        this.presenter = colorSwatchesFragment;
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.context = context;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.presenter.selectColor(this.red, this.green, this.blue);
        CommonUtils.hideKeyboard(this.context, view);
    }
}
