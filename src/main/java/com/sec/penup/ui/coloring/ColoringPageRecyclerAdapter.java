/*
 * Shows coloring pages in a staggered grid and opens a page when its cell is tapped. A page that
 * has a saved coloring draft gets view type 1, and its cell shows the draft image decoded at
 * column width. Other pages load their thumbnail URL. A tap opens ColoringPageDetailActivity when
 * an account exists. Before that activity starts, the adapter's controller and a snapshot of its
 * pages are stored in ColoringPageListManager under a key that also travels in the intent. Without
 * an account, a tap starts SpenColoringActivity directly, and removeSharedColoringPageList drops
 * the stored entries.
 */
package com.sec.penup.ui.coloring;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sec.penup.R;
import com.sec.penup.account.auth.AuthManager;
import com.sec.penup.controller.ColoringPageListController;
import com.sec.penup.internal.tool.DrawingUtils;
import com.sec.penup.internal.tool.TextUtils;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.model.ColoringPageItem;
import com.sec.penup.ui.common.recyclerview.ColoringPageViewHolder;
import com.sec.penup.ui.common.recyclerview.StaggeredRecyclerAdapter;
import com.sec.penup.ui.common.recyclerview.StaggeredRecyclerFragment;
import com.sec.penup.ui.drawing.SpenColoringActivity;

import java.util.ArrayList;

public class ColoringPageRecyclerAdapter extends StaggeredRecyclerAdapter {
    private Context mContext;

    private ColoringPageRecyclerFragment mFragment;

    /**
     * Key under which clicks publish the controller and page list to ColoringPageListManager, and
     * which is passed to the detail screen as "coloring_page_list_key". It is the decimal string
     * of this adapter's hashCode(), set once in the constructor.
     */
    private String mColoringPageListKey;

    public ColoringPageRecyclerAdapter(Context context, StaggeredRecyclerFragment fragment) {
        super(context, fragment);

        mContext = context;
        // The cast fails with ClassCastException unless the fragment passed in is a
        // ColoringPageRecyclerFragment; its activity is needed for draft lookups.
        mFragment = (ColoringPageRecyclerFragment) fragment;

        mColoringPageListKey = Integer.toString(hashCode());
    }

