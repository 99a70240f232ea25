/*
 * Holds the views of one remix card as public final fields set once in the constructor. Two
 * members are nested binding objects rather than views, remixButton as RoundedButtonBinding and
 * timelapseBadge as ArtworkTimelapseBadgeBinding, so the views inside them are reached through
 * those objects. rootView is public and is also what getRoot returns.
 */
package com.sec.penup.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.sec.penup.ui.widget.LoadingImageLayout;
import com.sec.penup.ui.widget.RoundedAvatarImageView;

/**
 * One remix card of the home screen (home_remix_item_layout_view). The card is both the root and
 * cardView.
 */
public final class HomeRemixItemLayoutViewBinding {

    @NonNull
    public final CardView rootView;

    @NonNull
    public final TextView artistName;

    @NonNull
    public final RoundedAvatarImageView artistProfileImage;

    @NonNull
    public final LoadingImageLayout artwork;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final RoundedButtonBinding remixButton;

    @NonNull
    public final ArtworkTimelapseBadgeBinding timelapseBadge;

    /**
     * Positional and unchecked. rootView and cardView share the CardView type, so exchanging them
     * compiles without error.
     */
    public HomeRemixItemLayoutViewBinding(@NonNull CardView rootView, @NonNull TextView artistName, @NonNull RoundedAvatarImageView artistProfileImage, @NonNull LoadingImageLayout artwork, @NonNull CardView cardView, @NonNull RoundedButtonBinding remixButton, @NonNull ArtworkTimelapseBadgeBinding timelapseBadge) {
        this.rootView = rootView;
        this.artistName = artistName;
        this.artistProfileImage = artistProfileImage;
        this.artwork = artwork;
        this.cardView = cardView;
        this.remixButton = remixButton;
        this.timelapseBadge = timelapseBadge;
    }

    @NonNull
    public CardView getRoot() {
        return rootView;
    }
}
