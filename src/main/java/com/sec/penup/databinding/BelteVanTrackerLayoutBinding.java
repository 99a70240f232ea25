/*
 * Holds a RelativeLayout and two ImageViews as final fields. The constructor sets them once,
 * taking the RelativeLayout first, and the class does no inflating or view lookup of its own.
 */
package com.sec.penup.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

public final class BelteVanTrackerLayoutBinding {

    @NonNull
    public final ImageView firstImage;

    @NonNull
    public final ImageView secondImage;

    @NonNull
    public final RelativeLayout rootLayout;

    public BelteVanTrackerLayoutBinding(@NonNull RelativeLayout relativeLayout, @NonNull ImageView imageView, @NonNull ImageView imageView2) {
        this.rootLayout = relativeLayout;
        this.firstImage = imageView;
        this.secondImage = imageView2;
    }
}
