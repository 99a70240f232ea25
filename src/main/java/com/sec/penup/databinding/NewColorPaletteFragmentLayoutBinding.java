package com.sec.penup.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;

/**
 * Binding for new_color_palette_fragment_layout: the new palette page (clear-all button, the chip
 * list, the palette grid and the item menu anchor). The fragment finds the views by id and builds
 * it.
 */
public final class NewColorPaletteFragmentLayoutBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView clearAll;

    @NonNull
    public final LinearLayout colorChipList;

    @NonNull
    public final ColorPaletteLayoutBinding colorPaletteLayout;

    @NonNull
    public final View popupItemMenu;

    public NewColorPaletteFragmentLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView clearAll, @NonNull LinearLayout colorChipList, @NonNull ColorPaletteLayoutBinding colorPaletteLayout, @NonNull View popupItemMenu) {
        this.rootView = rootView;
        this.clearAll = clearAll;
        this.colorChipList = colorChipList;
        this.colorPaletteLayout = colorPaletteLayout;
        this.popupItemMenu = popupItemMenu;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
