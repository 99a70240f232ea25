package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view;

import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.CheckableItemBaseBinding;
import com.sec.penup.common.tools.DeviceUtils;

public final class ColorItemViewHolder extends RecyclerView.ViewHolder {
    public final CheckableItemBaseBinding binding;

    public ColorItemViewHolder(View itemView) {
        super(itemView);
        binding = (CheckableItemBaseBinding) androidx.databinding.f_2.a(itemView);
        // The binding or its label may be absent; then the label alignment is left unchanged.
        if (binding != null && binding.labelView != null) {
            DeviceUtils.applyRtlGravity(binding.labelView, Gravity.END, Gravity.START);
        }
    }
}
