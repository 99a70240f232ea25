/*
 * Holds the repost view and floating bottom layout of an artwork repost layout, with its
 * RelativeLayout root kept as relativeLayout. A caller constructs it from views it has already
 * found.
 */
package com.sec.penup.databinding;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout;
import com.sec.penup.ui.artwork.social.RepostView;

public final class ArtworkRepostBinding {

    @NonNull
    public final FloatingBottomLayout floatingBottom;

    @NonNull
    public final RepostView repostView;

    @NonNull
    public final RelativeLayout relativeLayout;

    public ArtworkRepostBinding(@NonNull RelativeLayout root, @NonNull FrameLayout container,
            @NonNull RepostView repostView, @NonNull FloatingBottomLayout floatingBottom) {
        this.relativeLayout = root;
        this.repostView = repostView;
        this.floatingBottom = floatingBottom;
    }
}
