/*
 * One-shot layout listener that sizes the color history chips once the container's width is known.
 * It takes an eighth of the available width as a square chip size, capped by a dimension resource,
 * and applies it to each non-null chip view. Without fillWidth, it subtracts the margins and then
 * pads the bottom layout so the row is centred.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import com.sec.penup.R;
import com.sec.penup.common.tools.UiUtils;
import com.sec.penup.databinding.ColorHistoryFragmentLayoutBinding;

public final class HistoryLayoutChangeListener implements View.OnLayoutChangeListener {
    public final ColorHistoryFragmentLayoutBinding binding;
    public final boolean fillWidth;
    public final ColorHistoryFragment fragment;

    public HistoryLayoutChangeListener(ColorHistoryFragment colorHistoryFragment, boolean fillWidth, ColorHistoryFragmentLayoutBinding colorHistoryFragmentLayoutBinding) {
        this.fragment = colorHistoryFragment;
        this.fillWidth = fillWidth;
        this.binding = colorHistoryFragmentLayoutBinding;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Removed first so the sizing runs only once; the setLayoutParams calls below trigger
        // another layout that would otherwise call back here.
        view.removeOnLayoutChangeListener(this);
        int dimensionPixelSize = UiUtils.isPopOverMode(this.fragment.getActivity()) ? this.fragment.getResources().getDimensionPixelSize(R.dimen.color_settings_layout_margin_horizontal_pop_over) : this.fragment.getResources().getDimensionPixelSize(R.dimen.color_settings_layout_margin_horizontal);
        int width = view.getWidth();
        if (!this.fillWidth) {
            // Example: a 1000 px view with a 24 px margin leaves 952 px, which gives 119 px chips
            // before the cap.
            width -= dimensionPixelSize * 2;
        }
        // eight chips per row, capped at the chip size from resources
        int chipSize = width / 8;
        int maxChipSize = this.fragment.getResources().getDimensionPixelSize(R.dimen.color_chip_view_size_in_history_and_favorite);
        if (maxChipSize <= chipSize) {
            chipSize = maxChipSize;
        }
        for (int i = 0; i < this.fragment.chipViews.length; i++) {
            View chipView = this.fragment.chipViews[i];
            if (chipView != null) {
                ViewGroup.LayoutParams layoutParams = chipView.getLayoutParams();
                GridLayout.LayoutParams gridParams = layoutParams instanceof GridLayout.LayoutParams ? (GridLayout.LayoutParams) layoutParams : null;
                // Chips without GridLayout params get fresh ones, which drops any row, column or
                // margin settings they had.
                if (gridParams == null) {
                    gridParams = new GridLayout.LayoutParams();
                }
                gridParams.height = chipSize;
                gridParams.width = chipSize;
                chipView.setLayoutParams(gridParams);
            }
        }
        int padding = 0;
        if (!this.fillWidth) {
            // Continuing the example with a 100 px cap: (1000 - 800) / 2 = 100 px of padding on
            // each side.
            padding = (view.getWidth() - (chipSize * 8)) / 2;
        }
        this.binding.bottomLayout.setPadding(padding, 0, padding, 0);
    }
}
