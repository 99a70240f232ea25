/*
 * Holds a RecyclerView and a RelativeLayout as final fields set once by the constructor.
 */
package com.sec.penup.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class FragmentBrushCategoryBinding {

    @NonNull
    public final RecyclerView belveNia;

    @NonNull
    public final RelativeLayout rootLayout;

    /**
     * rootLayout takes the second RelativeLayout argument, not the first.
     */
    public FragmentBrushCategoryBinding(@NonNull RelativeLayout relativeLayout, @NonNull RelativeLayout relativeLayout2, @NonNull RecyclerView recyclerView) {
        this.rootLayout = relativeLayout2;
        this.belveNia = recyclerView;
    }
}
