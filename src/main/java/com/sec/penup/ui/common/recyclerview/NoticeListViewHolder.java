/*
 * Row holder for a notice list entry, keeping its container layout, title and date views after
 * looking them up once when the row view is created.
 */
package com.sec.penup.ui.common.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.penup.R;

public class NoticeListViewHolder extends RecyclerView.ViewHolder {

    public LinearLayout mNoticeList;
    public TextView mTitle;
    public TextView mDate;

    public NoticeListViewHolder(View itemView) {
        super(itemView);

        mNoticeList = (LinearLayout) itemView.findViewById(R.id.notice_list);
        mTitle = (TextView) itemView.findViewById(R.id.notice_title);
        mDate = (TextView) itemView.findViewById(R.id.notice_date);
    }
}
