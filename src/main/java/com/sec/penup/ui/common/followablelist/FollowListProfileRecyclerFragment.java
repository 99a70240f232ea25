/*
 * Shows an artist's following or follower list on a profile and keeps it in step with app-wide
 * data events. onViewCreated picks the loader by feed type and registers an artwork observer.
 * setArtistItem registers the artist and count observers the first time a non-null artist arrives.
 * Artist, count and artwork events mostly end in loadData, and requestCount limits how many
 * updates of the signed-in artist cause a reload. requestCount goes back to zero on each
 * successful response and on resume, and onDestroy unregisters all three observers.
 */
package com.sec.penup.ui.common.followablelist;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.sec.penup.R;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.DisplayUtils;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.controller.ArtistController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.internal.observer.ArtistCountDataObserver;
import com.sec.penup.internal.observer.ArtistDataObserver;
import com.sec.penup.internal.observer.ArtworkDataObserver;
import com.sec.penup.internal.observer.ObservableManager;
import com.sec.penup.model.ArtistCountInfoItem;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.model.ArtworkItem;

import account.AccountSession;

public class FollowListProfileRecyclerFragment extends FollowListRecyclerFragment {
    public static final String TAG = FollowListProfileRecyclerFragment.class.getCanonicalName();
    public ArtistCountDataObserver artistCountDataObserver;
    public ArtistDataObserver artistDataObserver;
    public ArtworkDataObserver artworkDataObserver;
    public int requestCount = 0;
    public boolean mObserversRegistered = false;

    public final void registerArtistObservers() {
        artistDataObserver = new ArtistDataObserver() {
            @Override
            public void onArtistFollowUpdated(String artistId) {
                // Only FollowableListAdapter has updateFollowState, which flips the follow flag of
                // the first row whose id matches.
                if (adapter instanceof FollowableListAdapter) {
                    ((FollowableListAdapter) adapter).updateFollowState(artistId);
                }
            }

            @Override
            public void onArtistUpdated(ArtistItem item) {
                if (item != null && adapter != null) {
                    // The observers already exist at this point, so setArtistItem here only swaps
                    // the stored artist.
                    setArtistItem(item);
                }

                PLog.logInfo(TAG, PLog.LogCategory.COMMON, "mRequestCount : " + requestCount);
                // Only the first two updates of the signed-in artist after a request are handled.
                if (item != null && AccountSession.getInstance(getContext()).isTokenValid(item.getId())) {
                    // Worked trace after a reset: the first signed-in update calls observeCategory
                    // and returns without loading, the second raises the count to 2 and reloads,
                    // and the third and later return at once. Updates of any other artist always
                    // reach loadData.
                    if (requestCount == 0) {
                        observeCategory();
                        requestCount++;
                        return;
                    } else if (requestCount == 1) {
                        requestCount++;
                    } else {
                        return;
                    }
                }
                loadData();
            }
        };

        artistCountDataObserver = new ArtistCountDataObserver() {
            @Override
            public void onArtistCountUpdated(ArtistCountInfoItem item) {
                // Count changes reload the list only when they belong to the signed-in account.
                if (item != null && AccountSession.getInstance(getContext()).isTokenValid(item.getId())) {
                    loadData();
                }
            }
        };

        ObservableManager.getInstance().getDataObserverAdapter().addObserver(artistDataObserver);
        ObservableManager.getInstance().getDataObserverAdapter().addObserver(artistCountDataObserver);
        // This flag stops setArtistItem from adding a second pair of observers.
        mObserversRegistered = true;
    }

    public final void registerArtworkObserver() {
        // onViewCreated can run again when the view is recreated, so the old observer is removed
        // first. Otherwise each deletion would trigger loadData once per registration.
        if (artworkDataObserver != null) {
            ObservableManager.getInstance().getDataObserverAdapter().removeObserver(artworkDataObserver);
        }
        artworkDataObserver = new ArtworkDataObserver() {
            @Override
            public void onArtworkDelete(ArtworkItem item) {
                super.onArtworkDelete(item);
                loadData();
            }
        };
        ObservableManager.getInstance().getDataObserverAdapter().addObserver(artworkDataObserver);
    }

    public void setArtistItem(ArtistItem item) {
        artistItem = item;
        // Registration waits for a non-null artist and happens at most once for each fragment
        // instance.
        if (item != null && !mObserversRegistered) {
            registerArtistObservers();
        }
    }

    @Override
    public void onRequestSuccess(int requestId, Object result, Url url, Response response) {
        // Each successful response opens a new two-update window for the logic in onArtistUpdated.
        requestCount = 0;
        super.onRequestSuccess(requestId, result, url, response);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (adapter != null && recyclerView != null) {
            // Setting the same adapter again makes the RecyclerView rebuild its rows for the new
            // configuration.
            recyclerView.setAdapter(adapter);
        }

        DisplayUtils.setHorizontalMarginForContext(getContext(), recyclerView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        ObservableManager.getInstance().getDataObserverAdapter().removeObserver(artistDataObserver);
        ObservableManager.getInstance().getDataObserverAdapter().removeObserver(artistCountDataObserver);
        ObservableManager.getInstance().getDataObserverAdapter().removeObserver(artworkDataObserver);
    }

    @Override
    public void onResume() {
        super.onResume();

        requestCount = 0;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The loader is built only once, and only when an artist id was passed. A feed type other
        // than the two handled leaves it null.
        if (loader == null && observerKey != null) {
            dataRequestController = new ArtistController(getActivity(), observerKey);
            switch (feedType) {
                case "following":
                    loader = ArtistController.createFollowingList(getContext(), observerKey);
                    setLoader(loader);
                    setTitleRes(R.string.empty_following_title);
                    break;
                case "follower":
                    loader = ArtistController.createFollowerList(getContext(), observerKey);
                    setLoader(loader);
                    setTitleRes(R.string.empty_follower_title);
                    break;
            }
        }
        DisplayUtils.setHorizontalMarginForContext(getContext(), recyclerView);
        registerArtworkObserver();
    }
}
