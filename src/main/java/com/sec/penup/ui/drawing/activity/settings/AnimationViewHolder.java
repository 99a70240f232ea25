package com.sec.penup.ui.drawing.activity.settings;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

/**
 * The constructor does not set animationView, so it stays null until assigned after construction.
 */
public final class AnimationViewHolder extends RecyclerView.ViewHolder {
    public LottieAnimationView animationView;

    public AnimationViewHolder(View view) {
        super(view);
    }
}
