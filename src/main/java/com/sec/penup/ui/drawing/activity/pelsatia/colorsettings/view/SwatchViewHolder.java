/*
 * View holder for one grid color chip. Its binding stays null until it is assigned, because the
 * constructor leaves it unset.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ColorChipGridBaseBinding;

public final class SwatchViewHolder extends RecyclerView.ViewHolder {
    public ColorChipGridBaseBinding binding;

    public SwatchViewHolder(View view) {
        super(view);
    }
}
