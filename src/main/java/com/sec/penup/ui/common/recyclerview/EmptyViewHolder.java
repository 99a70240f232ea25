/*
 * Holds the title text of the placeholder row a list shows when it has no items; the grid adapter
 * sets this text while binding.
 */
package com.sec.penup.ui.common.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sec.penup.R;

public class EmptyViewHolder extends RecyclerView.ViewHolder {
    public TextView mEmptyText;

    public EmptyViewHolder(View itemView) {
        super(itemView);
        mEmptyText = (TextView) itemView.findViewById(R.id.empty_title);
    }
}
