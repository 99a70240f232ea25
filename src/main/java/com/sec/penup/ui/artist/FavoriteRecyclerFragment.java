/*
 * Shows an artist's favorites in a staggered grid and switches one adapter among three kinds:
 * artworks, coloring pages and live-drawing (BelteVan) pages. loadFavorites builds a list
 * controller for the chosen kind, records the kind on the adapter and hands the loader to the base
 * fragment with a page size of 30. The adapter's favorite type is state shared by every handler.
 * Artwork events inherited from the base class are dropped unless artworks are showing, and each
 * page observer reloads only its own kind when that kind is current. After any change, artist
 * observers are told that artistId changed, whichever kind is shown.
 */
package com.sec.penup.ui.artist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sec.penup.R;
import com.sec.penup.controller.ArtistController;
import com.sec.penup.internal.observer.ColoringPageDataObserver;
import com.sec.penup.internal.observer.BelteVanPageDataObserver;
import com.sec.penup.internal.observer.ObservableManager;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.model.ColoringPageItem;
import com.sec.penup.model.BelteVanPageItem;
import com.sec.penup.ui.artwork.ArtworkRecyclerFragment;
import com.sec.penup.ui.artwork.BaseArtworkFragment;
import com.sec.penup.ui.common.recyclerview.ExStaggeredGridLayoutManager;

import java.util.ArrayList;

public class FavoriteRecyclerFragment extends ArtworkRecyclerFragment {
    /**
     * One adapter serves all three kinds; it is created once and kept on later view creations, and
     * its favorite type decides which events are honored.
     */
    public ProfileArtworkAdapter mFavoriteAdapter;
    /**
     * Kept so onDestroyView can remove the same instance that was added.
     */
    public ColoringPageDataObserver coloringObserver;
    public BelteVanPageDataObserver belteVanObserver;
    /**
     * Captured in onCreate for the coloring and live-drawing branches of loadFavorites; the
     * artwork branch calls getContext() at load time instead.
     */
    public Context mContext;

    /**
     * Values stored on the adapter to mark which favorites list is loaded.
     */
    public enum FAVORITE_TYPE {
        ARTWORK,
        COLORING,
        LIVE_DRAWING
    }

    public ProfileArtworkAdapter getAdapter2() {
        return mFavoriteAdapter;
    }

    /**
     * The three callbacks share one pattern: reload coloring favorites only when they are the kind
     * shown, then notify artist observers of artistId even when another kind is shown. Handlers
     * read the adapter without a null check; registration happens in onViewCreated after the
     * adapter exists.
     */
    public final void registerColoringObserver() {
        coloringObserver = new ColoringPageDataObserver() {
            @Override
            public void onColoringPageDraftUpdate(String id) {
                if (mFavoriteAdapter.getFavoriteType() == FAVORITE_TYPE.COLORING) {
                    loadFavorites(FAVORITE_TYPE.COLORING);
                }

                ObservableManager.getInstance().getDataObserverAdapter().getArtistObservable().notifyArtistChanged(artistId);
            }

            @Override
            public void onColoringPageFavoriteUpdate(ColoringPageItem item) {
                if (mFavoriteAdapter.getFavoriteType() == FAVORITE_TYPE.COLORING) {
                    loadFavorites(FAVORITE_TYPE.COLORING);
                }

                ObservableManager.getInstance().getDataObserverAdapter().getArtistObservable().notifyArtistChanged(artistId);
            }

            @Override
            public void onColoringPageUpdate(ColoringPageItem item) {
                super.onColoringPageUpdate(item);

                if (mFavoriteAdapter.getFavoriteType() == FAVORITE_TYPE.COLORING) {
                    loadFavorites(FAVORITE_TYPE.COLORING);
                }

                ObservableManager.getInstance().getDataObserverAdapter().getArtistObservable().notifyArtistChanged(artistId);
            }
        };

        ObservableManager.getInstance().getDataObserverAdapter().addObserver(coloringObserver);
    }

    /**
     * Same pattern as the coloring observer, gated on LIVE_DRAWING, but each callback here runs
     * the base handler before reloading.
     */
    public final void registerBelteVanObserver() {
        belteVanObserver = new BelteVanPageDataObserver() {
            @Override
            public void onBelteVanPageDraftUpdate(String id) {
                super.onBelteVanPageDraftUpdate(id);

                if (mFavoriteAdapter.getFavoriteType() == FAVORITE_TYPE.LIVE_DRAWING) {
                    loadFavorites(FAVORITE_TYPE.LIVE_DRAWING);
                }

                ObservableManager.getInstance().getDataObserverAdapter().getArtistObservable().notifyArtistChanged(artistId);
            }

            @Override
            public void onBelteVanPageFavoriteUpdate(BelteVanPageItem item) {
                super.onBelteVanPageFavoriteUpdate(item);

                if (mFavoriteAdapter.getFavoriteType() == FAVORITE_TYPE.LIVE_DRAWING) {
                    loadFavorites(FAVORITE_TYPE.LIVE_DRAWING);
                }

                ObservableManager.getInstance().getDataObserverAdapter().getArtistObservable().notifyArtistChanged(artistId);
            }

            @Override
            public void onBelteVanPageUpdate(BelteVanPageItem item) {
                super.onBelteVanPageUpdate(item);

                if (mFavoriteAdapter.getFavoriteType() == FAVORITE_TYPE.LIVE_DRAWING) {
                    loadFavorites(FAVORITE_TYPE.LIVE_DRAWING);
                }

                ObservableManager.getInstance().getDataObserverAdapter().getArtistObservable().notifyArtistChanged(artistId);
            }
        };

        ObservableManager.getInstance().getDataObserverAdapter().addObserver(belteVanObserver);
    }


