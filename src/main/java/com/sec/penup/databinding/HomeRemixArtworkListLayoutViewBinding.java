/*
 * Holds a FrameLayout, a title TextView, a ConstraintLayout and an ExRecyclerView as final fields
 * set once by the constructor. getRoot exposes the ConstraintLayout.
 */
package com.sec.penup.databinding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.penup.ui.common.recyclerview.ExRecyclerView;

public final class HomeRemixArtworkListLayoutViewBinding {

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final ExRecyclerView recyclerView;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView titleText;

    /**
     * The FrameLayout comes first but is stored as frameContainer, while rootLayout takes the
     * third argument.
     */
    public HomeRemixArtworkListLayoutViewBinding(@NonNull FrameLayout frameLayout, @NonNull TextView textView, @NonNull ConstraintLayout constraintLayout, @NonNull ExRecyclerView exRecyclerView) {
        this.rootLayout = constraintLayout;
        this.titleText = textView;
        this.frameContainer = frameLayout;
        this.recyclerView = exRecyclerView;
    }

    /**
     * Returns the ConstraintLayout, not the FrameLayout passed first.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
