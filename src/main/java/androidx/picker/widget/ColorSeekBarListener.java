/*
 * Seek bar listener that turns the bar's progress into the alpha channel of the picker's current
 * HSV color. It writes the resulting color back into the picker's color model and repaints the
 * current-color swatch drawable. Touch start and stop are ignored.
 */
package androidx.picker.widget;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.SeekBar;

public final class ColorSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final SeslColorPicker seslColorPicker;

    public ColorSeekBarListener(SeslColorPicker seslColorPicker) {
        this.seslColorPicker = seslColorPicker;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        SeslColorPicker seslColorPicker = this.seslColorPicker;
        androidx.work.impl.model.c_2 colorModel = seslColorPicker.colorModel;
        if (fromUser) {
            int userChangeFlag = SeslColorPicker.USER_CHANGE_FLAG;
        }
        colorModel.getClass();
        // The progress is used as the alpha of the current HSV color.
        Integer valueOf = Integer.valueOf(Color.HSVToColor(progress, (float[]) colorModel.c));
        colorModel.b = valueOf;
        if (valueOf != null) {
            GradientDrawable currentColorDrawable = seslColorPicker.currentColorDrawable;
            // The swatch is only repainted once the picker has created its current-color drawable.
            if (currentColorDrawable != null) {
                currentColorDrawable.setColor(valueOf.intValue());
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
