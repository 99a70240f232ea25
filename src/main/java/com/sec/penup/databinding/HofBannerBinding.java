/*
 * Holds an avatar view and a loading image layout, each reachable under two field names. The
 * constructor assigns each argument to both of its fields.
 */
package com.sec.penup.databinding;

import androidx.annotation.NonNull;

import com.sec.penup.ui.widget.LoadingImageLayout;
import com.sec.penup.ui.widget.RoundedAvatarImageView;

public final class HofBannerBinding {

    @NonNull
    public final RoundedAvatarImageView avatarImage;

    @NonNull
    public final LoadingImageLayout bannerLayout;

    /** The hall of fame screen's names for the same two views. */
    @NonNull
    public final RoundedAvatarImageView avatar;

    @NonNull
    public final LoadingImageLayout bannerImage;

    /**
     * Each pair of names points to one object, so a change made through avatarImage shows through
     * avatar, and likewise for bannerLayout and bannerImage.
     */
    public HofBannerBinding(@NonNull RoundedAvatarImageView roundedAvatarImageView, @NonNull LoadingImageLayout loadingImageLayout) {
        this.avatarImage = roundedAvatarImageView;
        this.bannerLayout = loadingImageLayout;
        this.avatar = roundedAvatarImageView;
        this.bannerImage = loadingImageLayout;
    }
}
