/*
 * Shows a grid of artworks that the user can tick or untick as wallpapers, and keeps those ticks
 * in step with the WallpaperActivity. When a list request completes, onComplete ticks every row
 * whose id is in the WallpaperFragment's saved list, then notifies the Hall of Fame or Collection
 * parent fragment. checkArtwork, uncheckArtwork and uncheckAllArtworks change the adapter items'
 * checked flags. Only uncheckArtwork also removes the artwork's entries from the activity's
 * preference id and thumbnail maps.
 */
package com.sec.penup.ui.artwork;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.sec.penup.R;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.model.ArtworkSimpleItem;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.common.recyclerview.BaseRecyclerAdapter;
import com.sec.penup.ui.wallpaper.WallpaperActivity;
import com.sec.penup.ui.wallpaper.WallpaperCollectionFragment;
import com.sec.penup.ui.wallpaper.WallpaperFragment;
import com.sec.penup.ui.wallpaper.WallpaperHallOfFameFragment;
import com.sec.penup.ui.common.recyclerview.ExRecyclerView;
import com.sec.penup.ui.widget.twowayview.ExStaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;

public class WallpaperSelectorRecyclerFragment extends BaseArtworkFragment {

    /**
     * Cleared after the first Hall of Fame callback and never set again here, so setHofArtworks
     * runs at most once for each fragment instance.
     */
    private boolean mIsFirst = true;

