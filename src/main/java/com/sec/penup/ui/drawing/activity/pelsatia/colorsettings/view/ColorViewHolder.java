/*
 * RecyclerView view holder that holds only a ColorPaletteBinding field, which the constructor
 * leaves unset.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ColorPaletteBinding;

public final class ColorViewHolder extends RecyclerView.ViewHolder {
    public ColorPaletteBinding binding;
    public ColorViewHolder(View view) {
        super(view);
    }
}
