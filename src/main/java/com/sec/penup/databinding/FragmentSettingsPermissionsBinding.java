/*
 * Holds two TextViews and an ImageView as final fields set once by the constructor. No lookup
 * happens here.
 */
package com.sec.penup.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class FragmentSettingsPermissionsBinding {

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView titleText;

    /**
     * The first TextView becomes titleText and the second descriptionText, so swapping them at a
     * call site swaps the texts.
     */
    public FragmentSettingsPermissionsBinding(@NonNull ConstraintLayout constraintLayout, @NonNull TextView textView, @NonNull ImageView imageView, @NonNull TextView textView2) {
        this.titleText = textView;
        this.iconImage = imageView;
        this.descriptionText = textView2;
    }
}
