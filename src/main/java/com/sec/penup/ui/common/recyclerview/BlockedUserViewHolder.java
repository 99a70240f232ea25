/*
 * Row holder for the blocked-users list. It looks up the artist name, unblock button and avatar
 * inside the Winset list item content, after the superclass constructor has been given
 * blocked_user_item.
 */
package com.sec.penup.ui.common.recyclerview;

import android.view.View;
import android.widget.TextView;

import com.sec.penup.R;
import com.sec.penup.ui.widget.RoundedAvatarImageView;
import com.sec.penup.winset.WinsetListRecyclerItemViewHolder;
import com.sec.penup.winset.WinsetRaisedButton;

public class BlockedUserViewHolder extends WinsetListRecyclerItemViewHolder {
    public TextView artistName;
    public WinsetRaisedButton unblock;
    public RoundedAvatarImageView avatar;

    public BlockedUserViewHolder(View itemView) {
        super(itemView, R.layout.blocked_user_item);
        artistName = (TextView) mListItemContent.findViewById(R.id.artist_name);
        unblock = (WinsetRaisedButton) mListItemContent.findViewById(R.id.unblock);
        avatar = (RoundedAvatarImageView) mListItemContent.findViewById(R.id.avatar);
    }
}
