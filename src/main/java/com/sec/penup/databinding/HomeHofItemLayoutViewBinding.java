/*
 * Keeps the views of one hall of fame card as public final fields set once in the constructor. The
 * root is exposed both as the public rootLayout field and through getRoot. The fanbook button is
 * held as a nested RoundedButtonBinding object rather than a View, so callers reach the button
 * through that object.
 */
package com.sec.penup.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.sec.penup.ui.widget.LoadingImageLayout;
import com.sec.penup.ui.widget.RoundedAvatarImageView;

/**
 * One hall of fame card of the home screen (home_hof_item_layout_view). The card is both the root
 * and cardView.
 */
public final class HomeHofItemLayoutViewBinding {

    @NonNull
    public final CardView rootLayout;

    @NonNull
    public final TextView artistName;

    @NonNull
    public final RoundedAvatarImageView artistProfileImage;

    @NonNull
    public final LoadingImageLayout artwork;

    @NonNull
    public final RoundedButtonBinding fanbookButton;

    @NonNull
    public final TextView hallOfFameDescription;

    @NonNull
    public final CardView cardView;

    /**
     * Arguments are stored unchecked, and the constructor does not compare rootLayout with
     * cardView, so nothing here ties the two together.
     */
    public HomeHofItemLayoutViewBinding(@NonNull CardView rootLayout, @NonNull TextView artistName, @NonNull RoundedAvatarImageView artistProfileImage, @NonNull LoadingImageLayout artwork, @NonNull RoundedButtonBinding fanbookButton, @NonNull TextView hallOfFameDescription, @NonNull CardView cardView) {
        this.rootLayout = rootLayout;
        this.artistName = artistName;
        this.artistProfileImage = artistProfileImage;
        this.artwork = artwork;
        this.fanbookButton = fanbookButton;
        this.hallOfFameDescription = hallOfFameDescription;
        this.cardView = cardView;
    }

    @NonNull
    public CardView getRoot() {
        return rootLayout;
    }
}
