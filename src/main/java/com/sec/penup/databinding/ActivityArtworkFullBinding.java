package com.sec.penup.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

public final class ActivityArtworkFullBinding {

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final ImageView imageView;

    /**
     * Argument order is image view, then frame layout, which is the reverse of the field
     * declarations.
     */
    public ActivityArtworkFullBinding(@NonNull FrameLayout root,
            @NonNull ImageView imageView, @NonNull FrameLayout frameLayout) {
        this.imageView = imageView;
        this.frameLayout = frameLayout;
    }
}
