/*
 * Caches the views of one wallpaper collection row: its thumbnail strip, next button, name, post
 * count and no-artwork text. Each view is looked up once by id.
 */
package com.sec.penup.ui.common.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sec.penup.R;
import com.sec.penup.ui.widget.ArtworkThumbnailListView;

public class WallpaperCollectionViewHolder extends RecyclerView.ViewHolder {

    public ArtworkThumbnailListView mThumbnailsRow;
    public ImageButton mNextBtn;
    public TextView mName;
    public TextView mCount;
    public TextView mPostNoArtwork;
    /**
     * Not set by the constructor; it holds whatever position the binding code assigns.
     */
    public int mPosition;

    public WallpaperCollectionViewHolder(View itemView) {
        super(itemView);
        mThumbnailsRow = (ArtworkThumbnailListView) itemView.findViewById(R.id.thumbnails_row);
        mNextBtn = (ImageButton) itemView.findViewById(R.id.next);
        mName = (TextView) itemView.findViewById(R.id.name);
        mCount = (TextView) itemView.findViewById(R.id.num_posts);
        mPostNoArtwork = (TextView) itemView.findViewById(R.id.no_artwork);
    }
}
