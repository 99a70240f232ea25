/*
 * Runs artwork or remix search inside the shared search screen, with a popular/newest tab pair.
 * searchType picks which search URL startSearch queries, and currentTab picks the sort order. A
 * retained SearchArtworkListFragment, created once, is reset and reloaded on each search. Results
 * reach it through handleResult. On HAS_RESULT, setStatus hands the keyword to its adapter. Two
 * observers are registered with the EventRouter target on every view creation and unregistered on
 * destroy, so the list can react to artist-block and artwork-data events while the fragment lives.
 */
package com.sec.penup.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.g_2;
import androidx.fragment.app.C_2;

import app.cache.ApiResponse;
import app.observer.EventRouter;
import app.util3.PLogger;

import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.controller.ArtworkListController;
import com.sec.penup.controller.ArtworkSearchController;
import com.sec.penup.controller.ClickCountController;
import com.sec.penup.controller.SearchController;
import com.sec.penup.internal.observer.ArtistBlockObserver;
import com.sec.penup.internal.observer.ArtworkDataObserver;
import com.sec.penup.model.content.search.Search;
import com.sec.penup.ui.artwork.BaseArtworkFragment;
import com.sec.penup.ui.setup.DataObserverAdapter;

public class SearchArtworkFragment extends SearchBaseFragment {
    public SearchArtworkListFragment artworkListFragment;
    public ArtworkListController artworkListController;
    /**
     * 0 searches artworks, 1 searches remixes; any other value makes startSearch log an error and
     * load nothing.
     */
    public int searchType = 0;
    /**
     * Both observers are created per view in onViewCreated and must be unregistered from the same
     * EventRouter target to stop callbacks.
     */
    public ArtistBlockObserver artistBlockObserver;
    public ArtworkDataObserver artworkDataObserver;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BaseArtworkFragment listFragment = artworkListFragment;
        if (listFragment != null) {
            listFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onDestroy() {
        // Unregisters both observers so the router no longer calls back into this destroyed
        // fragment.
        super.onDestroy();
        ((DataObserverAdapter) EventRouter.getInstance().target).unregisterObserver(artistBlockObserver);
        ((DataObserverAdapter) EventRouter.getInstance().target).unregisterObserver(artworkDataObserver);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Drops the observers left from an earlier view before registering fresh ones, so repeated
        // view creation leaves one registration of each.
        if (artistBlockObserver != null) {
            ((DataObserverAdapter) EventRouter.getInstance().target).unregisterObserver(artistBlockObserver);
        }
        if (artworkDataObserver != null) {
            ((DataObserverAdapter) EventRouter.getInstance().target).unregisterObserver(artworkDataObserver);
        }
        // Each observer is given this fragment, so its callbacks act on the current list.
        artistBlockObserver = new SearchArtworkArtistObserver(this);
        ((DataObserverAdapter) EventRouter.getInstance().target).registerObserver(artistBlockObserver);
        artworkDataObserver = new SearchArtworkDeleteObserver(this);
        ((DataObserverAdapter) EventRouter.getInstance().target).registerObserver(artworkDataObserver);
    }

    @Override
    public final C_2 createContentFragment() {
        if (artworkListFragment == null) {
            artworkListFragment = new SearchArtworkListFragment();
            artworkListFragment.controller = null;
        }
        return artworkListFragment;
    }

    @Override
    public final C_2 findContentFragment() {
        return artworkListFragment;
    }

    @Override
    public final int countResults(ApiResponse data) {
        return artworkListController.getCount(data);
    }

    @Override
    public final boolean matchesUrl(Url url) {
        return artworkListController.getPaging() != null && artworkListController.getPaging().key != null && url != null && url.hasParameter(artworkListController.getPaging().key);
    }

    @Override
    public final void startSearch() {
        super.startSearch();
        if (status != Status.SEARCHING) {
            return;
        }
        // Tab 1 sorts newest and any other tab sorts popular; for example currentTab 0 gives
        // POPULAR.
        SearchController.Order order = currentTab == 1 ? SearchController.Order.NEWEST : SearchController.Order.POPULAR;
        // Both cases build the same query of keyword, sort and a limit of 30, and differ only in
        // the base URL.
        switch (searchType) {
            case 0:
                artworkListController = new ArtworkListController(getActivity(), null, Url.appendParameters(Search.ARTWORK_EXACT_URL,
                        new Url.Parameter("q", keyword),
                        new Url.Parameter("sort", ArtworkSearchController.getOrderParam(order)),
                        new Url.Parameter("limit", 30)),
                        "artworkList");
                break;
            case 1:
                artworkListController = new ArtworkListController(getActivity(), null, Url.appendParameters(Search.REMIX_EXACT_URL,
                        new Url.Parameter("q", keyword),
                        new Url.Parameter("sort", ArtworkSearchController.getOrderParam(order)),
                        new Url.Parameter("limit", 30)),
                        "artworkList");
                break;
            default:
                // Returns before the listener and list are touched, so the previous controller and
                // rows stay in place.
                PLogger.logError("com.sec.penup.ui.search.h", PLog.LogCategory.COMMON, "The search type is wrong...");
                return;
        }
        artworkListController.setRequestListener(stateListener);
        // Same order as the other search fragments: clear rows, attach the new controller, load;
        // pageSize matches the limit of 30.
        artworkListFragment.resetList();
        artworkListFragment.controller = artworkListController;
        artworkListFragment.loadList();
        artworkListFragment.pageSize = 30;
        PLogger.logDebug("com.sec.penup.ui.search.h", PLog.LogCategory.COMMON, "requestSearch()");
        g_2.j0();
    }

    @Override
    public final void selectTab(int position) {
        // Acts only on a real tab change with a list present; clearing the adapter first keeps
        // rows sorted the old way from showing under the new tab.
        if (currentTab != position && artworkListFragment != null) {
            if (artworkListFragment.artworkAdapter != null) {
                artworkListFragment.artworkAdapter.clearItems();
                artworkListFragment.artworkAdapter.notifyDataSetChanged();
            }
            // Position 0 tags clicks as popular and any other position as newest, so later click
            // counts match the tab being switched to.
            String referrer = (position == 0 ? ClickCountController.Referrer.SEARCH_ARTWORK_POPULAR
                    : ClickCountController.Referrer.SEARCH_ARTWORK_NEWEST).toString();
            if (artworkListFragment.artworkAdapter != null) {
                artworkListFragment.artworkAdapter.referrer = referrer;
            }
            super.selectTab(position);
        }
    }

    @Override
    public final boolean handleResult(int requestId, Object result, Url url, ApiResponse response) {
        PLogger.logDebug("com.sec.penup.ui.search.h", PLog.LogCategory.COMMON, "updateList()");
        if (artworkListFragment == null) {
            PLogger.logDebug("com.sec.penup.ui.search.h", PLog.LogCategory.COMMON, "mListFragment is null");
            return false;
        }
        artworkListFragment.onRequestSuccess(requestId, result, url, response);
        return true;
    }

    @Override
    public final void setStatus(Status status) {
        super.setStatus(status);
        // The adapter receives the keyword only once results exist.
        if (status == Status.HAS_RESULT) {
            if (artworkListFragment.artworkAdapter != null) {
                artworkListFragment.artworkAdapter.keyword = keyword;
            }
        }
    }
}
