package com.sec.penup.ui.drawing.activity.basicpainting;

import drawing.brush.layout.BasicPaintingCallback;
import drawing.brush.layout.ColorSpoidListener;

/**
 * The pen settings view's callbacks to the painting screen: the custom colour chip opens the colour picker.
 */
public final class BasicPaintingCallbacks implements BasicPaintingCallback, ColorSpoidListener {
    public final SpenBasicPaintingBaseActivity activity;

    public BasicPaintingCallbacks(SpenBasicPaintingBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * The colour bar's custom colour chip: the colour picker opens on the pen's colour, and the
     * colour picked there becomes the pen's colour (the pen settings' ColorPickerChangeHandler).
     */
    @Override
    public void onCustomColorSelected(int position) {
        if (activity.penSettingView != null) {
            activity.penSettingView.toggleColorPicker();
        }
    }
}
