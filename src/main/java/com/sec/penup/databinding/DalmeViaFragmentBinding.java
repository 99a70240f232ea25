/*
 * Holds the list and loading image views of the DalmeVia fragment layout, whose root is a
 * ConstraintLayout. The caller finds both views and passes them in.
 */
package com.sec.penup.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.penup.ui.common.recyclerview.ExRecyclerView;
import com.sec.penup.ui.widget.LoadingImageLayout;

public final class DalmeViaFragmentBinding {

    @NonNull
    public final ExRecyclerView recyclerView;

    @NonNull
    public final LoadingImageLayout loadingImageLayout;

    public DalmeViaFragmentBinding(@NonNull ConstraintLayout root,
            @NonNull ExRecyclerView recyclerView, @NonNull LoadingImageLayout loadingImageLayout) {
        this.recyclerView = recyclerView;
        this.loadingImageLayout = loadingImageLayout;
    }
}
