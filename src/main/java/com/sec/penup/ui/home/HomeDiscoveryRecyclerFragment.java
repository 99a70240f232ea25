/*
 * Shows the home discovery feed as a staggered grid, loading data through the base class's request
 * task and drawing it with HomeDiscoveryAdapter. onViewCreated wires up the RecyclerView, layout
 * manager and adapter, then registers three observers with the shared ObserverResponseProcessor;
 * onDestroyView detaches the adapter and removes those observers. Artwork and follow events patch
 * the adapter's items in place, while a block change clears the list and requests it again. A
 * result with request code 3003 replaces the list with items kept in DiscoveryCache under a passed
 * key, scrolls to a position and then drops that cache entry.
 */
package com.sec.penup.ui.home;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.RefreshListBinding;
import app.listing.StaggeredGridFragment;

import com.sec.penup.R;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.controller.request.Response;
import com.sec.penup.internal.observer.ArtistBlockObserver;
import com.sec.penup.internal.observer.ArtistDataObserver;
import com.sec.penup.internal.observer.ArtworkDataObserver;
import com.sec.penup.internal.observer.ObserverResponseProcessor;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.model.DiscoveryItem;
import com.sec.penup.ui.common.LayoutSpacing;
import com.sec.penup.ui.common.recyclerview.ExStaggeredGridLayoutManager;

import java.util.ArrayList;

import app.analytics.AnalyticsTracker;

public class HomeDiscoveryRecyclerFragment extends StaggeredGridFragment<RecyclerView.ViewHolder> {
    private static final String TAG = HomeDiscoveryRecyclerFragment.class.getCanonicalName();
    private HomeDiscoveryAdapter adapter;
    private RefreshListBinding refreshListBinding;

    /**
     * Whether the navigation rail is open; feeds getSideMargin and is kept across recreation under
     * "navigation_rail_open".
     */
    private boolean isNavigationRailOpen;

    interface OnResponseListener {
        void onResponseLoaded();
    }

    /**
     * Notified after every onDataChanged, including responses that are logged and not applied.
     */
    private OnResponseListener responseListener;

    interface OnGoToTopListener {
        void onGoToTop();
    }

    private OnGoToTopListener goToTopListener;

