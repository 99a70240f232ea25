/*
 * Runs artist search inside the shared search screen. The base class drives the search lifecycle
 * and calls the overrides here to build, fill and query one artist list. createContentFragment
 * creates the list fragment once, and later searches reuse it. Once the base has moved to
 * SEARCHING, startSearch builds a new controller for the current keyword, wires the shared
 * stateListener, resets the list, attaches the controller and loads. Results come back through
 * handleResult into the list fragment. countResults and matchesUrl read artistListController, so a
 * search must have started first. The tab strip is hidden, and the request carries no sort
 * parameter.
 */
package com.sec.penup.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.g_2;
import androidx.fragment.app.C_2;

import app.binding.ArtistFollowListFragment;
import app.cache.ApiResponse;
import app.util3.PLogger;

import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.controller.TypedItemController;
import com.sec.penup.model.content.search.Search;
import com.sec.penup.ui.common.followablelist.FollowListRecyclerFragment;

public class SearchArtistFragment extends SearchBaseFragment {
    /**
     * Replaced by each startSearch that reaches SEARCHING and null before that, so countResults
     * and matchesUrl rely on a search having started.
     */
    public TypedItemController artistListController;
    /**
     * Created once by createContentFragment and kept across searches; each search resets and
     * reloads it rather than replacing it.
     */
    public ArtistFollowListFragment artistListFragment;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the list fragment so its own request-code handling runs;
        // the null check covers the time before createContentFragment has run.
        FollowListRecyclerFragment listFragment = artistListFragment;
        if (listFragment != null) {
            listFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabContainer.setVisibility(View.GONE);
    }

    @Override
    public final C_2 createContentFragment() {
        // Lazy creation keeps one list fragment per search fragment; its controller stays null
        // until startSearch attaches one.
        if (artistListFragment == null) {
            artistListFragment = new ArtistFollowListFragment();
            artistListFragment.controller = null;
        }
        return artistListFragment;
    }

    @Override
    public final C_2 findContentFragment() {
        return artistListFragment;
    }

    @Override
    public final int countResults(ApiResponse data) {
        return artistListController.getCount(data);
    }

    @Override
    public final boolean matchesUrl(Url url) {
        // True only when the controller has paging with a non-null key and the url carries that
        // key as a parameter; SearchResultCallback then sends a zero count to handleResult instead
        // of the no-result state.
        return artistListController.getPaging() != null && artistListController.getPaging().key != null && url != null && url.hasParameter(artistListController.getPaging().key);
    }

    @Override
    public final void startSearch() {
        super.startSearch();
        // The base startSearch decides whether a search really begins; any other status leaves the
        // current list and controller as they are.
        if (status != Status.SEARCHING) {
            return;
        }
        // The request asks for 20 artists matching the keyword, with their artwork included.
        artistListController = new TypedItemController(getActivity(), Url.appendParameters(Search.ARTIST_RELEVANCE_URL, new Url.Parameter("q", keyword), new Url.Parameter("includeArtwork", "Y"), new Url.Parameter("limit", 20)), "artistList", false, 3);
        artistListController.setRequestListener(stateListener);
        // Order matters: the old rows are cleared before the new controller is attached and the
        // first page is loaded; pageSize is kept equal to the limit of 20.
        artistListFragment.resetList();
        artistListFragment.controller = artistListController;
        artistListFragment.loadList();
        artistListFragment.pageSize = 20;
        PLogger.logDebug("com.sec.penup.ui.search.g", PLog.LogCategory.COMMON, "requestSearch()");
        g_2.j0();
    }

    @Override
    public final void selectTab(int position) {
        // Acts only on a real tab change with a list present, clearing the adapter so the previous
        // tab's rows do not linger while the base class switches.
        if (currentTab != position && artistListFragment != null) {
            if (artistListFragment.adapter != null) {
                artistListFragment.adapter.clearItems();
                artistListFragment.adapter.notifyDataSetChanged();
            }
            super.selectTab(position);
        }
    }

    @Override
    public final boolean handleResult(int requestId, Object result, Url url, ApiResponse response) {
        PLogger.logDebug("com.sec.penup.ui.search.g", PLog.LogCategory.COMMON, "updateList()");
        // Returning false makes SearchResultCallback set IDLE instead of HAS_RESULT.
        if (artistListFragment == null) {
            PLogger.logDebug("com.sec.penup.ui.search.g", PLog.LogCategory.COMMON, "mListFragment is null");
            return false;
        }
        artistListFragment.onRequestSuccess(requestId, result, url, response);
        return true;
    }
}
