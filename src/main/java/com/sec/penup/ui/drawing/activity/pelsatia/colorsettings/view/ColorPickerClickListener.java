/*
 * Click handler bound to one CustomColorPickerView and a fixed touch point. On click it replays
 * that point into the picker through updateHueFromTouch (classId 0) or updateRectFromTouch (any
 * other classId). It then invalidates the view so it redraws.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view;

import android.view.View;

public final class ColorPickerClickListener implements View.OnClickListener {
    public final int classId;
    public final CustomColorPickerView $this_apply;
    /**
     * The coordinates are captured when the listener is made, so every click reuses the same point
     * rather than where the click landed.
     */
    public final float $x;
    public final float $y;

    public ColorPickerClickListener(CustomColorPickerView customColorPickerView, float f, float f2, int i) {
        this.classId = i;
        this.$this_apply = customColorPickerView;
        this.$x = f;
        this.$y = f2;
    }

    @Override
    public final void onClick(View view) {
        int classId = this.classId;
        float y = this.$y;
        float x = this.$x;
        CustomColorPickerView pickerView = this.$this_apply;
        switch (classId) {
            case 0:
                {
                    int i = CustomColorPickerView.DEFAULT_STATE;
                    pickerView.updateHueFromTouch(x, y);
                    pickerView.invalidate();
                    return;
                }
            default:
                {
                    int i = CustomColorPickerView.DEFAULT_STATE;
                    pickerView.updateRectFromTouch(x, y);
                    pickerView.invalidate();
                    return;
                }
        }
    }
}
