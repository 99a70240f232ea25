/*
 * Keeps the artworks the user has picked as wallpapers, shows them as a horizontal strip of
 * thumbnails with delete buttons, and keeps the activity's counter text in step. Picks arrive from
 * the activity's stored preference maps on the first view creation, from a JSON list restored from
 * shared preferences after recreation, and from the selector grids through the public add and
 * remove methods. Each change updates mWallpaperList and the inner adapter's list together, stores
 * thumbnail URLs and loaded bitmaps by artwork id, and groups artwork ids by hall-of-fame id. It
 * then pushes check state out to the selector, collection and hall-of-fame fragments found in the
 * activity's fragment manager. onCreate must run before onCreateView, because it builds the maps,
 * restores the list and fetches that fragment manager.
 */
package com.sec.penup.ui.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sec.penup.PenUpApp;
import com.sec.penup.R;
import com.sec.penup.internal.Preferences;
import com.sec.penup.internal.tool.NetworkUtil;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.model.ArtworkSimpleItem;
import com.sec.penup.model.BaseItem;
import com.sec.penup.ui.artwork.WallpaperSelectorRecyclerAdapter;
import com.sec.penup.ui.artwork.WallpaperSelectorRecyclerFragment;
import com.sec.penup.ui.common.dialog.ErrorAlertDialogFragment;
import com.sec.penup.ui.common.dialog.WallpaperMaximumAlertDialogFragment;
import com.sec.penup.ui.common.dialog.listener.OnErrorDialogClickListener;
import com.sec.penup.ui.common.helper.CustomLinearLayoutManager;
import com.sec.penup.ui.widget.LoadingImageLayout;
import com.sec.penup.winset.WinsetBaseAlertDialogFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WallpaperFragment extends Fragment {

    private static final String TAG = "WallpaperFragment";
    /**
     * Key for the JSON-serialized selection list, which is stored in shared preferences rather
     * than in the instance-state bundle.
     */
    public static final String EXTRA_WALLPAPER_LIST = "wallpaper_list";
    /**
     * Bundle key for mIsFirst, so a recreated fragment does not load the preference-stored
     * selections a second time.
     */
    public static final String EXTRA_IS_FIRST = "is_first";

    /**
     * Count shown in the counter text view. Single adds and removes change it by one; bulk loads,
     * restores and list operations reset it to the list size.
     */
    private int mWallpaperCount = 0;
    /**
     * Stays true until the first onCreateView has copied the stored selections out of the
     * activity's preference maps.
     */
    private boolean mIsFirst = true;
    protected FragmentManager mFragmentManager;


    /**
     * Thumbnail URL per artwork id, read by onBindViewHolder to load each tile.
     */
    private HashMap<String, String> mThumbnailsUrlMapOfSelectedArtworks;
    /**
     * Bitmap per artwork id, filled when a thumbnail finishes loading and handed out by
     * getBitmapHashMap.
     */
    private HashMap<String, Bitmap> mBitmapListOfSelectedArtworks;
    /**
     * Hall-of-fame id mapped to the ids of the selected artworks that belong to it.
     */
    private HashMap<String, ArrayList<String>> mHofArtworksMap;

    //For Wallpaper Fragment
    private ArrayList<ArtworkSimpleItem> mWallpaperList;
    private RecyclerView mSelectedArtworkList;
    private SelectedWallpaperRecyclerAdapter mAdapter;
    private TextView mWallpaperCountTextView;
    private FrameLayout mSelectedArtworkArea;

    /**
     * Set when onCreate gets a restored list, so onCreateView refills the adapter from that list
     * instead of starting empty.
     */
    private boolean mHasSavedInstanceState = false;

    /**
     * Builds the id-keyed maps first, so later restore and add paths always have somewhere to
     * write.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBitmapListOfSelectedArtworks = new HashMap<>();
        mThumbnailsUrlMapOfSelectedArtworks = new HashMap<>();
        mHofArtworksMap = new HashMap<>();
        // May replace mWallpaperList with the list stored as JSON. It stays null when there is no
        // bundle or the parse throws, and the next check then creates an empty list.
        checkSaveInstanceState(savedInstanceState);
        if (mWallpaperList == null) {
            mWallpaperList = new ArrayList<>();
        } else {
            mHasSavedInstanceState = true;
        }
        // The activity's manager is used throughout to reach sibling fragments, not fragments
        // owned by this one.
        mFragmentManager = getActivity().getSupportFragmentManager();
    }

    /**
     * Inflates the strip and fills it from either the preference maps (first creation) or the
     * restored list, then rebuilds the hall-of-fame grouping and the counter text.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_wallpaper, container, false);

        mSelectedArtworkArea = (FrameLayout) rootView.findViewById(R.id.artwork_area);
        mSelectedArtworkList = (RecyclerView) rootView.findViewById(R.id.artworks);
        mSelectedArtworkList.setLayoutManager(new CustomLinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        // The adapter is kept across view recreation, so the selections already in it survive when
        // only the view is rebuilt.
        if (mAdapter == null) {
            mAdapter = new SelectedWallpaperRecyclerAdapter(getActivity());
        }
        mSelectedArtworkList.setAdapter(mAdapter);
        if (!mAdapter.isEmpty()) {
            mSelectedArtworkList.setVisibility(View.VISIBLE);
        }
        // The cast requires the host to be WallpaperActivity; any other host throws here.
        mWallpaperCountTextView = ((WallpaperActivity) getActivity()).getWallpaperCountTextView();

        if (mIsFirst) {
            mIsFirst = false;
            Activity activityInstance = getActivity();
            if (activityInstance instanceof WallpaperActivity) {
                // Each map holds strings; the id map is keyed by position strings "0", "1" and so
                // on, and the other two maps are keyed by artwork id.
                HashMap<String, String> artworkIdHashmap = ((WallpaperActivity) activityInstance).getPreferenceWallpaperArtworkIdMap();
                HashMap<String, String> artworkThumbnailUrlHashMap = ((WallpaperActivity) activityInstance).getPreferenceWallpaperThumbnailUrlMap();
                HashMap<String, String> artworkHofHashMap = ((WallpaperActivity) activityInstance).getPreferenceWallpaperHofIdMap();

                // Position keys are read in order, so stored order is kept. For example,
                // {"0":"a7","1":"b2"} appends a7 then b2, each with the thumbnail URL and
                // hall-of-fame id found under its own id.
                for (Integer i = 0; i < artworkIdHashmap.size(); i++) {
                    String key = i.toString();
                    ArtworkSimpleItem artwork = new ArtworkSimpleItem(artworkIdHashmap.get(key), artworkThumbnailUrlHashMap.get(artworkIdHashmap.get(key)),
                            artworkHofHashMap.get(artworkIdHashmap.get(key)), new long[]{0L});
                    setPreferenceArtwork(artwork);
                }

                // The counter takes the number of stored entries, not the number of items appended
                // to the list.
                mWallpaperCount = artworkIdHashmap.size();
            }
        }

        // The restored items are already in mWallpaperList, so setSavedInstanceState only refills
        // the adapter and URL map without appending them again.
        if (mHasSavedInstanceState) {
            for (int i = 0; i < mWallpaperList.size(); i++) {
                setSavedInstanceState(mWallpaperList.get(i));
            }
            mWallpaperCount = mWallpaperList.size();
        }

        // saveHofArtwork skips ids already grouped, so items grouped by the loops above are not
        // added twice.
        for (int i = 0; i < mWallpaperList.size(); i++) {
            ArtworkSimpleItem item = mWallpaperList.get(i);
            saveHofArtwork(item);
        }

        String artworkCount = getString(R.string.format_for_number, mWallpaperCount);
        mWallpaperCountTextView.setText(artworkCount);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Only the first-load flag goes into the bundle; the list is written as JSON through a shared
     * preferences editor, whose apply() writes asynchronously.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        PLog.i(TAG, PLog.LogCategory.COMMON, "onSaveInstanceState :: Is First : " + mIsFirst);
        outState.putBoolean(EXTRA_IS_FIRST, mIsFirst);

        SharedPreferences.Editor editor = Preferences.getBundleArrayListSharedPreferences(PenUpApp.getApplication()).edit();
        editor.putString(EXTRA_WALLPAPER_LIST, new Gson().toJson(mWallpaperList));
        editor.apply();

        super.onSaveInstanceState(outState);
    }

    /**
     * Reads the list only when a bundle exists. A parse exception is printed and leaves
     * mWallpaperList as it was, which onCreate treats as no restore.
     */
    private void checkSaveInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mIsFirst = savedInstanceState.getBoolean(EXTRA_IS_FIRST);
            Type type = new TypeToken<ArrayList<ArtworkSimpleItem>>() {
            }.getType();
            try {
                mWallpaperList = new Gson().fromJson(Preferences.getBundleArrayListSharedPreferences(PenUpApp.getApplication()).getString(EXTRA_WALLPAPER_LIST, null), type);
            } catch (Exception e) {
                if (e != null) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Handles a tap on a tile's delete button, whose tag holds the adapter position. Returns false
     * for an empty adapter, a position out of range or a null item.
     */
    private boolean deleteItem(int position) {
        int itemCount = mAdapter.getItemCount();
        if (itemCount == 0 || position < 0 || position >= itemCount) {
            return false;
        }
        ArtworkSimpleItem artwork = mAdapter.getItem(position);
        if (artwork == null) {
            return false;
        }
        // The grids are unchecked first, while the artwork is still known, so every selector stops
        // showing it as picked.
        refreshWallpaperSelectorGridFragment(false, artwork);
        mThumbnailsUrlMapOfSelectedArtworks.remove(artwork.getId());
        mBitmapListOfSelectedArtworks.remove(artwork.getId());
        // The adapter position is used on mWallpaperList, so both lists must hold the same items
        // in the same order.
        mWallpaperList.remove(position);
        removeHofArtwork(artwork);
        mAdapter.remove(artwork);

        // Pre-decrement, so the text shows the new count; for example, 5 becomes 4.
        String artworkCount = getString(R.string.format_for_number, --mWallpaperCount);
        mWallpaperCountTextView.setText(artworkCount);
        mAdapter.notifyDataSetChanged();

        refreshListView();
        // Clears the checked flag of the hall-of-fame entry that shares this artwork's
        // hall-of-fame id.
        refreshHofListForDeleteArtwork(artwork.getHofId());

        return true;
    }

    public ArrayList<ArtworkSimpleItem> getWallpaperList() {
        return mWallpaperList;
    }

    public HashMap<String, Bitmap> getBitmapHashMap() {
        return mBitmapListOfSelectedArtworks;
    }

    public HashMap<String, ArrayList<String>> getHofArtworksHashMap() {
        return mHofArtworksMap;
    }

    /**
     * Puts the artwork at the front of both lists, so the newest pick shows first after
     * refreshListView scrolls to position 0. The passed URL, not the artwork's own, becomes its
     * thumbnail. No duplicate check is made here.
     */
    public void addArtwork(ArtworkSimpleItem artwork, String url) {
        if (artwork != null) {
            String artworkCount = getString(R.string.format_for_number, ++mWallpaperCount);
            mWallpaperCountTextView.setText(artworkCount);
            mThumbnailsUrlMapOfSelectedArtworks.put(artwork.getId(), url);
            mWallpaperList.add(0, artwork);
            mAdapter.insertArtwork(artwork);
            mAdapter.notifyDataSetChanged();
            saveHofArtwork(artwork);
            refreshListView();
            refreshHofList();
        }
    }

    /**
     * Appends to the end, so loading stored selections in position order keeps their saved order.
     * The artwork's own thumbnail URL is used, and any selector grid fragment marks it checked.
     */
    public void setPreferenceArtwork(ArtworkSimpleItem artwork) {
        if (artwork != null) {
            mThumbnailsUrlMapOfSelectedArtworks.put(artwork.getId(), artwork.getThumbnailUrl());
            mWallpaperList.add(artwork);
            mAdapter.addArtwork(artwork);
            mAdapter.notifyDataSetChanged();

            List<Fragment> fragments = mFragmentManager.getFragments();
            if (fragments != null) {
                for (Fragment f : fragments) {
                    if (f instanceof WallpaperSelectorRecyclerFragment) {
                        ((WallpaperSelectorRecyclerFragment) f).checkArtwork(artwork);
                    }
                }
            }

            saveHofArtwork(artwork);
            refreshListView();
            refreshHofList();
        }
    }

    /**
     * Like setPreferenceArtwork but leaves mWallpaperList alone, since the restored list already
     * holds the item.
     */
    public void setSavedInstanceState(ArtworkSimpleItem artwork) {
        if (artwork != null) {
            mThumbnailsUrlMapOfSelectedArtworks.put(artwork.getId(), artwork.getThumbnailUrl());
            mAdapter.addArtwork(artwork);
            mAdapter.notifyDataSetChanged();

            List<Fragment> fragments = mFragmentManager.getFragments();
            if (fragments != null) {
                for (Fragment f : fragments) {
                    if (f instanceof WallpaperSelectorRecyclerFragment) {
                        ((WallpaperSelectorRecyclerFragment) f).checkArtwork(artwork);
                    }
                }
            }

            saveHofArtwork(artwork);
            refreshListView();
            refreshHofList();
        }
    }

    /**
     * Counts down by one, then finds the first adapter item with the same id and removes it from
     * the caches and both lists at that index.
     */
    public void removeArtwork(ArtworkSimpleItem artwork) {
        if (artwork != null) {
            String artworkCount = getString(R.string.format_for_number, --mWallpaperCount);
            mWallpaperCountTextView.setText(artworkCount);
            for (int i = 0; i < mAdapter.getItemCount(); i++) {
                ArtworkSimpleItem artworkSimpleItem = mAdapter.getItem(i);
                if (artworkSimpleItem.getId().equals(artwork.getId())) {
                    mThumbnailsUrlMapOfSelectedArtworks.remove(artwork.getId());
                    mBitmapListOfSelectedArtworks.remove(artwork.getId());
                    mWallpaperList.remove(i);
                    mAdapter.remove(artworkSimpleItem);
                    mAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
        // The grouping, strip and hall-of-fame toggles are refreshed after any removal.
        removeHofArtwork(artwork);
        refreshListView();
        refreshHofList();
    }

    /**
     * Sends a check (true) or uncheck (false) to each selector grid: a selector fragment found
     * directly, or the grid selector nested inside a collection or hall-of-fame fragment when that
     * grid exists.
     */
    private void refreshWallpaperSelectorGridFragment(boolean isChecked, ArtworkSimpleItem artwork) {
        if (isChecked) {
            List<Fragment> fragments = mFragmentManager.getFragments();
            if (fragments != null) {
                for (Fragment f : fragments) {
                    if (f instanceof WallpaperSelectorRecyclerFragment) {
                        ((WallpaperSelectorRecyclerFragment) f).checkArtwork(artwork);
                    } else if (f instanceof WallpaperCollectionFragment) {
                        if (((WallpaperCollectionFragment) f).getWallpaperGridSelectorFragment() != null) {
                            ((WallpaperCollectionFragment) f).getWallpaperGridSelectorFragment().checkArtwork(artwork);
                        }
                    } else if (f instanceof WallpaperHallOfFameFragment) {
                        if (((WallpaperHallOfFameFragment) f).getWallpaperGridSelectorFragment() != null) {
                            ((WallpaperHallOfFameFragment) f).getWallpaperGridSelectorFragment().checkArtwork(artwork);
                        }
                    }
                }
            }
        } else {
            List<Fragment> fragments = mFragmentManager.getFragments();
            if (fragments != null) {
                for (Fragment f : fragments) {
                    if (f instanceof WallpaperSelectorRecyclerFragment) {
                        ((WallpaperSelectorRecyclerFragment) f).uncheckArtwork(artwork);
                    } else if (f instanceof WallpaperCollectionFragment) {
                        if (((WallpaperCollectionFragment) f).getWallpaperGridSelectorFragment() != null) {
                            ((WallpaperCollectionFragment) f).getWallpaperGridSelectorFragment().uncheckArtwork(artwork);
                        }
                    } else if (f instanceof WallpaperHallOfFameFragment) {
                        if (((WallpaperHallOfFameFragment) f).getWallpaperGridSelectorFragment() != null) {
                            ((WallpaperHallOfFameFragment) f).getWallpaperGridSelectorFragment().uncheckArtwork(artwork);
                        }
                    }
                }
            }
        }
    }

    /**
     * Enables the done button only while something is picked, hides the strip area when empty, and
     * scrolls to the front, where new picks are inserted. Nothing happens when the fragment is
     * detached or hosted elsewhere.
     */
    private void refreshListView() {
        Activity activityInstance = getActivity();
        if (activityInstance != null && activityInstance instanceof WallpaperActivity) {
            ((WallpaperActivity) getActivity()).setDoneButtonEnabled(!mAdapter.isEmpty());
            if (mAdapter.isEmpty()) {
                mSelectedArtworkArea.setVisibility(View.GONE);
            } else {
                mSelectedArtworkArea.setVisibility(View.VISIBLE);
            }
            mSelectedArtworkList.scrollToPosition(0);
        }
    }

    public int getWallpaperCount() {
        return mWallpaperCount;
    }

    /**
     * Holds its own item list, parallel to mWallpaperList; tiles read their thumbnail from the
     * outer URL map and store loaded bitmaps in the outer bitmap map.
     */
    public class SelectedWallpaperRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private ArrayList<ArtworkSimpleItem> mList;
        protected Context mContext;
        /**
         * The holder most recently created or bound.
         */
        private WallpaperHorizontalViewHolder mHolder;

        private SelectedWallpaperRecyclerAdapter(Context context) {
            mContext = context;
            mList = new ArrayList<>();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.artwork_grid_wallpaper_item, parent, false);
            mHolder = new WallpaperHorizontalViewHolder(view);
            return mHolder;
        }

        /**
         * Tags each delete button with its position. Because every change calls
         * notifyDataSetChanged, tiles are rebound and the tags follow the new positions.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ArtworkSimpleItem item = mList.get(position);
            mHolder = (WallpaperHorizontalViewHolder) holder;
            mHolder.delete.setTag(Integer.valueOf(position));
            mHolder.delete.setOnClickListener(mDeleteListener);
            mHolder.delete.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            // Both callbacks return false, so the loader still puts the image on the tile;
            // onResourceReady just keeps a copy of the bitmap under the artwork id.
            mHolder.artwork.load(getActivity(), mThumbnailsUrlMapOfSelectedArtworks.get(item.getId()), new RequestListener<String, Bitmap>() {
                @Override
                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                    PLog.i(TAG, PLog.LogCategory.NETWORK, "Failed to load bitmap from a thumbnail url.");
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    if (resource == null) {
                        PLog.i(TAG, PLog.LogCategory.NETWORK, "Failed to load bitmap from a thumbnail url.");
                    } else {
                        mBitmapListOfSelectedArtworks.put(item.getId(), resource);
                    }
                    return false;
                }
            }, ImageView.ScaleType.CENTER_CROP);
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        public ArtworkSimpleItem getItem(int position) {
            return mList.get(position);
        }

        /**
         * Front insertion, matching addArtwork's front insertion into mWallpaperList.
         */
        private void insertArtwork(ArtworkSimpleItem artwork) {
            mList.add(0, artwork);
        }

        /**
         * End insertion, matching the appends made while loading stored selections.
         */
        private void addArtwork(ArtworkSimpleItem artwork) {
            mList.add(artwork);
        }

        public boolean isEmpty() {
            return mList.isEmpty();
        }

        /**
         * Removes by equality, not by position.
         */
        public void remove(ArtworkSimpleItem artwork) {
            mList.remove(artwork);
        }

        private class WallpaperHorizontalViewHolder extends RecyclerView.ViewHolder {
            private LoadingImageLayout artwork;
            private View delete;

            private WallpaperHorizontalViewHolder(View view) {
                super(view);
                artwork = (LoadingImageLayout) view.findViewById(R.id.artwork);
                delete = view.findViewById(R.id.delete);
            }
        }

        /**
         * When offline, shows a network error dialog whose positive button retries this same
         * click; nothing is deleted until the network is available.
         */
        private final View.OnClickListener mDeleteListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                WallpaperActivity activity = (WallpaperActivity) getActivity();
                if (!NetworkUtil.isAvailable(getContext())) {
                    WinsetBaseAlertDialogFragment
                            .showDialog(getActivity(), ErrorAlertDialogFragment.newInstance(ErrorAlertDialogFragment.ERROR_TYPE.NETWORK_ERROR, 0, new OnErrorDialogClickListener() {
                                @Override
                                public void onPositiveClick(int token, Intent data) {
                                    onClick(v);
                                }

                                @Override
                                public void onNegativeClick(int token, Intent data) {
                                }
                            }));
                    return;
                }
                // If the select-all box is checked and the current grid holds the tapped item, the
                // box is cleared, because that grid will no longer be fully selected.
                if (activity.getAllCheckBox() != null && activity.getAllCheckBox().isChecked() && mFragmentManager != null) {
                    Fragment fragment = mFragmentManager.findFragmentById(R.id.grid_fragment);
                    if (fragment != null && (fragment instanceof WallpaperSelectorRecyclerFragment) && ((WallpaperSelectorRecyclerFragment) fragment).getBaseItemList().contains(mAdapter.getItem((int) v.getTag()))) {
                        activity.getAllCheckBox().setChecked(false);
                    }
                }
                if (!deleteItem((int) v.getTag())) {}
            }
        };
    }

    /**
     * Adds the artwork id to its hall-of-fame group once, creating the group on first use;
     * artworks without a hall-of-fame id are skipped. For example, saving x and y under "h1" gives
     * {"h1":[x,y]}, and saving x again changes nothing.
     */
    private void saveHofArtwork(ArtworkSimpleItem artwork) {
        if (artwork != null) {
            String id = artwork.getHofId();
            if (id != null) {
                if (mHofArtworksMap.containsKey(id)) {
                    ArrayList<String> idList = mHofArtworksMap.get(id);
                    if (idList != null) {
                        if (!idList.contains(artwork.getId())) {
                            idList.add(artwork.getId());
                        }
                    } else {
                        idList = new ArrayList<>();
                        idList.add(artwork.getId());
                    }
                } else {
                    ArrayList<String> idList = new ArrayList<>();
                    idList.add(artwork.getId());
                    mHofArtworksMap.put(id, idList);
                }
            }
        }
    }

    /**
     * Removes the artwork id from its group. The group's key stays in the map even when its list
     * becomes empty.
     */
    private void removeHofArtwork(ArtworkSimpleItem artwork) {
        if (artwork != null) {
            String id = artwork.getHofId();
            if (id != null && mHofArtworksMap.containsKey(id)) {
                ArrayList<String> idList = mHofArtworksMap.get(id);
                if (idList != null && idList.contains(artwork.getId())) {
                    idList.remove(artwork.getId());
                }
            }
        }
    }

    /**
     * Each entry is cast to ArtworkItem. Ids already in the adapter are skipped, and each new item
     * goes to the front, so the last input item ends up first. For example, [p,q] gives the order
     * q, p, then the earlier picks.
     */
    public void addArtworkList(List<BaseItem> artworkList) {
        if (artworkList == null) {
            return;
        }
        for (int i = 0; i < artworkList.size(); i++) {
            ArtworkItem artworkItem = (ArtworkItem) artworkList.get(i);
            if (!containsArtwork(artworkItem)) {
                mWallpaperList.add(0, artworkItem);
                mThumbnailsUrlMapOfSelectedArtworks.put(artworkList.get(i).getId(), artworkItem.getThumbnailUrl());
                refreshWallpaperSelectorGridFragment(true, artworkItem);
                mAdapter.insertArtwork(artworkItem);
                saveHofArtwork(artworkItem);
            }
        }
        // The counter is recomputed from the list size rather than counted up, so skipped
        // duplicates do not inflate it.
        mWallpaperCount = mWallpaperList.size();
        String artworkCount = getString(R.string.format_for_number, mWallpaperCount);
        mWallpaperCountTextView.setText(artworkCount);
        mAdapter.notifyDataSetChanged();
        refreshListView();
        refreshHofList();
    }

    /**
     * Searches the adapter by id for each input item and removes the first match; input ids not in
     * the adapter are ignored.
     */
    public void removeArtworkList(List<BaseItem> artworkList) {
        if (artworkList == null) {
            return;
        }
        for (int i = 0; i < artworkList.size(); i++) {
            for (int j = 0; j < mAdapter.getItemCount(); j++) {
                ArtworkItem artworkItem = (ArtworkItem) artworkList.get(i);
                if (mAdapter.getItem(j).getId().equals(artworkItem.getId())) {
                    mThumbnailsUrlMapOfSelectedArtworks.remove(mAdapter.getItem(j).getId());
                    mBitmapListOfSelectedArtworks.remove(mAdapter.getItem(j).getId());
                    // The adapter index is applied to mWallpaperList, relying on both lists
                    // keeping the same order.
                    mWallpaperList.remove(j);
                    removeHofArtwork(mAdapter.getItem(j));
                    refreshWallpaperSelectorGridFragment(false, mAdapter.getItem(j));
                    // The adapter item is removed last, because the grouping and uncheck steps
                    // above still read it through getItem(j).
                    mAdapter.remove(mAdapter.getItem(j));
                    break;
                }
            }
        }
        mWallpaperCount = mWallpaperList.size();
        String artworkCount = getString(R.string.format_for_number, mWallpaperCount);
        mWallpaperCountTextView.setText(artworkCount);
        mAdapter.notifyDataSetChanged();
        refreshListView();
        refreshHofList();
    }

    /**
     * Linear search by id over the adapter; the argument must be non-null.
     */
    public boolean containsArtwork(ArtworkSimpleItem artwork) {
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            if (mAdapter.getItem(i).getId().equals(artwork.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks the hall-of-fame list to recompute the toggle of every entry, so groups whose artworks
     * were picked or dropped show it.
     */
    private void refreshHofList() {
        List<Fragment> fragments = mFragmentManager.getFragments();
        if (fragments != null) {
            for (Fragment f : fragments) {
                if (f instanceof WallpaperHallOfFameFragment) {
                    WallpaperHallOfFameListRecyclerFragment listFragment = ((WallpaperHallOfFameFragment) f).getWallpaperHallOfFameListFragment();
                    if (listFragment != null) {
                        WallpaperHallOfFameListRecyclerAdapter hofAdapter = listFragment.getHofAdapter();
                        if (hofAdapter != null) {
                            for (int i = 0; i < hofAdapter.getListSize(); i++) {
                                listFragment.setToggleButton(hofAdapter.getItem(i).getId());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Unchecks only the first entry whose id equals hofId, then redraws the list; a null hofId
     * matches no entry.
     */
    private void refreshHofListForDeleteArtwork(String hofId) {
        List<Fragment> fragments = mFragmentManager.getFragments();
        if (fragments != null) {
            for (Fragment f : fragments) {
                if (f instanceof WallpaperHallOfFameFragment) {
                    WallpaperHallOfFameListRecyclerFragment listFragment = ((WallpaperHallOfFameFragment) f).getWallpaperHallOfFameListFragment();
                    if (listFragment != null) {
                        WallpaperHallOfFameListRecyclerAdapter hofAdapter = listFragment.getHofAdapter();
                        if (hofAdapter != null) {
                            for (int i = 0; i < hofAdapter.getListSize(); i++) {
                                if (hofAdapter.getItem(i).getId().equals(hofId)) {
                                    hofAdapter.getItem(i).setIsChecked(false);
                                    break;
                                }
                            }
                            hofAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    public FragmentManager getWallpaperFragmentManager() {
        return mFragmentManager;
    }

    /**
     * Counts the unchecked items in the selector's adapter, which selecting all would add. It
     * returns true when that would pass 100; for example, 95 picked plus 6 unchecked gives 101 and
     * true, while 5 unchecked gives 100 and false.
     */
    public boolean isOver(WallpaperSelectorRecyclerFragment fragment) {
        if (fragment.getAdapter() != null && fragment.getAdapter() instanceof WallpaperSelectorRecyclerAdapter) {
            WallpaperSelectorRecyclerAdapter adapter = (WallpaperSelectorRecyclerAdapter) fragment.getAdapter();
            int count = 0;
            for (int i = 0; i < adapter.getListSize(); i++) {
                if (!adapter.getItem(i).isChecked())
                    count++;
            }
            if (getWallpaperCount() + count > 100) {
                return true;
            }
        }
        return false;
    }

    public void showOverPopup() {
        WinsetBaseAlertDialogFragment.showDialog(getActivity(), new WallpaperMaximumAlertDialogFragment());
    }

    /**
     * Swaps the grid container's fragment. commitAllowingStateLoss lets this run even after state
     * is saved, but the change can then be lost when the activity is restored.
     */
    public void updateChildFragment(Fragment fragment) {
        mFragmentManager.beginTransaction().replace(R.id.grid_fragment, fragment).commitAllowingStateLoss();
    }

    /**
     * Reads the adapter list, which holds the same items as mWallpaperList.
     */
    public boolean isSelectedArtworkListEmpty(){
        return mAdapter.isEmpty();
    }
}
