/*
 * Shows a grid of artworks inside WallpaperActivity where tapping toggles whether each one is used
 * as a wallpaper. A tap flips the adapter item's check flag and adds the artwork to, or removes it
 * from, the activity's WallpaperFragment, which is capped at 100 entries. On removal it also
 * purges the activity's preference maps, and after every change it keeps the activity's select-all
 * checkbox in line with whether every item is checked. When a load completes, items already in the
 * wallpaper list are marked checked and the parent fragment is told the list is ready.
 * CheckableArtworkListAdapter draws a check overlay over each base grid cell.
 */
package com.sec.penup.ui.artwork;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.origamilabs.library.views.StaggeredGridView;
import com.sec.penup.R;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.model.ArtworkSimpleItem;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.winset.WinsetAlertDialogBuilder;
import com.sec.penup.ui.wallpaper.WallpaperActivity;
import com.sec.penup.ui.wallpaper.WallpaperCollectionListFragment;
import com.sec.penup.ui.wallpaper.WallpaperFragment;
import com.sec.penup.ui.wallpaper.WallpaperHallOfFameFragment;
import com.sec.penup.ui.widget.RoundedCornersImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class WallpaperSelectorGridFragment extends ArtworkGridBaseFragment<WallpaperSelectorGridFragment> {

    /**
     * Cap on the number of wallpapers in the WallpaperFragment. Tapping once this count is reached
     * shows a popup that quotes it.
     */
    private static final int MAXIMUM_WALLPAPER_COUNT = 100;

    private final StaggeredGridView.OnItemClickListener mItemClickListener
            = new StaggeredGridView.OnItemClickListener() {

        @Override
        public void onItemClick(StaggeredGridView parent, View view, int position, long id) {
            // Taps are handled only inside WallpaperActivity and only when the network check
            // passes.
            if (getActivity() != null && getActivity() instanceof WallpaperActivity) {
                WallpaperActivity activity = (WallpaperActivity) getActivity();
                if (activity.checkNetwork()) {
                    boolean isChecked = false;
                    // While the select-all row is hidden, a tap first switches the action bar
                    // through updateActionBar(true, ...) with the favorites title.
                    if (activity.getAllCheckBoxLayout() != null
                            && activity.getAllCheckBoxLayout().getVisibility() == View.GONE) {
                        activity.updateActionBar(true, getResources().getString(R.string.favorites));
                    }

                    CheckableArtworkListAdapter.ViewHolder holder = (CheckableArtworkListAdapter.ViewHolder) view.getTag();
                    ArtworkItem artwork = mAdapter.getItem(position);

                    // Items that are not loaded are ignored. isChecked becomes the inverse of the
                    // item's current flag: a tap on an unchecked item adds it, and a tap on a
                    // checked item removes it.
                    if (artwork != null && artwork.isLoaded()) {
                        if (!artwork.isChecked()) {
                            isChecked = true;
                        }
                        if (isChecked) {
                            WallpaperFragment wallpaperFragment = activity.getWallpaperFragment();

                            // If it is not possible to add more artwork
                            if (wallpaperFragment.getWallpaperCount() >= MAXIMUM_WALLPAPER_COUNT) {
                                // For example, with 100 wallpapers already held, 100 >= 100 shows
                                // the popup, and the item stays unchecked.
                                showOverPopup();
                            } else {

                                // If it has not been added
                                if (!wallpaperFragment.containsArtwork(artwork)) {
                                    // An artwork the fragment already holds is not added a second
                                    // time, but the item is still marked checked below.
                                    wallpaperFragment.addArtwork(artwork, artwork.getThumbnailUrl());
                                }
                                holder.check.setVisibility(View.VISIBLE);
                                mAdapter.getItem(position).setIsChecked(isChecked);
                                // Scans every item. If none is unchecked, the select-all box is
                                // ticked, with the activity's availability flag cleared just
                                // before the setChecked call.
                                boolean isChecked2 = true;
                                for (int i = 0; i < mAdapter.getCount(); i++) {
                                    if (!mAdapter.getItem(i).isChecked()) {
                                        isChecked2 = false;
                                    }
                                }
                                if (isChecked2 && !activity.getAllCheckBox().isChecked()) {
                                    activity.setIsCheckBoxAvailable(false);
                                    activity.getAllCheckBox().setChecked(true);
                                }
                            }
                        } else {
                            WallpaperFragment wallpaperFragment = activity.getWallpaperFragment();
                            // The fragment and the preference maps are only touched if the artwork
                            // is present, but the check mark and flag below are cleared either
                            // way.
                            if (wallpaperFragment.containsArtwork(artwork)) {
                                wallpaperFragment.removeArtwork(artwork);

                                HashMap<String, String> mapArtworkId;
                                HashMap<String, String> mapArtworkThumbnailUrl;
                                mapArtworkId = activity.getPreferenceWallpaperArtworkIdMap();
                                mapArtworkThumbnailUrl = activity
                                        .getPreferenceWallpaperThumbnailUrlMap();
                                // Both preference maps are keyed by position strings "0", "1", and
                                // so on, and the thumbnail map is keyed by artwork id. The scan
                                // runs over a copy of the keys, so every key is checked even
                                // when gaps exist or entries are removed during the scan.
                                for (String position2 : new ArrayList<String>(mapArtworkId.keySet())) {
                                    // The thumbnail entry is removed first, because its key is
                                    // read through the position entry that the next line deletes.
                                    if (artwork.getId().equals(mapArtworkId.get(position2))) {
                                        mapArtworkThumbnailUrl.remove(mapArtworkId.get(position2));
                                        mapArtworkId.remove(position2);
                                    }
                                }
                            }
                            holder.check.setVisibility(View.INVISIBLE);
                            artwork.setIsChecked(isChecked);
                            boolean isChecked2 = true;
                            for (int i = 0; i < mAdapter.getCount(); i++) {
                                if (!mAdapter.getItem(i).isChecked()) {
                                    isChecked2 = false;
                                }
                            }
                            // Any unchecked item unticks the select-all box, again clearing the
                            // availability flag before setChecked.
                            if (!isChecked2 && activity.getAllCheckBox().isChecked()) {
                                activity.setIsCheckBoxAvailable(false);
                                activity.getAllCheckBox().setChecked(false);
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onItemDoubleClick(StaggeredGridView parent, View view, int position, long id) {
        }

        // Notice dialog that quotes MAXIMUM_WALLPAPER_COUNT. Its only button simply dismisses it.
        private void showOverPopup() {
            new WinsetAlertDialogBuilder(getActivity())
                    .setTitle(R.string.error_dialog_title_notice)
                    .setMessage(getResources()
                            .getString(R.string.select_wallpapers_popup_maximum_artwork_limit_exceeded,
                                    MAXIMUM_WALLPAPER_COUNT))
                    .setNegativeButton(R.string.dialog_ok, null).show();
        }

    };

    private final StaggeredGridView.OnItemLongClickListener mItemLongClickListener
            = new StaggeredGridView.OnItemLongClickListener() {

        @Override
        public boolean onItemLongClick(StaggeredGridView parent, View view, int position, long id) {
            // Returning true consumes every long press, so nothing further handles it.
            return true;
        }
    };

    /**
     * These two flags together make the hall-of-fame parent's setHofArtworks run only on the first
     * completed load after setIsHofList(true).
     */
    private boolean mIsFirst = true;
    private boolean mIsHofList = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Swaps the base class's adapter for the checkable one. The instanceof test keeps an
        // adapter that is already checkable.
        if (!(mAdapter instanceof CheckableArtworkListAdapter)) {
            mAdapter = new CheckableArtworkListAdapter(getActivity(), this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // Pull-to-refresh and item animation are turned off for this picker.
        setRefreshMode(false);
        setAnimationEnable(false);

        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(mItemClickListener);
        mGridView.setOnItemLongClickListener(mItemLongClickListener);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Installed through super because the override below only stores the field. The listener
        // in mOnDataErrorListener when this runs is the one the base class gets.
        super.setOnDataErrorListener(mOnDataErrorListener);
    }

    /**
     * The default error handler shows a load-failure dialog titled with the first entry of the
     * load-type array. OK does nothing, and Retry calls request() again.
     */
    private ArtworkGridBaseFragment.OnDataErrorListener mOnDataErrorListener
            = new ArtworkGridBaseFragment.OnDataErrorListener() {

        @Override
        public void onError(int reqToken, Object param,
                BaseController.Error errorCode, String message) {
            WinsetAlertDialogBuilder builder = new WinsetAlertDialogBuilder(getActivity());
            builder.setTitle(getString(R.string.error_dialog_failure_to_load,
                    getResources().getStringArray(R.array.error_dialog_load_type)[0]))
                    .setMessage(getString(R.string.error_dialog_unable_perform))
                    .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).setNegativeButton(R.string.dialog_retry, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            request();
                        }
                    }).show();

        }
    };

    @Override
    public void setOnDataErrorListener(ArtworkGridBaseFragment.OnDataErrorListener dataErrorListener) {
        // Only replaces this field and does not forward to the base class, so a listener set after
        // onActivityCreated is not installed there.
        mOnDataErrorListener = dataErrorListener;
    }

    @Override
    public void onComplete(int reqToken, Object param, Url url, Response result) {
        // The base class handles the result first, so the adapter holds the new items before the
        // check-mark pass below.
        super.onComplete(reqToken, param, url, result);

        Activity activity = getActivity();
        if (activity != null) {
            ((BaseActivity) getActivity()).displayProgressDialog(false, null);
        }

        if (activity instanceof WallpaperActivity) {
            ArrayList<ArtworkSimpleItem> wallpaperItems = ((WallpaperActivity) activity)
                    .getWallpaperFragment().getWallpaperList();
            if (wallpaperItems != null) {
                // For each current wallpaper, the first adapter item with the same id is marked
                // checked. The cost is wallpapers times items.
                for (ArtworkSimpleItem wallpaper : wallpaperItems) {
                    for (int i = 0; i < mAdapter.getCount(); i++) {
                        if (mAdapter.getItem(i).getId().equals(wallpaper.getId())) {
                            mAdapter.getItem(i).setIsChecked(true);
                            break;
                        }
                    }
                }

                // Stops at the first unchecked item. With an empty adapter the flag stays true, so
                // the select-all box gets ticked.
                boolean isChecked1 = true;
                for (int i = 0; i < mAdapter.getCount(); i++) {
                    if (!mAdapter.getItem(i).isChecked()) {
                        isChecked1 = false;
                        break;
                    }
                }

                if (isChecked1 && !((WallpaperActivity) activity).getAllCheckBox().isChecked()) {
                    ((WallpaperActivity) activity).setIsCheckBoxAvailable(false);
                    ((WallpaperActivity) activity).getAllCheckBox().setChecked(true);
                }
            }

            // The grid is redrawn only in the WallpaperActivity branch, after the flags are set.
            mAdapter.notifyDataSetChanged();
        }

        Fragment parentFragment = getParentFragment();
        // A hall-of-fame parent is notified only once, because both flags are cleared here. A
        // collection-list parent is told to show its list after every completion.
        if (parentFragment instanceof WallpaperHallOfFameFragment && mIsHofList && mIsFirst) {
            mIsHofList = false;
            mIsFirst = false;
            ((WallpaperHallOfFameFragment) parentFragment).setHofArtworks();
        } else if (parentFragment instanceof WallpaperCollectionListFragment) {
            ((WallpaperCollectionListFragment) parentFragment).setCollectionListView(true);
        }
    }

    /**
     * Called from outside, for example when a wallpaper is removed elsewhere. It clears the flag
     * on the first matching item and drops the artwork from the preference maps by the same key
     * scan as the click handler.
     */
    public void uncheckArtwork(ArtworkSimpleItem artwork) {
        for (int i = 0; i < mAdapter.getCount(); i++) {
            if (artwork.getId().equals(mAdapter.getItem(i).getId())) {
                mAdapter.getItem(i).setIsChecked(false);
                break;
            }
        }

        Activity activity = getActivity();
        if (activity instanceof WallpaperActivity) {
            HashMap<String, String> mapArtworkId;
            HashMap<String, String> mapArtworkThumbnailUrl;
            mapArtworkId = ((WallpaperActivity) activity)
                    .getPreferenceWallpaperArtworkIdMap();
            mapArtworkThumbnailUrl = ((WallpaperActivity) activity)
                    .getPreferenceWallpaperThumbnailUrlMap();
            // Same copy-of-keys scan as the click handler, removing the thumbnail entry before its
            // position entry.
            for (String position : new ArrayList<String>(mapArtworkId.keySet())) {
                if (artwork.getId().equals(mapArtworkId.get(position))) {
                    mapArtworkThumbnailUrl.remove(mapArtworkId.get(position));
                    mapArtworkId.remove(position);
                }
            }
        }

        // Redraws the grid even when the activity is not a WallpaperActivity, so the cleared flag
        // becomes visible.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Only sets the flag on the first item with a matching id. It leaves the WallpaperFragment,
     * the preference maps and the select-all box unchanged.
     */
    public void checkArtwork(ArtworkSimpleItem artwork) {
        for (int i = 0; i < mAdapter.getCount(); i++) {
            if (artwork.getId().equals(mAdapter.getItem(i).getId())) {
                mAdapter.getItem(i).setIsChecked(true);
                break;
            }
        }

        mAdapter.notifyDataSetChanged();
    }

    /**
     * Clears every flag and redraws. It does nothing if no adapter exists yet, and it does not
     * change the select-all box.
     */
    public void uncheckAllArtworks() {
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                mAdapter.getItem(i).setIsChecked(false);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setIsHofList(boolean isHofList) {
        mIsHofList = isHofList;
    }

    public ArtworkGridBaseFragment.ArtworkListAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Each cell wraps the base adapter's view in a FrameLayout, with the base view at index 0 and
     * the check overlay on top.
     */
    public static class CheckableArtworkListAdapter extends ArtworkGridBaseFragment.ArtworkListAdapter<WallpaperSelectorGridFragment> {

        private final float mRadius;

        public CheckableArtworkListAdapter(Context context, ArtworkGridBaseFragment<WallpaperSelectorGridFragment> fragment) {
            super(context, fragment);

            mRadius = context.getResources().getDimension(R.dimen.artwork_grid_corner);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewGroup layout = null;
            // A convertView that is not a ViewGroup is treated as absent, and a fresh wrapper is
            // built.
            if (convertView instanceof ViewGroup) {
                layout = (ViewGroup) convertView;
            }

            ViewHolder holder;
            if (layout == null) {
                layout = new FrameLayout(getContext());

                View child = super.getView(position, null, parent);
                updateChildView(child);
                layout.addView(child);

                holder = new ViewHolder();
                // Inflating with attachToRoot set to true returns the FrameLayout itself, so
                // findViewById searches the whole wrapper for the check view.
                holder.check = mLayoutInflater.inflate(R.layout.artwork_checkable_item, layout, true).findViewById(R.id.check);
                layout.setTag(holder);

            } else {
                View child = layout.getChildAt(0);

                View newChild = super.getView(position, child, parent);
                // If the base adapter returns a different view instead of reusing the old child,
                // that view replaces the child at index 0 so the overlay stays on top.
                if (child != null && !child.equals(newChild)) {
                    layout.removeView(child);
                    updateChildView(newChild);
                    layout.addView(newChild, 0);
                }

                holder = (ViewHolder) layout.getTag();
            }

            // Visibility is set on every bind, because a recycled wrapper still shows the previous
            // item's state.
            if (getItem(position).isChecked()) {
                holder.check.setVisibility(View.VISIBLE);
            } else {
                holder.check.setVisibility(View.INVISIBLE);
            }

            return layout;
        }

        /**
         * Applies the corner radius read from the dimension resource to the cell's artwork image.
         */
        private void updateChildView(View child) {
            RoundedCornersImageView artwork = (RoundedCornersImageView) child.findViewById(R.id.artwork);
            artwork.setRadius(mRadius);
        }

        /**
         * Stored as the wrapper's tag, and read back by the click handler through view.getTag().
         */
        static class ViewHolder {

            View check;
        }
    }

}
