/*
 * Shows one drawing-tips entry as a two-line row of the shared list holder, with a title on the
 * first line and a date on the second.
 */
package com.sec.penup.ui.common.recyclerview;

import android.util.TypedValue;
import android.view.View;

import com.sec.penup.R;
import com.sec.penup.winset.WinsetListRecyclerItemViewHolder;
import com.sec.penup.winset.WinsetSecondaryTextView;

public class DrawingTipsListViewHolder extends WinsetListRecyclerItemViewHolder {
    public WinsetSecondaryTextView mTitle;
    public WinsetSecondaryTextView mDate;

    public DrawingTipsListViewHolder(View itemView) {
        super(itemView, R.layout.drawing_tips);
        mTitle = (WinsetSecondaryTextView) itemView.findViewById(R.id.firstLineTextView);
        // The title size is fixed at 17 scaled pixels, so it follows the user's font scale.
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mDate = (WinsetSecondaryTextView) itemView.findViewById(R.id.secondLineTextView);
    }
}
