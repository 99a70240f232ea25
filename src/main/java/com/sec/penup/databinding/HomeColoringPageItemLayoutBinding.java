package com.sec.penup.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.penup.ui.widget.RoundedCornerImageLayout;

public final class HomeColoringPageItemLayoutBinding {

    @NonNull
    public final RoundedCornerImageLayout pageImage;

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * The ConstraintLayout is kept as rootLayout and the rounded image as pageImage; both must be
     * non-null.
     */
    public HomeColoringPageItemLayoutBinding(@NonNull ConstraintLayout constraintLayout, @NonNull RoundedCornerImageLayout roundedCornerImageLayout) {
        this.rootLayout = constraintLayout;
        this.pageImage = roundedCornerImageLayout;
    }
}
