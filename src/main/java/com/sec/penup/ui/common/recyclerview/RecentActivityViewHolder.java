/*
 * Holds one row of recent_activity_list_item: an avatar, an artwork preview, a follow toggle, a
 * main text line, a time line and a type icon, all public so the adapter fills them directly.
 */
package com.sec.penup.ui.common.recyclerview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.sec.penup.R;
import com.sec.penup.ui.widget.LoadingImageLayout;
import com.sec.penup.ui.widget.RoundedAvatarImageView;
import com.sec.penup.winset.WinsetListRecyclerItemViewHolder;

public class RecentActivityViewHolder extends WinsetListRecyclerItemViewHolder {
    public RoundedAvatarImageView mAvatar;
    public LoadingImageLayout mArtwork;
    public ToggleButton mFollow;
    public TextView mUniText;
    public TextView mTime;
    public ImageView mTypeIcon;

    public RecentActivityViewHolder(View v) {
        // Unlike holders that search mListItemContent, these lookups search the whole item view v.
        super(v, R.layout.recent_activity_list_item);
        mAvatar = (RoundedAvatarImageView) v.findViewById(R.id.avatar);
        mArtwork = (LoadingImageLayout) v.findViewById(R.id.artwork);
        mFollow = (ToggleButton) v.findViewById(R.id.follow);
        mUniText = (TextView) v.findViewById(R.id.firstLineTextView);
        mTime = (TextView) v.findViewById(R.id.secondLineTextView);
        mTypeIcon = (ImageView) v.findViewById(R.id.imgSecondLine);
        // The type icon is made visible whatever visibility the layout gives it.
        mTypeIcon.setVisibility(View.VISIBLE);
    }

}
