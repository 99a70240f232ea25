/*
 * Binds notice items into rows that show a title, a formatted date and a "new" icon, and opens
 * NoticeDetailActivity with the notice's URL and title when a row is tapped. A notice is new while
 * it is flagged new and its id is not in the owning NoticeListRecyclerFragment's
 * mCheckedNewNoticeIdSet. The first tap on a new notice adds its id, saves the set to the
 * fragment's preferences and refreshes the list. Every tap reports the read through
 * NoticeController.
 */
package com.sec.penup.ui.notice;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sec.penup.R;
import com.sec.penup.controller.NoticeController;
import com.sec.penup.model.NoticeItem;
import com.sec.penup.ui.common.recyclerview.ListRecyclerAdapter;
import com.sec.penup.ui.common.recyclerview.ListRecyclerFragment;
import com.sec.penup.ui.common.recyclerview.NoticeListViewHolder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NoticeListRecyclerAdapter extends ListRecyclerAdapter {

    /**
     * Token sent with each read report; it is not used anywhere else in this class.
     */
    private static final int TOKEN_READ = 0;
    private NoticeListRecyclerFragment mNoticeListRecyclerFragment;

    public NoticeListRecyclerAdapter(Context context, ListRecyclerFragment listRecyclerFragment) {
        super(context, listRecyclerFragment);

        // Requires a NoticeListRecyclerFragment, whose id set and preferences hold the new-notice
        // state.
        mNoticeListRecyclerFragment = (NoticeListRecyclerFragment) listRecyclerFragment;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int inflateViewType) {
        RecyclerView.ViewHolder viewHolder;
        // Type 0 inflates a notice row; other view types come from the base adapter.
        if (inflateViewType == 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.notice, parent, false);
            viewHolder = new NoticeListViewHolder(view);
        } else {
            viewHolder = super.onCreateViewHolder(parent, inflateViewType);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int listPosition) {
        if (viewHolder instanceof NoticeListViewHolder) {
            final NoticeListViewHolder holder = (NoticeListViewHolder) viewHolder;
            // Subtracts the header rows that the positions include, so the index fits the data
            // list.
            final NoticeItem item = (NoticeItem) mList.get(listPosition - HEADER_COUNT);
            holder.mTitle.setText(item.getTitle());
            Date date = new Date(item.getDate());
            // Uses a 12-hour clock with the AM/PM marker before the hour, formatted for the
            // default locale.
            DateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd aa hh:mm", Locale.getDefault());
            holder.mDate.setText(dateFormat.format(date));

            // Both branches set the drawable, because a recycled row may still carry an earlier
            // item's icon.
            if (isNewNotice(item)) {
                holder.mTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getDrawable(R.drawable.icon_settings_new), null);
            } else {
                holder.mTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            holder.mNoticeList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setNoticeItemStatus(item, holder);
                    Intent intent = new Intent(mContext, NoticeDetailActivity.class);
                    intent.putExtra("notice_url", item.getContentsUrl());
                    intent.putExtra("notice_title", item.getTitle());
                    mContext.startActivity(intent);
                }
            });
        }
        super.onBindViewHolder(viewHolder, listPosition);
    }

    private void setNoticeItemStatus(NoticeItem item, NoticeListViewHolder holder) {
        // The icon is not cleared directly here; notifyDataSetChanged rebinds the row, and
        // isNewNotice then returns false for it.
        if (isNewNotice(item)) {
            saveNewNoticeId(item.getId());
            notifyDataSetChanged();
        }
        NoticeController noticeController = new NoticeController(mContext);
        // Sent on every tap, including taps on notices that were already opened.
        noticeController.readNotice(TOKEN_READ, item.getId(), item.getLocale());
    }

    private boolean isNewNotice(NoticeItem item) {
        if (item.isNew() && !mNoticeListRecyclerFragment.mCheckedNewNoticeIdSet.contains(item.getId())) {
            return true;
        }
        return false;
    }

    private void saveNewNoticeId(String id) {
        mNoticeListRecyclerFragment.mCheckedNewNoticeIdSet.add(id);
        // Uses the same key NoticeListRecyclerFragment reads in onCreate; apply saves the set
        // asynchronously.
        mNoticeListRecyclerFragment.mNoticePref.edit().putStringSet("key_checked_new_notice_id_set",
                mNoticeListRecyclerFragment.mCheckedNewNoticeIdSet).apply();
    }
}
