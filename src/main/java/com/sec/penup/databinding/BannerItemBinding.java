/*
 * Holds the rounded corner image layout of a banner item whose root is a LinearLayout; the caller
 * passes both views in.
 */
package com.sec.penup.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.sec.penup.ui.widget.RoundedCornerImageLayout;

public final class BannerItemBinding {

    @NonNull
    public final RoundedCornerImageLayout roundedImageLayout;

    public BannerItemBinding(@NonNull LinearLayout root, @NonNull RoundedCornerImageLayout roundedImageLayout) {
        this.roundedImageLayout = roundedImageLayout;
    }
}
