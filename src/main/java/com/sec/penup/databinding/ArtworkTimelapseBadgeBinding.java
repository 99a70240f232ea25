/*
 * Holds the single ImageView of the timelapse badge layout, passed in by the caller.
 */
package com.sec.penup.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;

public final class ArtworkTimelapseBadgeBinding {

    @NonNull
    public final ImageView imageView;

    public ArtworkTimelapseBadgeBinding(@NonNull ImageView imageView) {
        this.imageView = imageView;
    }
}
