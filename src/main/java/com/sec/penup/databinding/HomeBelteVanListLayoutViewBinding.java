/*
 * Holds a ConstraintLayout returned by getRoot, a title TextView, a FrameLayout and a
 * BelteVanPlayerRecyclerView. The recycler view is published under two field names, all set once
 * by the constructor.
 */
package com.sec.penup.databinding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.penup.ui.home.BelteVanPlayerRecyclerView;

public final class HomeBelteVanListLayoutViewBinding {

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final BelteVanPlayerRecyclerView playerRecyclerView;

    /** The player list under the name HomeRecyclerFragment reads (the same view as playerRecyclerView). */
    @NonNull
    public final BelteVanPlayerRecyclerView belteVanPlayerView;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView titleText;

    /**
     * Unlike the other list bindings here, the ConstraintLayout comes first and the FrameLayout
     * third. The player view argument fills both playerRecyclerView and belteVanPlayerView.
     */
    public HomeBelteVanListLayoutViewBinding(@NonNull ConstraintLayout constraintLayout, @NonNull TextView textView, @NonNull FrameLayout frameLayout, @NonNull BelteVanPlayerRecyclerView belteVanPlayerRecyclerView) {
        this.rootLayout = constraintLayout;
        this.titleText = textView;
        this.frameContainer = frameLayout;
        this.playerRecyclerView = belteVanPlayerRecyclerView;
        this.belteVanPlayerView = belteVanPlayerRecyclerView;
    }

    /**
     * Returns the first constructor argument.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
