/*
 * View holder whose item view is a shared frame: the constructor finds the outer layout and the
 * content container, inflates the given layout resource and adds it into the container, so each
 * list row wraps its own content in the same outer layout.
 */
package com.sec.penup.winset;

import androidx.annotation.Dimension;
import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.penup.R;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class WinsetListRecyclerItemViewHolder extends RecyclerView.ViewHolder {

    public RelativeLayout mListItemLayout;
    protected FrameLayout mListItemContent;

    public WinsetListRecyclerItemViewHolder(View itemView, @LayoutRes int resId) {
        super(itemView);

        mListItemLayout = itemView.findViewById(R.id.list_item_layout);
        mListItemContent = itemView.findViewById(R.id.list_item_content);
        // No parent is passed to inflate, so layout attributes on the root of resId are not
        // applied.
        View listItemView = LayoutInflater.from(itemView.getContext()).inflate(resId, null);
        mListItemContent.addView(listItemView);
    }

    /**
     * Padding goes on the outer layout, not on the content container.
     */
    public void setListItemPadding(@Dimension(unit = Dimension.DP) int left, @Dimension(unit = Dimension.DP) int top,
            @Dimension(unit = Dimension.DP) int right, @Dimension(unit = Dimension.DP) int bottom) {
        mListItemLayout.setPadding(left, top, right, bottom);
    }
}
