package com.sec.penup.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;

public final class ActivityCollectionBinding {

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final FloatingToolbarLayout floatingToolbar;

    @NonNull
    public final TextView textView;

    /**
     * The AppBarLayout argument is stored as appBar. The three stored views have distinct types,
     * so a wrong argument order fails to compile.
     */
    public ActivityCollectionBinding(@NonNull CoordinatorLayout root, @NonNull AppBarLayout appBarLayout,
            @NonNull FloatingToolbarLayout floatingToolbar, @NonNull TextView textView) {
        this.appBar = appBarLayout;
        this.floatingToolbar = floatingToolbar;
        this.textView = textView;
    }
}
