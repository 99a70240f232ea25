/*
 * Caches the views of one hall-of-fame entry: the banner image, the banner area around it, an
 * avatar and a badge image. Each is found once by id, so the adapter can bind an entry to a
 * recycled row without new lookups.
 */
package com.sec.penup.ui.common.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sec.penup.R;
import com.sec.penup.ui.widget.LoadingImageLayout;
import com.sec.penup.ui.widget.RoundedAvatarImageView;

public class HallOfFameViewHolder extends RecyclerView.ViewHolder {
    public LoadingImageLayout mBannerImageView;
    public RoundedAvatarImageView mAvatarImageView;
    public ImageView mBadge;
    public RelativeLayout mBannerArea;

    public HallOfFameViewHolder(View itemView) {
        super(itemView);
        mBannerImageView = (LoadingImageLayout) itemView.findViewById(R.id.banner_image);
        mAvatarImageView = (RoundedAvatarImageView) itemView.findViewById(R.id.avatar);
        mBadge = (ImageView) itemView.findViewById(R.id.hof_badge);
        mBannerArea = (RelativeLayout) itemView.findViewById(R.id.banner_area);
    }

}
