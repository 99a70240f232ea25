/*
 * Holds the five views of one recent activity row as public final fields: the artwork frame, the
 * content container, the avatar, the follow toggle and the text area. There is no root accessor
 * and no inflate or bind. The code that builds the row finds the views and passes them in.
 */
package com.sec.penup.databinding;

import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;

import com.sec.penup.ui.widget.RoundedAvatarImageView;
import com.sec.penup.ui.widget.RoundedCornerImageLayout;
import com.sec.penup.winset.WinsetListSecondaryText;

/**
 * Binding for a row of recent_activity_list_item: the actor's avatar, the activity text, and the
 * artwork thumbnail or follow button at its end.
 */
public final class RecentActivityListItemBinding {

    @NonNull
    public final RoundedCornerImageLayout artworkImage;

    @NonNull
    public final RelativeLayout contentContainer;

    @NonNull
    public final RoundedAvatarImageView avatarImage;

    @NonNull
    public final ToggleButton followToggle;

    @NonNull
    public final WinsetListSecondaryText textAreaLayout;

    /**
     * Each argument has a distinct type, so a wrong order fails to compile instead of binding the
     * wrong view.
     */
    public RecentActivityListItemBinding(@NonNull RoundedCornerImageLayout artworkImage,
            @NonNull RelativeLayout contentContainer, @NonNull RoundedAvatarImageView avatarImage,
            @NonNull ToggleButton followToggle, @NonNull WinsetListSecondaryText textAreaLayout) {
        this.artworkImage = artworkImage;
        this.contentContainer = contentContainer;
        this.avatarImage = avatarImage;
        this.followToggle = followToggle;
        this.textAreaLayout = textAreaLayout;
    }
}
