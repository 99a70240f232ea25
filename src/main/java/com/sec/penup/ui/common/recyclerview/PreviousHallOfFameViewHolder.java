/*
 * Looks up and exposes the row's layout and its rounded banner image so an adapter can fill and
 * style one banner entry; it keeps no other state.
 */
package com.sec.penup.ui.common.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.sec.penup.R;
import com.sec.penup.ui.widget.RoundedCornerImageLayout;

public class PreviousHallOfFameViewHolder extends RecyclerView.ViewHolder {

    public RelativeLayout mLayout;
    public RoundedCornerImageLayout mBannerImageView;

    public PreviousHallOfFameViewHolder(View v) {
        super(v);
        mLayout = (RelativeLayout) v.findViewById(R.id.item_layout);
        mBannerImageView = (RoundedCornerImageLayout) v.findViewById(R.id.banner_image);
    }

}
