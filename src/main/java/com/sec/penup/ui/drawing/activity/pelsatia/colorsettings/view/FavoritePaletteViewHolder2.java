/*
 * RecyclerView view holder for a favorite palette item, with a data-binding field that the
 * constructor leaves null.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.penup.databinding.ColorPanelFavoritePaletteLayoutBinding;

public final class FavoritePaletteViewHolder2 extends RecyclerView.ViewHolder {
    public ColorPanelFavoritePaletteLayoutBinding mBinding;

    public FavoritePaletteViewHolder2(View view) {
        super(view);
    }
}
