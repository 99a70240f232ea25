/*
 * Binds a selectable list row of post_select_item and exposes its radio button and name label for
 * the adapter that fills them.
 */
package com.sec.penup.ui.common.recyclerview;

import android.view.View;
import android.widget.TextView;

import com.sec.penup.R;
import com.sec.penup.winset.WinsetListRecyclerItemViewHolder;
import com.sec.penup.winset.WinsetRadioButton;

public class PostSelectedItemViewHolder extends WinsetListRecyclerItemViewHolder {
    public WinsetRadioButton mRadioButton;
    public TextView mItemName;

    public PostSelectedItemViewHolder(View v) {
        // The superclass receives the row's layout id, and both views are then found inside
        // mListItemContent rather than the outer view.
        super(v, R.layout.post_select_item);
        mRadioButton = (WinsetRadioButton) mListItemContent.findViewById(R.id.selected_radio);
        mItemName = (TextView) mListItemContent.findViewById(R.id.selected_name);
    }
}
