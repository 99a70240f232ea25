/*
 * Holds an AppCompatImageView and an AppCompatTextView as final fields set once by the
 * constructor.
 */
package com.sec.penup.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

public final class HomeShortcutLayoutBinding {

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final AppCompatTextView labelText;

    /**
     * iconImage and labelText take the second and third arguments, in that order.
     */
    public HomeShortcutLayoutBinding(@NonNull LinearLayout linearLayout, @NonNull AppCompatImageView appCompatImageView, @NonNull AppCompatTextView appCompatTextView) {
        this.iconImage = appCompatImageView;
        this.labelText = appCompatTextView;
    }
}
