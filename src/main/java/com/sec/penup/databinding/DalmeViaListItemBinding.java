/*
 * Holds a list item's ConstraintLayout root, kept as rootLayout, together with its rounded corner
 * image layout, a FrameLayout and a TextView. The caller passes the views in the constructor's
 * order: root, image layout, frame, text.
 */
package com.sec.penup.databinding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.penup.ui.widget.RoundedCornerImageLayout;

public final class DalmeViaListItemBinding {

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final RoundedCornerImageLayout roundedImageLayout;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView textView;

    public DalmeViaListItemBinding(@NonNull ConstraintLayout rootFrame,
            @NonNull RoundedCornerImageLayout roundedImageLayout, @NonNull FrameLayout frameLayout,
            @NonNull TextView textView) {
        this.rootLayout = rootFrame;
        this.roundedImageLayout = roundedImageLayout;
        this.frameLayout = frameLayout;
        this.textView = textView;
    }
}
