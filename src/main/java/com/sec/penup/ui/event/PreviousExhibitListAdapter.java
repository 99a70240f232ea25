/*
 * Binds past-exhibit banners in a grid. Each banner is sized to the screen width divided by the
 * column count, and tapping it opens HallOfFameActivity for that exhibit. View types 1 and 2 get
 * the exhibit layout, while every other type, and all generic binding, is left to
 * GridRecyclerAdapter.
 */
package com.sec.penup.ui.event;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sec.penup.R;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.model.IExhibit;
import com.sec.penup.ui.common.recyclerview.GridRecyclerAdapter;
import com.sec.penup.ui.common.recyclerview.GridRecyclerFragment;
import com.sec.penup.ui.common.recyclerview.PreviousExhibitViewHolder;

public class PreviousExhibitListAdapter extends GridRecyclerAdapter {

    public PreviousExhibitListAdapter(Context context, GridRecyclerFragment fragment) {
        super(context, fragment);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == 1 || viewType == 2) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.previous_exhibits_list_item, parent, false);
            viewHolder = new PreviousExhibitViewHolder(view);
        } else {
            viewHolder = super.onCreateViewHolder(parent, viewType);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The orientation check below replaces this starting value: 2 columns in landscape, 1 in
        // portrait.
        int colum = 2;
        if (holder instanceof PreviousExhibitViewHolder) {
            PreviousExhibitViewHolder viewHolder = (PreviousExhibitViewHolder) holder;
            // HEADER_COUNT is subtracted to turn the adapter position into a data list index.
            IExhibit item = (IExhibit) mList.get(position - HEADER_COUNT);

            colum = (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ? 2 : 1;
            // Banners keep a 336 : 120 ratio. On a 1080 px wide portrait screen the banner is 1080
            // px wide and 1080 * 120 / 336 = 385 px high, because integer division drops the
            // fraction.
            viewHolder.mBannerImageView.getLayoutParams().width = Utility.getScreenWidth(mContext) / colum;
            viewHolder.mBannerImageView.getLayoutParams().height = viewHolder.mBannerImageView.getLayoutParams().width * 120 / 336;
            viewHolder.mBannerImageView.requestLayout();

            viewHolder.mBannerImageView.load(item.getSmallBannerUrl());
            viewHolder.mBannerImageView.setTag(R.id.key_item, item);
            viewHolder.mBannerImageView.setOnClickListener(mOnClickListener);
        }
        super.onBindViewHolder(holder, position);
    }

    /**
     * One listener serves all banners; it reads the exhibit from the view tag and passes its id
     * under "HOF_ID".
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            IExhibit item = (IExhibit) v.getTag(R.id.key_item);
            Intent intent = new Intent(mContext, HallOfFameActivity.class);
            intent.putExtra("HOF_ID", item.getId());
            mContext.startActivity(intent);
        }
    };
}
