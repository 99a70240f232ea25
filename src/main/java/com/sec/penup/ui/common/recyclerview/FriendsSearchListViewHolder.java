/*
 * Caches the views of one friend-search result row: avatar, name, extra text, the sns name text, a
 * follow toggle and a strip of artwork thumbnails. Each is found once by id in the constructor, so
 * the adapter can bind a result and the follow state to a recycled row without searching the view
 * tree again.
 */
package com.sec.penup.ui.common.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.sec.penup.R;
import com.sec.penup.ui.widget.ArtworkThumbnailListView;
import com.sec.penup.ui.widget.RoundedAvatarImageView;
import com.sec.penup.winset.WinsetExtraTextLayout;

public class FriendsSearchListViewHolder extends RecyclerView.ViewHolder {
    public RoundedAvatarImageView mImage;
    public TextView mName;
    public WinsetExtraTextLayout mExtra;
    public TextView mSnsname;
    public ToggleButton mFollow;
    public ArtworkThumbnailListView mThumbnail;

    public FriendsSearchListViewHolder(View itemView) {
        super(itemView);
        mImage = (RoundedAvatarImageView) itemView.findViewById(R.id.image);
        mName = (TextView) itemView.findViewById(R.id.name);
        mExtra = (WinsetExtraTextLayout) itemView.findViewById(R.id.extra);
        mSnsname = (TextView) itemView.findViewById(R.id.sns_name);
        mFollow = (ToggleButton) itemView.findViewById(R.id.follow);
        mThumbnail = (ArtworkThumbnailListView) itemView.findViewById(R.id.thumbnail);
    }
}
