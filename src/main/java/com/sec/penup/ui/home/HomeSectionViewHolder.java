package com.sec.penup.ui.home;

import android.view.View;

import androidx.recyclerview.widget.V0_2;

import app.databinding.RoundedImageBinding3;

/**
 * The constructor leaves binding null, so it must be assigned before the holder is bound.
 */
public final class HomeSectionViewHolder extends V0_2 {
    public RoundedImageBinding3 binding;

    public HomeSectionViewHolder(View itemView) {
        super(itemView);
    }
}
