/*
 * Holds the views of one collection row so an adapter can bind a collection's name, post count,
 * thumbnail strip or no-artwork text, and its reorder, slide-show and more buttons without
 * repeating view lookups. The constructor finds each view once by id and passes the name to the
 * shared right-to-left gravity helper.
 */
package com.sec.penup.ui.common.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.penup.R;
import com.sec.penup.ui.widget.ArtworkThumbnailListView;
import com.sec.penup.winset.tools.WinsetUtils;

public class CollectionViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout mCollectionItem;
    public ImageButton mReorder;
    public ImageButton mSlideShow;
    public ImageButton mMore;
    public TextView mName;
    public TextView mCount;
    public ArtworkThumbnailListView mThumbnailsRow;
    public TextView mNoArtworks;
    /**
     * Position of the bound item, kept public for the adapter and listeners to set and read; the
     * constructor leaves it at zero.
     */
    public int mPosition;

    public CollectionViewHolder(View itemView) {
        super(itemView);
        mCollectionItem = (LinearLayout) itemView.findViewById(R.id.collection_list_item);
        mReorder = (ImageButton) itemView.findViewById(R.id.reorder);
        mSlideShow = (ImageButton) itemView.findViewById(R.id.slide_show);
        mMore = (ImageButton) itemView.findViewById(R.id.more);
        mName = (TextView) itemView.findViewById(R.id.name);
        WinsetUtils.setGravityRTL(mName, Gravity.END, Gravity.START);
        mCount = (TextView) itemView.findViewById(R.id.num_posts);
        mThumbnailsRow = (ArtworkThumbnailListView) itemView.findViewById(R.id.thumbnails_row);
        mNoArtworks = (TextView) itemView.findViewById(R.id.no_artwork);
    }
}
