/*
 * Holds one checkable row for a RecyclerView. It binds the row's view once, when the holder is
 * built, and aligns the row's label for the layout direction.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view;

import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.CheckableItemBaseBinding;
import com.sec.penup.winset.tools.WinsetUtils;

public final class ColorItemViewHolder extends RecyclerView.ViewHolder {
    public final CheckableItemBaseBinding binding;

    public ColorItemViewHolder(View itemView) {
        super(itemView);
        binding = (CheckableItemBaseBinding) androidx.databinding.DataBindingUtil.bind(itemView);
        // The binding is null when the view is not a data-binding layout, and then the label
        // alignment is skipped.
        if (binding != null && binding.labelView != null) {
            WinsetUtils.setGravityRTL(binding.labelView, Gravity.END, Gravity.START);
        }
    }
}
