/*
 * Holds three ImageViews and a LinearLayout as final fields set once by the constructor. Nothing
 * here inflates or finds views, so callers must pass every view in.
 */
package com.sec.penup.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public final class DrawingFlipTransformLayoutBinding {

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ImageView horizontalFlipView;

    @NonNull
    public final ImageView rotateView;

    @NonNull
    public final ImageView verticalFlipView;

    /**
     * The first ImageView argument becomes horizontalFlipView, the second verticalFlipView and the
     * third rotateView, and the last argument becomes container.
     */
    public DrawingFlipTransformLayoutBinding(@NonNull FrameLayout frameLayout, @NonNull ImageView imageView, @NonNull FrameLayout frameLayout2, @NonNull ImageView imageView2, @NonNull FrameLayout frameLayout3, @NonNull ImageView imageView3, @NonNull LinearLayout linearLayout) {
        this.horizontalFlipView = imageView;
        this.verticalFlipView = imageView2;
        this.rotateView = imageView3;
        this.container = linearLayout;
    }
}
