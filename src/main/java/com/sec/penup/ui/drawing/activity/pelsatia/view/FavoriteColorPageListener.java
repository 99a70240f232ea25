/*
 * Keeps the palette pager and its page indicator on the same page when a colour page is picked.
 * onColorSelected takes the layout binding from the palette object, casts it, and moves both views
 * to the given position. The position is not range-checked here.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import androidx.compose.runtime.tooling.FavoriteColorPalette;

import com.sec.penup.databinding.FavoriteColorPaletteLayoutBinding;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorSelectionListener;

public final class FavoriteColorPageListener implements ColorSelectionListener {
    public final FavoriteColorPalette binding;

    public FavoriteColorPageListener(FavoriteColorPalette binding) {
        this.binding = binding;
    }

    @Override
    public void onColorSelected(int position) {
        // A layoutBinding of another type fails with ClassCastException before either view
        // changes.
        FavoriteColorPaletteLayoutBinding favoriteColorPaletteLayoutBinding = (FavoriteColorPaletteLayoutBinding) this.binding.layoutBinding;
        favoriteColorPaletteLayoutBinding.viewPager.setCurrentItem(position);
        favoriteColorPaletteLayoutBinding.pageIndicator.selectPage(position);
    }
}
