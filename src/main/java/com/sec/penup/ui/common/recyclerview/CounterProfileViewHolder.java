/*
 * Holds a single text view, found by id, that shows a counter value in a profile row.
 */
package com.sec.penup.ui.common.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sec.penup.R;

public class CounterProfileViewHolder extends RecyclerView.ViewHolder {
    public TextView counter;

    public CounterProfileViewHolder(View itemView) {
        super(itemView);
        counter = (TextView) itemView.findViewById(R.id.counter);
    }
}
