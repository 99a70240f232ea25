/*
 * Click listener for the recent-color swatches. It finds which of the first six swatch views was
 * clicked, hands that stored color to the picker's color model and applies it to the picker.
 */
package androidx.picker.widget;

import android.view.View;

public final class ColorSwatchClickListener implements View.OnClickListener {
    public final SeslColorPicker picker;

    public ColorSwatchClickListener(SeslColorPicker seslColorPicker) {
        this.picker = seslColorPicker;
    }

    @Override
    public void onClick(View view) {
        SeslColorPicker seslColorPicker = this.picker;
        int size = seslColorPicker.recentColors.size();
        // Only six swatches are checked, even when more recent colors are stored.
        for (int i = 0; i < size && i < 6; i++) {
            View childAt = seslColorPicker.recentColorsLayout.getChildAt(i);
            if (childAt.equals(view)) {
                int intValue = ((Integer) seslColorPicker.recentColors.get(i)).intValue();
                seslColorPicker.colorModel.I(intValue);
                seslColorPicker.applyColor(intValue);
            }
        }
    }
}
