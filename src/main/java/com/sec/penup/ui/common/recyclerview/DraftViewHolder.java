/*
 * Caches the views of one draft item: its rounded thumbnail, the date and hour texts, the detail
 * layout and a selection checkbox. Each view is found once by id in the constructor, so the
 * adapter can rebind recycled rows without new lookups.
 */
package com.sec.penup.ui.common.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.penup.R;
import com.sec.penup.ui.widget.RoundedCornerImageLayout;

public class DraftViewHolder extends RecyclerView.ViewHolder {
    public RoundedCornerImageLayout mDraftThumbnail;
    public TextView mDraftDate;
    public TextView mDraftHour;
    public LinearLayout mDraftDetailLayout;
    public CheckBox mSelect;

    public DraftViewHolder(View itemView) {
        super(itemView);
        mDraftDate = (TextView) itemView.findViewById(R.id.date);
        mDraftHour = (TextView) itemView.findViewById(R.id.hour);
        mDraftThumbnail = (RoundedCornerImageLayout) itemView.findViewById(R.id.draftThumb);
        mSelect = (CheckBox) itemView.findViewById(R.id.select_draft);
        mDraftDetailLayout = (LinearLayout) itemView.findViewById(R.id.draftDetails);
    }
}