    /**
     * Set through setIsHofList and cleared in onComplete; it must be true before a response
     * arrives for the Hall of Fame parent to be notified.
     */
    private boolean mIsHofList = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This grid has no pull-to-refresh and no collapsing header.
        setRefresh(false);
        setRefreshEnable(false);
        setCollapsing(false);
        mRecyclerView = (ExRecyclerView) view.findViewById(R.id.list);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLongClickable(true);
        // An adapter that already exists is kept, so the checked flags on its items survive when
        // the view is recreated.
        if (mAdapter == null) {
            mAdapter = new WallpaperSelectorRecyclerAdapter(getActivity(), this);
        }
        ((WallpaperSelectorRecyclerAdapter) mAdapter).setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setOnClickListener(null);
        mRecyclerView.setOnLongClickListener(null);
        setAdapter(mAdapter);
        // The layout manager is read back from the recycler view and linked to the adapter so the
        // two share the same data source.
        mLayoutManager = (ExStaggeredGridLayoutManager) mRecyclerView.getLayoutManager();
        mLayoutManager.setAdapter(mAdapter);
        setObserverSelector(ObserverSelector.all());
        mAdapter.notifyDataSetChanged();
        setEmptyText(R.string.no_artworks);
    }

    @Override
    public void onComplete(int token, Object cookie, Url url, Response response) {
        // The base class handles the response first, so the adapter already holds the new items
        // when the checks below are applied.
        super.onComplete(token, cookie, url, response);
        Activity parentActivity = getActivity();
        if (parentActivity != null) {
            ((BaseActivity) getActivity()).displayProgressDialog(false, null);
        }
        // Restores ticks from the saved wallpaper list. Each saved item marks only the first
        // adapter row with the same id. For example, saved ids {a, c} and rows [a, b, c] tick rows
        // 0 and 2.
        if (parentActivity instanceof WallpaperActivity) {
            WallpaperActivity wallpaperActivity = (WallpaperActivity) parentActivity;
            WallpaperFragment wallpaperFragment = wallpaperActivity.getWallpaperFragment();
            ArrayList<ArtworkSimpleItem> wallpaperList = wallpaperFragment.getWallpaperList();
            if (wallpaperList != null) {
                for (ArtworkSimpleItem artworkItem : wallpaperList) {
                    for (int i = 0; i < mAdapter.getListSize(); i++) {
                        if (mAdapter.getArtworkItem(i).getId().equals(artworkItem.getId())) {
                            mAdapter.getArtworkItem(i).setIsChecked(true);
                            break;
                        }
                    }
                }
                ((WallpaperSelectorRecyclerAdapter) mAdapter).updateMultipleSelectionCheckbox(parentActivity);
            }
            mAdapter.notifyDataSetChanged();
        }
        Fragment parentFragment = this.getParentFragment();
        if (parentFragment instanceof WallpaperHallOfFameFragment && mIsHofList && mIsFirst) {
            mIsHofList = false;
            mIsFirst = false;
            ((WallpaperHallOfFameFragment)parentFragment).setHofArtworks();
        } else if (parentFragment instanceof WallpaperCollectionFragment) {
            ((WallpaperCollectionFragment)parentFragment).setCollectionListView(true);
        }
    }

    /**
     * Unticks the first matching row, if there is one. Any preference-map entries holding this id
     * are removed even when the artwork is not in the adapter.
     */
    public void uncheckArtwork(ArtworkSimpleItem artwork) {
        for (int i = 0; i < mAdapter.getListSize(); i++) {
            if (artwork.getId().equals(mAdapter.getArtworkItem(i).getId())) {
                mAdapter.getArtworkItem(i).setIsChecked(false);
                break;
            }
        }

        Activity activity = getActivity();
        if (activity instanceof WallpaperActivity) {
            WallpaperActivity wallpaperActivity = (WallpaperActivity)activity;
            HashMap<String, String> artworkIdHashMap = wallpaperActivity.getPreferenceWallpaperArtworkIdMap();
            HashMap<String, String> artworkThumbnailUrlMap = wallpaperActivity.getPreferenceWallpaperThumbnailUrlMap();

            // Keys are decimal strings of positions, "0", "1", and so on; the thumbnail map is
            // keyed by artwork id, so its entry is removed before the id entry.
            // The scan runs over a copy of the keys, so every key is visited even when earlier
            // removals left gaps.
            for (String key : new ArrayList<String>(artworkIdHashMap.keySet())) {
                if (artwork.getId().equals(artworkIdHashMap.get(key))) {
                    artworkThumbnailUrlMap.remove(artworkIdHashMap.get(key));
                    artworkIdHashMap.remove(key);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Ticks only the first row with a matching id and redraws just that row. Nothing happens if
     * there is no adapter or no match. Unlike uncheckArtwork, it does not touch the preference
     * maps.
     */
    public void checkArtwork(ArtworkSimpleItem artwork) {
        if(mAdapter != null) {
            for (int i = 0; i < mAdapter.getListSize(); i++) {
                if (artwork.getId().equals(mAdapter.getArtworkItem(i).getId())) {
                    mAdapter.getArtworkItem(i).setIsChecked(true);
                    mAdapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    /**
     * Clears only the flags on the adapter items. The activity's preference maps are left as they
     * are.
     */
    public void uncheckAllArtworks() {
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getListSize(); i++) {
                mAdapter.getArtworkItem(i).setIsChecked(false);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns false when the fragment is not attached to a WallpaperActivity or that activity has
     * no WallpaperFragment. So "not empty" is the answer whenever the state cannot be read.
     */
    public boolean isSelectedArtworkListEmpty() {
        boolean isSelectedArtworkListEmpty = false;
        if (this.getActivity() != null && this.getActivity() instanceof WallpaperActivity) {
            WallpaperActivity wallpaperActivity = (WallpaperActivity) this.getActivity();
            WallpaperFragment wallpaperFragment = wallpaperActivity.getWallpaperFragment();
            if (wallpaperFragment != null) {
                isSelectedArtworkListEmpty = (wallpaperFragment).isSelectedArtworkListEmpty();
            }
        }
        return isSelectedArtworkListEmpty;
    }

    public BaseRecyclerAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Must be called before the list response arrives to take effect in onComplete.
     */
    public void setIsHofList(boolean isHofList) {
        mIsHofList = isHofList;
    }
}