    @Override
    public int getItemViewType(int position) {
        // Positions at or past the list size get the superclass type without indexing mList. Draft
        // lookup runs on every call, including the second call made from onBindViewHolder.
        if (getListSize() > position) {
            if (mList.get(position) instanceof ColoringPageItem) {
                ColoringPageItem coloringPageItem = (ColoringPageItem)mList.get(position);
                if (DrawingUtils.selectColoringDraftInfo(mFragment.getActivity(), coloringPageItem) != null) {
                    return 1;
                }
            }
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Types 0 and 1 share one layout; they differ only in where onBindViewHolder takes the
        // image from.
        if ((viewType == 0) || (viewType == 1)) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.coloring_page_item_layout, parent, false);
            viewHolder = new ColoringPageViewHolder(itemView);
        } else {
            viewHolder = super.onCreateViewHolder(parent, viewType);
        }
        return viewHolder;
    }

    /**
     * Builds a fresh list of only the ColoringPageItem entries of mList, in order; a null mList
     * yields an empty list rather than null.
     */
    public ArrayList<ColoringPageItem> getListColoringPage() {
        ArrayList<ColoringPageItem> coloringPageList = new ArrayList<>();
        if (mList != null) {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i) instanceof ColoringPageItem) {
                    coloringPageList.add((ColoringPageItem) mList.get(i));
                }
            }
        }
        return coloringPageList;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ColoringPageViewHolder) {
            final ColoringPageViewHolder pageViewHolder = (ColoringPageViewHolder) holder;
            // Only the holder type is checked, so the entry at this position is assumed to be a
            // ColoringPageItem.
            final ColoringPageItem item = (ColoringPageItem) mList.get(position);
            pageViewHolder.mFavorite.setText(TextUtils.countFilter(mContext, item.getFavoriteCount()));
            if (item.isFavorite()) {
                // mutate() gives this row its own drawable state, so the favorite tint does not
                // spread to other views sharing the same drawable.
                Drawable drawable = pageViewHolder.mFavorite.getCompoundDrawablesRelative()[0].mutate();
                drawable.setColorFilter(ContextCompat.getColor(mContext, R.color.artwork_grid_item_large_favorite_on), PorterDuff.Mode.MULTIPLY);
            } else {
                Drawable drawable = pageViewHolder.mFavorite.getCompoundDrawablesRelative()[0].mutate();
                drawable.setColorFilter(ContextCompat.getColor(mContext, R.color.artwork_grid_item_large_favorite_off), PorterDuff.Mode.MULTIPLY);
            }

            if (item.isNew()) {
                pageViewHolder.mNew.setVisibility(View.VISIBLE);
            } else {
                pageViewHolder.mNew.setVisibility(View.GONE);
            }

            pageViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AuthManager authManager = AuthManager.getInstance(mContext);
                    if (authManager != null && authManager.hasAccount()) {
                        // The position is read again at click time and shifted by HEADER_COUNT; a
                        // holder no longer in the adapter reports -1 and fails the lower bound, so
                        // the tap does nothing.
                        if (pageViewHolder.getAdapterPosition() - HEADER_COUNT >= 0 && pageViewHolder
                                .getAdapterPosition() - HEADER_COUNT < mList.size()) {
                            Intent intent = new Intent(mContext, ColoringPageDetailActivity.class);
                            Bundle b = new Bundle();
                            b.putParcelable("coloringPageItemInfo", item);
                            intent.putExtra("coloringPage", b);
                            intent.putExtra("pageId", item.getId());
                            intent.putExtra("coloring_page_position", pageViewHolder.getAdapterPosition() - HEADER_COUNT);
                            intent.putExtra("artwork_scrap", false);
                            // Each tap overwrites the same key with the current controller and a
                            // new snapshot of the list, so the detail screen pages through what
                            // the grid held at tap time.
                            if (mController != null) {
                                intent.putExtra("coloring_page_list_key", mColoringPageListKey);
                                ColoringPageListManager.putColoringPageListController(mColoringPageListKey, (ColoringPageListController) mController);
                                ColoringPageListManager.putColoringPageList(mColoringPageListKey, getListColoringPage());
                            }
                            ((Activity) mContext).startActivityForResult(intent, 1002);
                        }
                    } else {
                        // With no account, the page opens straight in the coloring editor with the
                        // item bundled under "COLORING_PAGE_ITEM".
                        Intent intent = new Intent(mContext, SpenColoringActivity.class);
                        intent.putExtra("IS_FROM_COLORING_PAGE_DETAIL_ACTIVITY", true);
                        Bundle b = new Bundle();
                        b.putParcelable("coloringPageItemInfo", item);
                        intent.putExtra("COLORING_PAGE_ITEM", b);
                        DrawingUtils.startSpenActivtiy(mContext, intent, 2);
                    }
                }
            });

            // With no header, the first row gets top padding; with 3 columns that is positions 0,
            // 1 and 2. These holders are made non-recyclable so the padding is never carried into
            // a lower row that reuses them.
            if (HEADER_COUNT == 0 && position < mLayoutManager.getNumColumns()) {
                pageViewHolder.setIsRecyclable(false);
                int top = mContext.getResources().getDimensionPixelOffset(R.dimen.coloring_page_grid_top_padding);
                pageViewHolder.mLayout.setPadding(0, top, 0, 0);
            }

            pageViewHolder.mColoringPage.getImageView().drawSqureByWidth();
            // Draft cells decode the stored file at one column's width, using integer division.
            // For example, 1080 px across 3 columns gives a 360 × 360 bitmap.
            if (getItemViewType(position) == 1) {

                DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
                int shortWidth = (int)(metrics.widthPixels / mLayoutManager.getNumColumns());
                Bitmap bitmap = Utility.decodeFile(shortWidth, shortWidth,
                        DrawingUtils.selectColoringDraftInfo(mFragment.getActivity(), item));
                pageViewHolder.mColoringPage.getImageView().setImageBitmap(bitmap);

            } else {
                pageViewHolder.mColoringPage.getImageView().load(mContext, item.getThumbnailUrl(), null, ImageView.ScaleType.CENTER_CROP);
            }
        }

        // Runs for every holder, including non-coloring rows that skipped the block above.
        super.onBindViewHolder(holder, position);
    }

    /**
     * Removes both entries that clicks published under this adapter's key; later lookups with that
     * key find nothing.
     */
    void removeSharedColoringPageList() {
        if (mColoringPageListKey != null) {
            ColoringPageListManager.removeColoringPageListController(mColoringPageListKey);
            ColoringPageListManager.removeColoringPageList(mColoringPageListKey);
        }
    }
}
