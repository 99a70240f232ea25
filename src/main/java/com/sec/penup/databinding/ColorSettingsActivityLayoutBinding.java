package com.sec.penup.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

public final class ColorSettingsActivityLayoutBinding {

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final Toolbar toolbar;

    /**
     * linearLayout is the second argument, not the root. Both are LinearLayout, so swapping them
     * compiles but binds the wrong view.
     */
    public ColorSettingsActivityLayoutBinding(@NonNull LinearLayout root, @NonNull LinearLayout element,
            @NonNull Toolbar toolbar) {
        this.linearLayout = element;
        this.toolbar = toolbar;
    }
}
