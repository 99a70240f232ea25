/*
 * Holds a ConstraintLayout, a CardView, a RoundedCornerImageLayout and a title TextView as final
 * fields set once by the constructor. Nothing is inflated or looked up here.
 */
package com.sec.penup.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.penup.ui.widget.RoundedCornerImageLayout;

public final class HomeBelteVanItemLayoutBinding {

    @NonNull
    public final CardView cardView;

    @NonNull
    public final RoundedCornerImageLayout drawingImage;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView titleText;

    /**
     * Arguments run root, card, image, title. rootLayout is the first argument even though it is
     * declared third.
     */
    public HomeBelteVanItemLayoutBinding(@NonNull ConstraintLayout constraintLayout, @NonNull CardView cardView, @NonNull RoundedCornerImageLayout roundedCornerImageLayout, @NonNull TextView textView) {
        this.rootLayout = constraintLayout;
        this.cardView = cardView;
        this.drawingImage = roundedCornerImageLayout;
        this.titleText = textView;
    }
}
