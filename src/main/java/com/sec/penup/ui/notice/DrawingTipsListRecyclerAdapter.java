/*
 * Binds drawing-tip items from the shared list into rows that show a title, a formatted date and a
 * "new" marker, and opens NoticeDetailActivity with the tip's URL and title when a row is tapped.
 * An item counts as new while it is flagged new and its id is not in the owning fragment's
 * mCheckedDrawingTipIdSet. Tapping a new tip adds its id to that set, saves the set to the
 * fragment's preferences and refreshes the list. Every tap also reports the read through
 * DrawingTipsController.
 */
package com.sec.penup.ui.notice;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sec.penup.R;
import com.sec.penup.controller.DrawingTipsController;
import com.sec.penup.model.DrawingTipsItem;
import com.sec.penup.ui.common.recyclerview.DrawingTipsListViewHolder;
import com.sec.penup.ui.common.recyclerview.ListRecyclerAdapter;
import com.sec.penup.ui.common.recyclerview.ListRecyclerFragment;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DrawingTipsListRecyclerAdapter extends ListRecyclerAdapter {

    /**
     * Token sent with each read report; nothing in this class reads it back.
     */
    private static final int TOKEN_READ = 0;
    private DrawingTipsListRecyclerFragment mDrawingTipsListRecyclerFragment;

    public DrawingTipsListRecyclerAdapter(Context context, ListRecyclerFragment listRecyclerFragment) {
        super(context, listRecyclerFragment);
        // The cast requires a DrawingTipsListRecyclerFragment, whose checked-id set and
        // preferences decide and store the new state of each tip.
        mDrawingTipsListRecyclerFragment = (DrawingTipsListRecyclerFragment) listRecyclerFragment;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int inflateViewType) {
        RecyclerView.ViewHolder viewHolder;
        // View type 0 is a tip row; every other view type is left to the base adapter.
        if (inflateViewType == 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.winset_list_item, parent, false);
            viewHolder = new DrawingTipsListViewHolder(view);
        } else {
            viewHolder = super.onCreateViewHolder(parent, inflateViewType);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int listPosition) {
        if (viewHolder instanceof DrawingTipsListViewHolder) {
            final DrawingTipsListViewHolder holder = (DrawingTipsListViewHolder) viewHolder;
            // List positions count HEADER_COUNT header rows ahead of the data, so the item index
            // is shifted down by that number.
            final DrawingTipsItem item = (DrawingTipsItem) mList.get(listPosition - HEADER_COUNT);
            holder.mTitle.setText(item.getTitle());
            holder.mTitle.setMaxLines(1);
            holder.mTitle.setEllipsize(TextUtils.TruncateAt.END);
            // getDate is read as epoch milliseconds; the pattern below uses a 12-hour clock with
            // the AM/PM marker placed before the hour.
            Date date = new Date(item.getDate());
            DateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd aa hh:mm", Locale.getDefault());
            holder.mDate.setText(dateFormat.format(date));

            // Rows are recycled, so the else branch clears the marker; without it a reused row
            // could keep the icon of an earlier item.
            if (isNewDrawingTip(item)) {
                holder.mTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getDrawable(R.drawable.icon_settings_new), null);
                holder.mTitle.setCompoundDrawablePadding(mContext.getResources().getDimensionPixelOffset(R.dimen.settings_notice_title_margin));
            } else {
                holder.mTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            holder.mListItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The read state is updated before the detail screen opens, so the marker is
                    // already gone when the user comes back to the list.
                    setDrawingTipsItemStatus(item, holder);
                    Intent intent = new Intent(mContext, NoticeDetailActivity.class);
                    intent.putExtra("notice_url", item.getContentsUrl());
                    intent.putExtra("notice_title", item.getTitle());
                    mContext.startActivity(intent);
                }
            });
        }
        // The base binding runs for tip rows and for every other row type.
        super.onBindViewHolder(viewHolder, listPosition);
    }

    private void setDrawingTipsItemStatus(DrawingTipsItem item, DrawingTipsListViewHolder holder) {
        // Only the first tap on a new tip saves its id and refreshes the list, while the read
        // report below is sent on every tap.
        if (isNewDrawingTip(item)) {
            holder.mTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            saveNewDrawingTipId(item.getId());
            // notifyDataSetChanged rebinds all rows, so isNewDrawingTip is checked again against
            // the updated set.
            notifyDataSetChanged();
        }
        DrawingTipsController drawingTipsController = new DrawingTipsController(mContext);
        drawingTipsController.readDrawingTips(TOKEN_READ, item.getId(), item.getLocale());
    }

    private boolean isNewDrawingTip(DrawingTipsItem item) {
        if (item.isNew() && !mDrawingTipsListRecyclerFragment.mCheckedDrawingTipIdSet.contains(item.getId())) {
            return true;
        }
        return false;
    }

    private void saveNewDrawingTipId(String id) {
        mDrawingTipsListRecyclerFragment.mCheckedDrawingTipIdSet.add(id);
        // The whole set is written under the same key the fragment reads in onCreate; apply saves
        // it asynchronously.
        mDrawingTipsListRecyclerFragment.mDrawingTipPref.edit().putStringSet("key_checked_new_drawing_tip_id_set",
                mDrawingTipsListRecyclerFragment.mCheckedDrawingTipIdSet).apply();
    }
}
