/*
 * Holds the parts of an editable artwork grid item: its FrameLayout root, a FrameLayout for the
 * content and an animated check box. The caller finds the views and passes them in.
 */
package com.sec.penup.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.sec.penup.winset.WinsetAnimatedCheckBox;

public final class ArtworkGridEditableItemBinding {

    @NonNull
    public final WinsetAnimatedCheckBox checkBox;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final FrameLayout rootFrame;

    public ArtworkGridEditableItemBinding(@NonNull FrameLayout root, @NonNull WinsetAnimatedCheckBox checkBox,
            @NonNull FrameLayout contentFrame) {
        this.rootFrame = root;
        this.checkBox = checkBox;
        this.contentFrame = contentFrame;
    }
}
