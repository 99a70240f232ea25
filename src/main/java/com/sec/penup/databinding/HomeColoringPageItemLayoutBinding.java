package com.sec.penup.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.penup.R;
import com.sec.penup.ui.widget.RoundedCornerImageLayout;

public final class HomeColoringPageItemLayoutBinding {

    @NonNull
    public final RoundedCornerImageLayout pageImage;

    @NonNull
    public final ConstraintLayout rootLayout;

    /** The title under the page (the home player shows the duration there). */
    public final TextView homeColoringPageTitle;

    /** The card the home player's video view is added to. */
    public final CardView homeVideoPlayer;

    /**
     * The ConstraintLayout is kept as rootLayout and the rounded image as pageImage; both must be
     * non-null.
     */
    public HomeColoringPageItemLayoutBinding(@NonNull ConstraintLayout constraintLayout, @NonNull RoundedCornerImageLayout roundedCornerImageLayout) {
        this.rootLayout = constraintLayout;
        this.pageImage = roundedCornerImageLayout;
        this.homeColoringPageTitle = constraintLayout.findViewById(R.id.home_coloring_page_title);
        this.homeVideoPlayer = constraintLayout.findViewById(R.id.home_video_player);
    }
}
