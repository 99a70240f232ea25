/*
 * Holds a challenge card: one banner image and three artwork item views, each found by id in the
 * row.
 */
package com.sec.penup.ui.common.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sec.penup.R;
import com.sec.penup.ui.widget.ArtworkChallengeItemView;
import com.sec.penup.ui.widget.RoundedCornerImageLayout;

public class ChallengeViewHolder extends RecyclerView.ViewHolder {

    public RoundedCornerImageLayout mBannerImageLayout;
    public ArtworkChallengeItemView mArtworkChallengeItem1;
    public ArtworkChallengeItemView mArtworkChallengeItem2;
    public ArtworkChallengeItemView mArtworkChallengeItem3;

    public ChallengeViewHolder(View itemView) {
        super(itemView);
        mBannerImageLayout = (RoundedCornerImageLayout) itemView.findViewById(R.id.image_banner);
        // The three slots are fixed fields, so showing a different number of artworks needs new
        // ids and fields here.
        mArtworkChallengeItem1 = (ArtworkChallengeItemView) itemView.findViewById(R.id.imagechallengeitem1);
        mArtworkChallengeItem2 = (ArtworkChallengeItemView) itemView.findViewById(R.id.imagechallengeitem2);
        mArtworkChallengeItem3 = (ArtworkChallengeItemView) itemView.findViewById(R.id.imagechallengeitem3);
    }
}
