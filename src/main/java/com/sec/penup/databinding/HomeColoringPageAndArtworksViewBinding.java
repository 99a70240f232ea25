/*
 * Holds a ConstraintLayout, a title TextView and an ExRecyclerView as final fields set once by the
 * constructor. getRoot returns the ConstraintLayout.
 */
package com.sec.penup.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.penup.ui.common.recyclerview.ExRecyclerView;

public final class HomeColoringPageAndArtworksViewBinding {

    @NonNull
    public final ExRecyclerView recyclerView;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView titleText;

    /**
     * The recycler view is the last argument, after the title.
     */
    public HomeColoringPageAndArtworksViewBinding(@NonNull ConstraintLayout constraintLayout, @NonNull TextView textView, @NonNull ExRecyclerView exRecyclerView) {
        this.rootLayout = constraintLayout;
        this.titleText = textView;
        this.recyclerView = exRecyclerView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
