/*
 * Holds a search header with a single spinner and a text view for the result count, both found by
 * id in the given view.
 */
package com.sec.penup.ui.common.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sec.penup.R;
import com.sec.penup.winset.WinsetSingleSpinnerLayout;

public class SearchHeaderViewholder extends RecyclerView.ViewHolder {

    public WinsetSingleSpinnerLayout mSpinner;
    public TextView mResultCount;

    public SearchHeaderViewholder(View v) {
        super(v);
        mSpinner = (WinsetSingleSpinnerLayout) v.findViewById(R.id.single_spinner);
        mResultCount = (TextView) v.findViewById(R.id.result);
    }

}
