/*
 * Holds a row with one single-spinner layout, kept private and handed out through getSpinner.
 */
package com.sec.penup.ui.common.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sec.penup.R;
import com.sec.penup.winset.WinsetSingleSpinnerLayout;

public class SingleSpinnerViewHolder extends RecyclerView.ViewHolder {

    private WinsetSingleSpinnerLayout mSpinner;

    public SingleSpinnerViewHolder(View v) {
        super(v);
        mSpinner = (WinsetSingleSpinnerLayout) v.findViewById(R.id.single_spinner);
    }

    /**
     * Returns the spinner found at construction, which is never reassigned.
     */
    public WinsetSingleSpinnerLayout getSpinner() {
        return mSpinner;
    }
}
