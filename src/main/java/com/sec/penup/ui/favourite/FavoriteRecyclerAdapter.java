/*
 * Extends the artwork grid adapter so a favorites list can show either artworks or coloring pages
 * under a full-width header with two tab buttons. Tapping a header button calls back into the
 * fragment to swap the data controller, and setColoringItem changes which holder is created for
 * plain grid rows. Header counts are kept in fields so that each rebind of the header redraws
 * them. Opening a coloring page publishes this adapter's controller and coloring list to
 * ColoringPageListManager under a per-instance key, and the fragment clears that key when the
 * activity returns.
 */
package com.sec.penup.ui.favourite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.sec.penup.R;
import com.sec.penup.controller.ColoringPageListController;
import com.sec.penup.internal.analytics.GoogleAnalyticsSender;
import com.sec.penup.internal.tool.DrawingUtils;
import com.sec.penup.internal.tool.TextUtils;
import com.sec.penup.model.ColoringPageItem;
import com.sec.penup.ui.artwork.ArtworkGridAdapter;
import com.sec.penup.ui.coloring.ColoringPageDetailActivity;
import com.sec.penup.ui.coloring.ColoringPageListManager;
import com.sec.penup.ui.common.recyclerview.ColoringPageViewHolder;
import com.sec.penup.ui.common.recyclerview.ProfileHeaderViewHolder;
import com.sec.penup.ui.common.recyclerview.StaggeredRecyclerFragment;

import java.util.ArrayList;

public class FavoriteRecyclerAdapter extends ArtworkGridAdapter {
    private boolean mIsColoringItems = false;
    private boolean mIsFavoriteColoring = false;

    private int mArtworkFavoriteCount = 0;
    private int mColoringFavoriteCount = 0;

    /**
     * Header view types chosen by column count. COL_ONE_HEADER equals the base adapter's header
     * type, so any other column count still yields a header.
     */
    private static final int COL_ONE_HEADER = 21;
    private static final int COL_TWO_HEADER = 22;
    private static final int COL_THREE_HEADER = 23;

    private Button mBtnArtwork;
    private Button mBtnColoring;

    private Context mContext;
    private FavoriteRecyclerFragment mFragment;
    private String mColoringPageListKey;

