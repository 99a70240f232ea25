/*
 * Holds a challenge list item's ConstraintLayout root, kept as rootLayout, and its rounded corner
 * image layout; the caller passes both in.
 */
package com.sec.penup.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.penup.ui.widget.RoundedCornerImageLayout;

public final class ChallengesListItemBinding {

    @NonNull
    public final RoundedCornerImageLayout roundedImageLayout;

    @NonNull
    public final ConstraintLayout rootLayout;

    public ChallengesListItemBinding(@NonNull ConstraintLayout rootFrame,
            @NonNull RoundedCornerImageLayout roundedImageLayout) {
        this.rootLayout = rootFrame;
        this.roundedImageLayout = roundedImageLayout;
    }
}
