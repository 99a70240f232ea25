/*
 * Caches the views of one coloring-page grid cell: the enclosing frame, the rounded page image,
 * the favorite-count text and the new marker. Each is found once by id in the constructor so
 * binding can reuse them.
 */
package com.sec.penup.ui.common.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sec.penup.R;
import com.sec.penup.ui.widget.RoundedCornerImageLayout;

public class ColoringPageViewHolder extends RecyclerView.ViewHolder {
    public FrameLayout mLayout;
    public RoundedCornerImageLayout mColoringPage;
    public TextView mFavorite;
    public TextView mNew;


    public ColoringPageViewHolder(View itemView) {
        super(itemView);
        mLayout = (FrameLayout) itemView.findViewById(R.id.artwork_grid_item_home);
        mColoringPage = (RoundedCornerImageLayout) itemView.findViewById(R.id.coloring_page);
        mFavorite = (TextView) itemView.findViewById(R.id.coloring_page_favorite_count);
        mNew = (TextView) itemView.findViewById(R.id.coloring_page_new);
    }
}
