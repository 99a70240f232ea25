/*
 * Adapts a grid of past hall-of-fame exhibits. View types 1 and 2 get a list item with a banner
 * image, and other types fall back to the base adapter. Binding reads the exhibit from mList, pads
 * the top of first-row items, loads the small banner and tags the banner view with its exhibit.
 * One shared click listener reads that tag and starts HallOfFameActivity with the exhibit id under
 * PreviousHallOfFameListFragment.HOF_ID.
 */
package com.sec.penup.ui.halloffame;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sec.penup.R;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.model.IExhibit;
import com.sec.penup.ui.common.recyclerview.GridRecyclerAdapter;
import com.sec.penup.ui.common.recyclerview.GridRecyclerFragment;
import com.sec.penup.ui.common.recyclerview.PreviousHallOfFameViewHolder;

public class PreviousHallOfFameListAdapter extends GridRecyclerAdapter {

    public PreviousHallOfFameListAdapter(Context context, GridRecyclerFragment fragment) {
        super(context, fragment);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 1:
            case 2:
                View itemView = LayoutInflater.from(mContext).inflate(
                        R.layout.previous_exhibits_list_item, parent, false);
                holder = new PreviousHallOfFameViewHolder(itemView);
                break;
            default:
                holder = super.onCreateViewHolder(parent, viewType);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PreviousHallOfFameViewHolder) {
            PreviousHallOfFameViewHolder itemHolder = (PreviousHallOfFameViewHolder) holder;
            // Adapter positions include the header rows, so HEADER_COUNT is subtracted to get the
            // list index. For example, with one header, position 1 maps to mList index 0.
            IExhibit item = (IExhibit) mList.get(position - HEADER_COUNT);

            // Items in the first row get extra top padding
            int firstLine = 1;
            if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                    && Utility.isTablet()) {
                firstLine = 2;
            }
            // For example, on a landscape tablet, list indexes 0 and 1 get the top margin and
            // index 2 does not.
            if (position - HEADER_COUNT < firstLine) {
                itemHolder.mLayout.setPadding(itemHolder.mLayout.getPaddingLeft(), mContext.getResources()
                        .getDimensionPixelOffset(R.dimen.previous_exhibits_list_item_margin),
                        itemHolder.mLayout.getPaddingRight(), itemHolder.mLayout.getPaddingBottom());
                // The padding is never reset on later binds, so these holders are kept out of the
                // recycle pool. Otherwise a padded view could be reused for a lower row.
                itemHolder.setIsRecyclable(false);
            }

            // The cast to double is needed; integer division 123 / 343 would give 0.
            itemHolder.mBannerImageView.getImageView().setBannerRatio(
                    (double) 123 / 343);
            itemHolder.mBannerImageView.load(mContext, item.getSmallBannerUrl(), null, ImageView.ScaleType.CENTER_CROP);
            // The tag carries the exhibit to the shared click listener, so no position lookup is
            // needed at click time.
            itemHolder.mBannerImageView.setTag(R.id.key_item, item);
            itemHolder.mBannerImageView.setOnClickListener(mOnClickListener);
        }
        super.onBindViewHolder(holder, position);
    }

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A view without an exhibit tag does nothing on click.
            IExhibit item = (IExhibit) v.getTag(R.id.key_item);
            if (item != null) {
                Intent intent = new Intent(mContext, HallOfFameActivity.class);
                intent.putExtra(PreviousHallOfFameListFragment.HOF_ID, item.getId());
                mContext.startActivity(intent);
            }
        }
    };
}
