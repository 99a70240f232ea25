/*
 * Holder for a banner row; its CardBinding2 is left null by the constructor and is assigned
 * afterwards.
 */
package com.sec.penup.ui.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.CardBinding2;

public final class HomeBannerViewHolder extends RecyclerView.ViewHolder {
    public CardBinding2 binding;

    public HomeBannerViewHolder(View itemView) {
        super(itemView);
    }
}
