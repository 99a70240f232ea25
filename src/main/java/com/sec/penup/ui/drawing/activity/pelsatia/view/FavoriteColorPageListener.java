package com.sec.penup.ui.drawing.activity.pelsatia.view;

import androidx.compose.runtime.tooling.l_2;

import com.sec.penup.databinding.FavoriteColorPaletteLayoutBinding;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorSelectionListener;

public final class FavoriteColorPageListener implements ColorSelectionListener {
    public final l_2 binding;

    public FavoriteColorPageListener(l_2 binding) {
        this.binding = binding;
    }

    @Override
    public void onColorSelected(int position) {
        FavoriteColorPaletteLayoutBinding favoriteColorPaletteLayoutBinding = (FavoriteColorPaletteLayoutBinding) this.binding.c;
        favoriteColorPaletteLayoutBinding.viewPager.setCurrentItem(position);
        favoriteColorPaletteLayoutBinding.pageIndicator.selectPage(position);
    }
}
