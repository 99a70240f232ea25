/*
 * Row holder whose category name view is looked up by a field initializer, which runs after the
 * superclass constructor returns.
 */
package com.sec.penup.ui.common.recyclerview;

import android.view.View;
import android.widget.TextView;

import com.sec.penup.R;
import com.sec.penup.winset.WinsetListRecyclerItemViewHolder;

public class CategoryViewHolder extends WinsetListRecyclerItemViewHolder {
    public TextView mCategoryName = (TextView) mListItemContent.findViewById(R.id.category_name);

    public CategoryViewHolder(View itemView) {
        super(itemView, R.layout.category_list_item);
    }
}
