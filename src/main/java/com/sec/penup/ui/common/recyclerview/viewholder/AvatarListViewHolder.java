/*
 * A holder for avatar list rows whose view fields are public and left null by the constructor;
 * code outside this class must assign them before they are used.
 */
package com.sec.penup.ui.common.recyclerview.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.penup.ui.widget.RoundedAvatarImageView;
import com.sec.penup.winset.WinsetSecondaryTextView;

public final class AvatarListViewHolder extends RecyclerView.ViewHolder {
    public RoundedAvatarImageView avatarView;
    public FrameLayout contentFrame;
    public WinsetSecondaryTextView subtitleView;
    public Button actionButton;
    public LinearLayout container;
    public View divider;

    public AvatarListViewHolder(View view) {
        super(view);
    }
}