    /**
     * Keeps the shown artwork in step with changes made elsewhere; each handler is a no-op until
     * onViewCreated has built the adapter.
     */
    private final ArtworkDataObserver artworkDataObserver = new ArtworkDataObserver() {
        @Override
        public void onArtworkDelete(ArtworkItem artworkItem) {
            super.onArtworkDelete(artworkItem);

            if (adapter == null) {
                return;
            }

            // Removes the item by id and then redraws the whole list, because the item's position
            // is not known here.
            adapter.removeArtwork(artworkItem.getId());
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onArtworkUpdate(ArtworkItem artworkItem) {
            super.onArtworkUpdate(artworkItem);
            if (adapter == null) {
                return;
            }
            adapter.setArtworkFavorite(artworkItem.getId(), artworkItem.isFavorite());
            adapter.notifyDataSetChanged();
        }
    };

    private final ArtistDataObserver artistDataObserver = new ArtistDataObserver() {
        @Override
        public void onArtistUpdated(ArtistItem artistItem) {
        }

        @Override
        public void onArtistFollowUpdated(String artistId) {
            if (adapter == null) {
                return;
            }
            adapter.toggleArtistFollowing(artistId);
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * A block or unblock can change which items the feed may show, so the list is emptied and
     * fetched again rather than patched; both the adapter and a request task must exist.
     */
    private final ArtistBlockObserver artistBlockObserver = new ArtistBlockObserver() {
        @Override
        public void onArtistUpdated(ArtistItem artistItem, boolean isUnBlocked) {
            if (adapter == null || requestTask == null) {
                return;
            }
            adapter.clearItems();
            adapter.notifyDataSetChanged();
            requestTask.request();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        refreshListBinding = DataBindingUtil.inflate(inflater, R.layout.home_discovery, container, false);
        return refreshListBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestTask != null) {
            // Drops the listener so a request that finishes after the fragment is destroyed does
            // not call back into it.
            requestTask.setRequestListener(null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (recyclerView != null) {
            // Detaching the adapter lets the RecyclerView release its views along with the
            // fragment's view.
            recyclerView.setAdapter(null);
        }
        responseListener = null;
        goToTopListener = null;

        // Pairs with the addObserver calls in onViewCreated, so events stop reaching an adapter
        // whose view is gone.
        ObserverResponseProcessor.getInstance().getObserverAdapter().removeObserver(artworkDataObserver);
        ObserverResponseProcessor.getInstance().getObserverAdapter().removeObserver(artistDataObserver);
        ObserverResponseProcessor.getInstance().getObserverAdapter().removeObserver(artistBlockObserver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // getClassName uses the runtime class, so a subclass reports its own name.
        AnalyticsTracker.sendScreenName(getActivity(), getClassName());
    }

    @Override
    protected int getGridItemPadding() {
        return LayoutSpacing.getDefaultSpacing(getContext());
    }

    @Override
    protected int getSideMargin() {
        return LayoutSpacing.getPaddingForOrientation(getContext(), isNavigationRailOpen);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("navigation_rail_open", isNavigationRailOpen);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            // Restored before the grid is set up, so refreshGrid and getSideMargin see the saved
            // rail state.
            isNavigationRailOpen = savedInstanceState.getBoolean("navigation_rail_open");
        }

        recyclerView = refreshListBinding.recyclerView;
        recyclerView.setHasFixedSize(true);
        recyclerView.setLongClickable(false);
        recyclerView.setFocusable(false);
        setupRecyclerListeners();

        // If the layout has no layout manager, the method returns here: no adapter is set and no
        // observers are registered.
        layoutManager = (ExStaggeredGridLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        ((ExStaggeredGridLayoutManager) layoutManager).setScrollListener(this);

        // Applies the spacing and margins from the get* overrides before the adapter is attached.
        refreshGrid();

        adapter = new HomeDiscoveryAdapter(getActivity(), this);
        adapter.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        // Hands the adapter to the base class as well, alongside setting it on the RecyclerView.
        setAdapter(adapter);

        if (requestTask == null) {
            setRequestTask(requestTask);
        }

        ObserverResponseProcessor.getInstance().getObserverAdapter().addObserver(artworkDataObserver);
        ObserverResponseProcessor.getInstance().getObserverAdapter().addObserver(artistDataObserver);
        ObserverResponseProcessor.getInstance().getObserverAdapter().addObserver(artistBlockObserver);
    }

    private void setupRecyclerListeners() {
        recyclerView.seslSetOnGoToTopClickListener((view) -> onGoToTopClick(view));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Waits 50 ms after scrolling stops, then makes item decorations be measured
                    // again so spacing is redrawn for the settled layout.
                    new Handler().postDelayed(this::invalidateDecorations, 50);
                }
            }

            private void invalidateDecorations() {
                if (recyclerView != null) {
                    recyclerView.invalidateItemDecorations();
                }
            }
        });
    }

    @Override
    public void onDataChanged(int requestCode, Object object, Url url, Response response) {
        // A response that carries a url is logged as a late reply and not passed to the base
        // class, so the list is left unchanged.
        if (url != null) {
            PLog.logError(TAG, PLog.LogCategory.SERVER, "Discovery response is too late. Type is different.");
        } else {
            super.onDataChanged(requestCode, object, url, response);
        }

        if (responseListener != null) {
            responseListener.onResponseLoaded();
        }

        // Gap handling depends on whether a full page of items has been loaded
        if (adapter != null && layoutManager != null) {
            // With 12 items this passes 0; with 30 or more it passes 2.
            layoutManager.P(adapter.getItemCount() < 30 ? 0 : 2);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the grid so spacing and margins follow the new configuration.
        refreshGrid();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        PLog.logInfoGated(TAG, PLog.LogCategory.COMMON, "onActivityResult, requestCode : "
                + requestCode + ", resultCode : " + resultCode);

        if (requestCode == 3003) {
            if (data != null) {
                String key = data.getStringExtra("discovery_artwork_list_key");
                // The key is passed in the result; the list itself is kept in DiscoveryCache.
                ArrayList<DiscoveryItem> discoveryItems = DiscoveryCache.getItems(key);
                if (adapter != null) {
                    adapter.clearItems();
                    adapter.setItems(discoveryItems);
                    // Load-more is turned off after this list swap, so no further pages are
                    // fetched into it.
                    adapter.setLoadMoreEnabled(false);
                }
                if (recyclerView != null && data.getExtras() != null) {
                    // Bundle.getInt gives 0 when the key is missing, so the list then scrolls to
                    // the top.
                    int position = data.getExtras().getInt("artwork_item_position");
                    recyclerView.scrollToPosition(position);
                    // As with scrolling, decorations are measured again 50 ms after the jump so
                    // spacing matches the new position.
                    new Handler().postDelayed(this::invalidateRecyclerDecorations, 50);
                }
                if (key != null) {
                    // Clears both the controller and the items under this key once they are used,
                    // so a later result must supply a fresh key.
                    DiscoveryCache.removeController(key);
                    DiscoveryCache.removeItems(key);
                }
            }
        }
    }

    private void invalidateRecyclerDecorations() {
        if (recyclerView != null) {
            recyclerView.invalidateItemDecorations();
        }
    }

    private String getClassName() {
        String className = this.getClass().getName().trim();
        return className;
    }

    private boolean onGoToTopClick(RecyclerView recyclerView) {
        if (goToTopListener != null) {
            goToTopListener.onGoToTop();
        }
        // Always returns false after notifying the listener, if one is set.
        return false;
    }

    @Override
    protected int getGridItemPaddingPixels() {
        return LayoutSpacing.getLargePadding(getContext());
    }
}
