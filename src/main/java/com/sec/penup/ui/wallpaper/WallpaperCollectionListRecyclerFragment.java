/*
 * Lists one artist's collections for wallpaper picking, 20 per page through a
 * CollectionListController, with the artist id required in the arguments. After each load,
 * collections without artworks are dropped and empty text is shown when none remain. Artwork
 * inserts and deletes only set a flag, and the list refreshes on the next onActivityCreated; a
 * collection refresh event resets paging, reloads and tells the collection and artist observers.
 * The artwork observer lives from onCreate to onDetach, the collection observer from
 * onActivityCreated to onDestroyView. Selecting a collection is forwarded to a parent fragment
 * implementing CollectionListHost.
 */
package com.sec.penup.ui.wallpaper;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.sec.penup.R;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.controller.CollectionController;
import com.sec.penup.controller.CollectionListController;
import com.sec.penup.internal.observer.ObserverManager;
import com.sec.penup.internal.observer.artwork.ArtworkDataObserver;
import com.sec.penup.internal.observer.collection.CollectionDataObserver;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.model.CollectionItem;
import com.sec.penup.ui.common.recyclerview.ListItemHolder;
import com.sec.penup.ui.common.recyclerview.ListRecyclerFragment;
import com.sec.penup.ui.widget.twowayview.ExListLayoutManager;

public class WallpaperCollectionListRecyclerFragment extends ListRecyclerFragment<ListItemHolder> {

    private final static String TAG = WallpaperCollectionListRecyclerFragment.class.getCanonicalName();

    private WallpaperCollectionAdapter collectionAdapter;
    private CollectionListController collectionController;
    private String artistId;
    /**
     * Set by artworkObserver and consumed by the next onActivityCreated, which refreshes once
     * however many changes arrived.
     */
    private boolean artworkChanged;

    /**
     * Does nothing when the parent fragment is not a CollectionListHost.
     */
    public void notifyCollectionSelected(CollectionItem collection) {
        Fragment f = getParentFragment();

        if (f instanceof CollectionListHost) {
            ((CollectionListHost) f).onCollectionSelected(collection);
        }
    }

    @Override
    public void onListLoaded() {
        super.onListLoaded();

        collectionAdapter.setShowEmptyView(false);
        // Counted before removal: if 5 collections load and all 5 have no artworks, deleteCount
        // reaches 5 and the empty text shows; a load of 0 collections also gives 0 == 0 and shows
        // it.
        int totalCount = collectionAdapter.getDataCount();
        int deleteCount = 0;

        // Collections without artworks are removed from the list
        for (int i = 0; i < collectionAdapter.getDataCount(); ) {
            CollectionItem collection = collectionAdapter.getDataItem(i);

            if (collection != null && collection.getArtworkCount() == 0) {
                collectionAdapter.removeData(collection);
                deleteCount++;
            } else {
                // i is advanced only for kept items; after a removal the same index is read again.
                i++;
            }
        }

        if (deleteCount == totalCount) {
            setEmptyText(R.string.no_artworks);
            collectionAdapter.setShowEmptyView(true);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        PLog.debug(TAG, PLog.LogCategory.COMMON, "mCollectionObserver registered");
        ObserverManager.getInstance().getDataObservable().addObserver(collectionObserver);
        if (artworkChanged) {
            PLog.debug(TAG, PLog.LogCategory.COMMON, "mArtworkChanged >");
            refresh();
            artworkChanged = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PLog.debug(TAG, PLog.LogCategory.COMMON, "onCreate > ");

        Bundle arguments = getArguments();
        // A missing bundle or empty artistId fails fast with IllegalArgumentException.
        if (arguments == null) {
            throw new IllegalArgumentException("arguments must not be null");
        }
        artistId = arguments.getString("artistId");
        if (TextUtils.isEmpty(artistId)) {
            throw new IllegalArgumentException("artist id must not be null");
        }

        PLog.debug(TAG, PLog.LogCategory.COMMON, "OnCreate > Collection mArtworkObserver registered");
        // Kept until onDetach, so artwork changes made while the view is destroyed are still
        // recorded.
        ObserverManager.getInstance().getDataObservable().addObserver(artworkObserver);

        collectionController = CollectionController.createListController(getActivity(), artistId,
                20, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        PLog.debug(TAG, PLog.LogCategory.COMMON, "Collection mCollectionObserver removed");
        ObserverManager.getInstance().getDataObservable().removeObserver(collectionObserver);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        PLog.debug(TAG, PLog.LogCategory.COMMON, "Collection mArtworkObserver removed");
        ObserverManager.getInstance().getDataObservable().removeObserver(artworkObserver);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setRefreshEnabled(false);
        setLoadMoreEnabled(true);

        layoutManager = (ExListLayoutManager) recyclerView.getLayoutManager();
        layoutManager.setFragment(this);

        // Adapter and controller are built once per fragment instance; a recreated view reattaches
        // the existing adapter and its data without setting up a new request. Token 0 starts
        // paging at the first page.
        if (collectionAdapter == null) {
            collectionAdapter = new WallpaperCollectionAdapter(getContext(), this);

            if (collectionController == null) {
                collectionController = CollectionController.createListController(getContext(), artistId,
                        20, false);
            }

            collectionController.setToken(0);
            collectionController.setRequestListener(this);
            setController(collectionController);
        }

        recyclerView.setAdapter(collectionAdapter);
        setAdapter(collectionAdapter);
        collectionAdapter.notifyDataSetChanged();
    }

    /**
     * Delete and create events are ignored; only a refresh event reloads, and only while a view
     * exists.
     */
    private final CollectionDataObserver collectionObserver = new CollectionDataObserver() {

        @Override
        public void onCollectionDelete() {
        }

        @Override
        public void onCollectionCreator() {
        }

        @Override
        public void onCollectionRefresh() {
            PLog.debug(TAG, PLog.LogCategory.COMMON, "onCollectionRefresh > called");
            if (collectionController == null) {
                PLog.debug(TAG, PLog.LogCategory.COMMON, "CollectionListController is null");
                CollectionController collectionListController = new CollectionController(getContext(), artistId);
                collectionListController.setRequestListener(WallpaperCollectionListRecyclerFragment.this);
                collectionController = collectionListController.createListController(
                        20, false);
            }

            // Paging restarts from the first page before the reload.
            collectionController.setToken(0);
            refresh();

            ObserverManager.getInstance().getDataObservable().getCollectionObservable()
                    .notifyCollectionChanged(artistId);
            ObserverManager.getInstance().getDataObservable()
                    .getArtistObservable()
                    .notifyArtistChanged();

        }
    };

    /**
     * Only records the change; the reload waits for onActivityCreated.
     */
    private final ArtworkDataObserver artworkObserver = new ArtworkDataObserver() {

        @Override
        public void onArtworkInsert(ArtworkItem artwork) {
            PLog.debug(TAG, PLog.LogCategory.COMMON, "onArtworkInserted > called");
            artworkChanged = true;
        }

        @Override
        public void onArtworkDelete(ArtworkItem artwork) {
            PLog.debug(TAG, PLog.LogCategory.COMMON, "onArtworkDeleted > called");
            artworkChanged = true;
        }
    };
}
