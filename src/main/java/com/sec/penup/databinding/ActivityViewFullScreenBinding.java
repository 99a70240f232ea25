package com.sec.penup.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

public final class ActivityViewFullScreenBinding {

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final FrameLayout frameLayout;

    /**
     * Arguments run image view, toolbar, then frame layout, matching the field order. Every type
     * differs, so misordering fails to compile.
     */
    public ActivityViewFullScreenBinding(@NonNull LinearLayout root, @NonNull ImageView imageView,
            @NonNull Toolbar toolbar, @NonNull FrameLayout frameLayout) {
        this.imageView = imageView;
        this.toolbar = toolbar;
        this.frameLayout = frameLayout;
    }
}
