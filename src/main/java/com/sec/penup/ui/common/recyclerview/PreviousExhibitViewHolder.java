/*
 * Holds the banner image view of a previous-exhibit row, which is looked up by the image id once
 * when the holder is built.
 */
package com.sec.penup.ui.common.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sec.penup.R;
import com.sec.penup.ui.widget.LoadingImageView;

public class PreviousExhibitViewHolder extends RecyclerView.ViewHolder {

    public LoadingImageView mBannerImageView;

    public PreviousExhibitViewHolder(View view) {
        super(view);
        mBannerImageView = (LoadingImageView) view.findViewById(R.id.image);
    }
}
