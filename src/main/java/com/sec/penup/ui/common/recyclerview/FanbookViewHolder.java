/*
 * Caches the views of one fanbook post row: its content layout, the author's avatar and name, the
 * post time, the extra text and a more button. Each view is found once by id, so the adapter can
 * rebind recycled rows without new lookups.
 */
package com.sec.penup.ui.common.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sec.penup.R;
import com.sec.penup.ui.widget.RoundedAvatarImageView;
import com.sec.penup.winset.WinsetSecondaryTextView;

public class FanbookViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout mFanbook;
    public RoundedAvatarImageView mAvatar;
    public WinsetSecondaryTextView mName;
    public TextView mTime;
    public TextView mExtra;
    public Button mMore;

    public FanbookViewHolder(View itemView) {
        super(itemView);
        mFanbook = (RelativeLayout) itemView.findViewById(R.id.content);
        mAvatar = (RoundedAvatarImageView) itemView.findViewById(R.id.avatar);
        mName = (WinsetSecondaryTextView) itemView.findViewById(R.id.username);
        mTime = (TextView) itemView.findViewById(R.id.time);
        mExtra = (TextView) itemView.findViewById(R.id.extra);
        mMore = (Button) itemView.findViewById(R.id.comment_more_button);
    }
}
