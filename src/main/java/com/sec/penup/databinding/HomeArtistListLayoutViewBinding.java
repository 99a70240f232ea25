/*
 * Holds a FrameLayout, a title TextView, a ConstraintLayout and an ExRecyclerView as final fields
 * set once by the constructor. No getRoot is defined, so callers read each view through its field.
 */
package com.sec.penup.databinding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.penup.ui.common.recyclerview.ExRecyclerView;

public final class HomeArtistListLayoutViewBinding {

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
     * third argument, the ConstraintLayout.
     */
    public HomeArtistListLayoutViewBinding(@NonNull FrameLayout frameLayout, @NonNull TextView textView, @NonNull ConstraintLayout constraintLayout, @NonNull ExRecyclerView exRecyclerView) {
        this.rootLayout = constraintLayout;
        this.recyclerView = exRecyclerView;
        this.titleText = textView;
        this.frameContainer = frameLayout;
    }
}