    public void loadFavorites(FAVORITE_TYPE type) {
        // Each case requests 30 favorites of its kind for artistId. Only the artwork case also
        // installs a custom observer selector built from getObserverTarget().
        switch (type) {
            case ARTWORK:
                loader = ArtistController.createFavoriteArtworkList(this.getContext(), artistId, 30);
                setObserverSelector(BaseArtworkFragment.ObserverSelector.custom(getObserverTarget()));
                break;
            case COLORING:
                loader = ArtistController.createFavoriteColoringListController(mContext, artistId, 30);
                break;
            case LIVE_DRAWING:
                loader = ArtistController.createFavoriteBelteVanList(mContext, artistId, 30);
                break;
            default:
                return;
        }

        // The kind is written to the adapter before the new loader is set, and the page size of 30
        // matches the count passed to each controller above.
        mFavoriteAdapter.setFavoriteType(type);
        setTitleRes(R.string.empty_favorite_title);
        setPageSize(30);
        setNeedsReload(true);
        setLoader(loader);
    }

    /**
     * Artwork reloads pass to the base class only while artwork favorites are shown; otherwise the
     * call is dropped.
     */
    @Override
    public void reloadArtwork(ArtworkItem item) {
        if (mFavoriteAdapter.getFavoriteType().equals(FAVORITE_TYPE.ARTWORK)) {
            super.reloadArtwork(item);
        }
    }

    /**
     * Same gate as reloadArtwork, so an added artwork never enters a coloring or live-drawing
     * list.
     */
    @Override
    public void addArtwork(ArtworkItem item) {
        if (mFavoriteAdapter.getFavoriteType().equals(FAVORITE_TYPE.ARTWORK)) {
            super.addArtwork(item);
        }
    }

    @Override
    public void handleArtworkDelete(ArtworkItem deletedArtworkItem) {
        // Base deletion handling always runs first; the artwork list is then reloaded only if
        // shown, and artist observers are notified in every case.
        super.handleArtworkDelete(deletedArtworkItem);

        if (mFavoriteAdapter.getFavoriteType() == FAVORITE_TYPE.ARTWORK) {
            loadFavorites(FAVORITE_TYPE.ARTWORK);
        }

        ObservableManager.getInstance().getDataObserverAdapter().getArtistObservable().notifyArtistChanged(artistId);
    }

    @Override
    public void updateArtworkList(ArrayList addedArtworkList) {
        // Before onViewCreated builds the adapter, lists pass straight through; after that they
        // pass only while the artwork kind is shown.
        if (mFavoriteAdapter != null) {
            if (mFavoriteAdapter.getFavoriteType() != FAVORITE_TYPE.ARTWORK) {
                return;
            }
        }

        super.updateArtworkList(addedArtworkList);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 3003 skips the base handling entirely; 3004 and 3005 still reach it and then clear
        // the adapter's coloring or live-drawing cache. Any other code gets base handling only.
        if (requestCode != 3003)
            super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 3004:
                if (mFavoriteAdapter != null) {
                    mFavoriteAdapter.clearColoringListCache();
                }

                break;
            case 3005:
                if (mFavoriteAdapter != null) {
                    mFavoriteAdapter.clearBelteVanListCache();
                }
        }
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);

        mContext = getContext();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Removal here pairs with registration in onViewCreated, so each new view registers a
        // fresh pair.
        ObservableManager.getInstance().getDataObserverAdapter().removeObserver(coloringObserver);
        ObservableManager.getInstance().getDataObserverAdapter().removeObserver(belteVanObserver);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With no activity, no adapter is built and neither observer is registered.
        if (getActivity() == null) {
            return;
        }

        if (mFavoriteAdapter == null) {
            mFavoriteAdapter = new ProfileArtworkAdapter(getActivity(), this);
        }

        // The type resets to ARTWORK on every view creation, even when a reused adapter last
        // showed another kind.
        mFavoriteAdapter.setFavoriteType(FAVORITE_TYPE.ARTWORK);
        setTitleRes(R.string.empty_favorite_title);
        // The base class's recycler layout manager is cast to the extended staggered type and
        // shared with the adapter.
        staggeredLayoutManager = (ExStaggeredGridLayoutManager) recyclerView.getLayoutManager();
        mFavoriteAdapter.setHasProfileHeader(true);
        mFavoriteAdapter.setLayoutManager(staggeredLayoutManager);
        recyclerView.setAdapter(mFavoriteAdapter);
        setAdapter2(mFavoriteAdapter);
        // Binds the action listener to the loader field as it stands at this moment.
        mFavoriteAdapter.setActionListener(loader);
        mFavoriteAdapter.notifyDataSetChanged();

        // Registered last, once the adapter and its type are set, because every callback reads
        // that type.
        registerColoringObserver();
        registerBelteVanObserver();
    }
}
