/*
 * Holds two FrameLayouts and an ImageView as final fields set once by the constructor.
 */
package com.sec.penup.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

public final class HomeNoticeLayoutViewBinding {

    @NonNull
    public final FrameLayout firstContainer;

    @NonNull
    public final ImageView noticeIcon;

    @NonNull
    public final FrameLayout secondContainer;

    public HomeNoticeLayoutViewBinding(@NonNull FrameLayout frameLayout, @NonNull ImageView imageView, @NonNull FrameLayout frameLayout2) {
        this.firstContainer = frameLayout;
        this.noticeIcon = imageView;
        this.secondContainer = frameLayout2;
    }

    /**
     * Returns firstContainer, the first constructor argument, as the root. secondContainer is the
     * third argument.
     */
    @NonNull
    public FrameLayout getRoot() {
        return firstContainer;
    }
}