    public FavoriteRecyclerAdapter(Context context, StaggeredRecyclerFragment fragment) {
        super(context, fragment);
        mContext = context;
        mFragment = (FavoriteRecyclerFragment) fragment;
        // Derived from this instance's hash code, so each adapter publishes its shared list under
        // its own key in ColoringPageListManager.
        mColoringPageListKey = Integer.toString(hashCode());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == COL_ONE_HEADER || viewType == COL_TWO_HEADER || viewType == COL_THREE_HEADER) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.profile_header, parent, false);
            holder = new ProfileHeaderViewHolder(v);
        } else if (viewType == 0 && mIsColoringItems) {
            // view type 0 is a regular grid item
            View v = LayoutInflater.from(mContext).inflate(R.layout.coloring_page_item_favorite_layout, parent, false);
            holder = new ColoringPageViewHolder(v);
        } else {
            // Every other type, and type 0 when coloring mode is off, is created by the base
            // adapter.
            holder = super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ProfileHeaderViewHolder) {
            ProfileHeaderViewHolder viewHolder = (ProfileHeaderViewHolder) holder;
            View view = viewHolder.itemView;
            // Full span stretches the header across every column of the staggered grid instead of
            // placing it in a single cell.
            StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT,
                    StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
            layoutParams.setFullSpan(true);
            view.setLayoutParams(layoutParams);

            // The button references are replaced on every header bind, so the click listeners and
            // updateHeaderCount act on the header currently shown.
            mBtnArtwork = viewHolder.mBtn1;
            mBtnArtwork.setText(mContext.getResources().getString(R.string.curation_artworks) + " " + TextUtils.countFilter(mContext, mArtworkFavoriteCount));
            mBtnArtwork.setOnClickListener(mFavoriteArtworkClickListener);

            mBtnColoring = viewHolder.mBtn2;
            mBtnColoring.setText(mContext.getResources().getString(R.string.coloring) + " " + TextUtils.countFilter(mContext, mColoringFavoriteCount));
            mBtnColoring.setOnClickListener(mFavoriteColoringClickListener);

            // Only the coloring-selected state is reapplied here. The click listeners set both
            // styles when the user switches tabs.
            if (mIsFavoriteColoring) {
                mBtnColoring.setTextAppearance(mContext, R.style.TextAppearance_ProfileHeader_Selected);
                mBtnArtwork.setTextAppearance(mContext, R.style.TextAppearance_ProfileHeader);
            }
        }

        if (holder instanceof ColoringPageViewHolder) {
            final ColoringPageViewHolder viewHolder = (ColoringPageViewHolder) holder;
            // Adapter positions include the header rows, so the list index is the position minus
            // HEADER_COUNT.
            final ColoringPageItem item = (ColoringPageItem) mList.get(position - HEADER_COUNT);
            viewHolder.mNew.setVisibility(View.GONE);
            viewHolder.mFavorite.setText(TextUtils.countFilter(mContext, item.getFavoriteCount()));
            if (item.isFavorite()) {
                // mutate gives this drawable its own state, so the tint does not spread to other
                // views that share the same resource.
                viewHolder.mFavorite.getCompoundDrawablesRelative()[0].mutate().setColorFilter(ContextCompat.getColor(mContext, R.color.artwork_grid_item_large_favorite_on), PorterDuff.Mode.MULTIPLY);
            } else {
                viewHolder.mFavorite.getCompoundDrawablesRelative()[0].mutate().setColorFilter(ContextCompat.getColor(mContext, R.color.artwork_grid_item_large_favorite_off), PorterDuff.Mode.MULTIPLY);
            }
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read again at click time because rows may have moved since
                    // binding. The check rejects header rows, positions past the list, and the -1
                    // that RecyclerView reports for a holder no longer in the adapter.
                    if (viewHolder.getAdapterPosition() - HEADER_COUNT >= 0 && viewHolder.getAdapterPosition() - HEADER_COUNT < mList.size()) {
                        Intent intent = new Intent(mContext, ColoringPageDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("coloringPageItemInfo", item);
                        intent.putExtra("coloringPage", bundle);
                        intent.putExtra("pageId", item.getId());
                        intent.putExtra("coloring_page_position", viewHolder.getAdapterPosition() - HEADER_COUNT);
                        intent.putExtra("artwork_scrap", false);
                        // The controller and the coloring-only list are handed over through the
                        // shared manager under this adapter's key. The fragment removes them when
                        // request 1002 returns.
                        if (mController != null) {
                            intent.putExtra("coloring_page_list_key", mColoringPageListKey);
                            ColoringPageListManager.putColoringPageListController(mColoringPageListKey, (ColoringPageListController) mController);
                            ColoringPageListManager.putColoringPageList(mColoringPageListKey, getListColoringPage());
                        }
                        ((Activity) mContext).startActivityForResult(intent, 1002);
                    }
                }
            });
            viewHolder.mColoringPage.getImageView().drawSqureByWidth();
            // A saved draft for this page takes precedence: its file is decoded and shown in place
            // of the remote thumbnail.
            if (DrawingUtils.selectColoringDraftInfo(mFragment.getActivity(), item) != null) {
                String filePath = DrawingUtils.selectColoringDraftInfo(mFragment.getActivity(), item);
                Bitmap myBitmap = BitmapFactory.decodeFile(filePath);
                viewHolder.mColoringPage.getImageView().setImageBitmap(myBitmap);
            } else {
                viewHolder.mColoringPage.getImageView().load(mContext, item.getThumbnailUrl(), null, ImageView.ScaleType.CENTER_CROP);
            }
        } else {
            // Every holder other than a coloring page, header holders included, is also bound by
            // the base adapter.
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = super.getItemViewType(position);
        int colCount = mLayoutManager.getNumColumns();
        // the base adapter reports the header as view type 21
        if (viewType == 21) {
            switch (colCount) {
                case 1:
                    return COL_ONE_HEADER;
                case 2:
                    return COL_TWO_HEADER;
                case 3:
                    return COL_THREE_HEADER;
            }
        }
        // Non-header positions keep the base type, and so do headers with a column count outside
        // one to three. For example, four columns returns 21, which onCreateViewHolder still
        // treats as a header.
        return super.getItemViewType(position);
    }

    /**
     * The flag is read only in onCreateViewHolder, so it affects only holders created afterwards
     * for type 0.
     */
    public void setColoringItem(boolean value) {
        if (mIsColoringItems != value) {
            mIsColoringItems = value;
        }
    }

    private View.OnClickListener mFavoriteArtworkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Switches the fragment to the artwork controller and marks the artwork button as
            // selected. The flag also drives header styling on later binds.
            mIsFavoriteColoring = false;
            mFragment.setController(FavoriteRecyclerFragment.FAVOURITE_ARTWORK);
            mBtnArtwork.setTextAppearance(mContext, R.style.TextAppearance_ProfileHeader_Selected);
            mBtnColoring.setTextAppearance(mContext, R.style.TextAppearance_ProfileHeader);
        }
    };

    private View.OnClickListener mFavoriteColoringClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mIsFavoriteColoring = true;
            mFragment.setController(FavoriteRecyclerFragment.FAVOURITE_COLORING);
            mBtnColoring.setTextAppearance(mContext, R.style.TextAppearance_ProfileHeader_Selected);
            mBtnArtwork.setTextAppearance(mContext, R.style.TextAppearance_ProfileHeader);
            // Only the coloring tab sends an analytics event.
            GoogleAnalyticsSender.sendEventSender("MyProfile", "CLICK_MY_PROFILE_FAVORITE_COLORING");
        }
    };

    /**
     * Counts are stored for later header binds. The buttons are updated at once only if a header
     * has already been bound.
     */
    public void updateHeaderCount(int coloringFavoriteCount, int artworkFavoriteCount) {
        this.mColoringFavoriteCount = coloringFavoriteCount;
        this.mArtworkFavoriteCount = artworkFavoriteCount;
        if (mBtnArtwork != null && mBtnColoring != null) {
            mBtnArtwork.setText(mContext.getResources().getString(R.string.curation_artworks) + " " + TextUtils.countFilter(mContext, mArtworkFavoriteCount));
            mBtnColoring.setText(mContext.getResources().getString(R.string.coloring) + " " + TextUtils.countFilter(mContext, mColoringFavoriteCount));
        }
    }

    /**
     * Returns a new list holding only the ColoringPageItem entries of mList, in order. It is empty
     * when mList is null.
     */
    public ArrayList<ColoringPageItem> getListColoringPage() {
        ArrayList<ColoringPageItem> list = new ArrayList<>();
        if (mList != null) {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i) instanceof ColoringPageItem)
                    list.add((ColoringPageItem) mList.get(i));
            }
        }
        return list;
    }

    public boolean isFavoriteColoring() {
        return mIsFavoriteColoring;
    }

    /**
     * Removes the controller and list published under this adapter's key when a coloring page was
     * opened. The fragment calls this after request 1002 returns.
     */
    public void removeSharedColoringPageList() {
        if (mColoringPageListKey != null) {
            ColoringPageListManager.removeColoringPageListController(mColoringPageListKey);
            ColoringPageListManager.removeColoringPageList(mColoringPageListKey);
        }
    }
}
