/*
 * Holds the two-spinner layout shown as one list row, found by id, so an adapter can fill its
 * spinners and listen to them during binding.
 */
package com.sec.penup.ui.common.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sec.penup.R;
import com.sec.penup.winset.WinsetDoubleSpinnerLayout;

public class DoubleSpinnerViewHolder extends RecyclerView.ViewHolder {
    public WinsetDoubleSpinnerLayout mSpinner;

    public DoubleSpinnerViewHolder(View itemView) {
        super(itemView);
        mSpinner = (WinsetDoubleSpinnerLayout) itemView.findViewById(R.id.double_spinner);
    }
}
