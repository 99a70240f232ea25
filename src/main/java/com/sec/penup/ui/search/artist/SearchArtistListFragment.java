/*
 * Shows artist search results for the host activity's keyword in a recycler list, and switches to
 * a no-result view when the loaded list is empty. onViewCreated wires the view model's callback,
 * builds the adapter and starts the first load. loadArtists restarts the search and observes the
 * view model's new LiveData each time. An ArtistBlockObserver registered with ObservableManager
 * reruns the search on artist updates until onDestroyView removes it and disposes the adapter.
 */
package com.sec.penup.ui.search.artist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.k0;

import com.sec.penup.R;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.controller.AccountErrorHandler;
import com.sec.penup.internal.observer.ArtistBlockObserver;
import com.sec.penup.internal.observer.ObservableManager;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.rest.response.BaseResponse;
import com.sec.penup.ui.common.followablelist.FollowListRecyclerFragment;
import com.sec.penup.ui.common.recyclerview.ExListLayoutManager;
import com.sec.penup.ui.search.SearchTab;
import com.sec.penup.winset.WinsetNoResultFoundView;

import t0.h_2;

import t.a_2;

import app.analytics.AnalyticsTracker;

import api.DataLoadedCallback;

import follow.FollowEvent;
import app.welnetix.ReadyChecker;

public class SearchArtistListFragment extends FollowListRecyclerFragment implements ReadyChecker {
    public SearchArtistViewModel viewModel;
    public SearchArtistAdapter artistAdapter;
    public WinsetNoResultFoundView noResultView;

    /**
     * Reloads the whole search on any artist update, whichever artist changed and whatever the
     * init flag.
     */
    public final ArtistBlockObserver artistBlockObserver2 = new ArtistBlockObserver() {

        @Override
        public void onArtistUpdated(ArtistItem artistItem, boolean init) {
            loadArtists();
        }
    };

    @Override
    public boolean isReady() {
        return false;
    }

    public void onFollowEvent(FollowEvent event) {

    }

    public int getHeaderCount() {
        return 0;
    }

    @Override
    public void initScrollIndicator() {
        // The scroll indicator needs an attached activity, so nothing is built without one.
        if (getActivity() == null) {
            return;
        }
        this.scrollIndicator = new androidx.appcompat.util.b_2(getActivity(), false);
        scrollIndicator.e(15);
        scrollIndicator.d(15, PenUpApp.getInstance().getApplicationContext().getColor(R.color.light_theme_color));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.search_list_recycler_view, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the observer here stops updates from calling loadArtists after the view's
        // lifecycle owner is gone.
        ObservableManager.getInstance().getDataObserverAdapter().removeObserver(artistBlockObserver2);
        if (artistAdapter != null) {
            artistAdapter.dispose();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = k0.c(this).a(SearchArtistViewModel.class);
        // The callback must be set before loadArtists, because the view model hands it to the data
        // source factory when the list is built.
        viewModel.setCallback(new DataLoadedCallback() {
            @Override
            public void onDataLoaded(BaseResponse response) {
                if (response instanceof SearchArtistResponse) {
                    SearchArtistResponse sc = (SearchArtistResponse) response;
                    // getResult is non-null here, because the data source returns before
                    // onDataLoaded when the result is null.
                    artistAdapter.setHeaderVisible(!sc.getResult().isExactMatch());
                }
            }

            @Override
            public boolean handleError(BaseResponse response) {
                // Returning true makes the data source drop that response without delivering its
                // artists.
                return AccountErrorHandler.handleAccountError(getContext(), response.getCode(), response.getMessage());
            }
        });

        noResultView = view.findViewById(R.id.search_no_result);

        recyclerView.setBackgroundColor(a_2.c(PenUpApp.getInstance().getApplicationContext(),
                R.color.search_contents_background_color));
        // The layout manager may be null, so the scroll listener is attached only when one is set.
        listLayoutManager = (ExListLayoutManager) recyclerView.getLayoutManager();
        if (listLayoutManager != null) {
            listLayoutManager.setScrollListener(this);
        }

        // The adapter must exist before loadArtists, since submitArtists and the callback both
        // write to it.
        artistAdapter = new SearchArtistAdapter();
        recyclerView.setAdapter(artistAdapter);
        loadArtists();
        ObservableManager.getInstance().getDataObserverAdapter().addObserver(artistBlockObserver2);
    }

    public void loadArtists() {
        // Without an attached activity there is no keyword source, so nothing loads.
        if (getActivity() == null) {
            return;
        }

        // The list is shown before each load, and submitArtists switches to the no-result view if
        // the result is empty.
        showList();

        // The host activity must implement SearchTab, or this cast throws.
        String keyword = ((SearchTab) getActivity()).getSearchKeyword();
        // Observers of the previous LiveData are removed before search replaces it, so an older
        // search cannot push its list into the adapter.
        if (viewModel.getPagedList() != null) {
            viewModel.getPagedList().removeObservers(getViewLifecycleOwner());
        }
        viewModel.search(keyword, 20);
        viewModel.getPagedList().observe(getViewLifecycleOwner(), result -> {
            submitArtists((h_2) result);
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reports the screen under the fragment's class name on every resume.
        AnalyticsTracker.sendScreenName(getActivity(), this.getClass().getName().trim());
    }

    private void submitArtists(h_2<SearchArtistItem> artists) {
        if (artists == null) {
            return;
        }

        artistAdapter.k(artists);
        // Only an empty list switches views; a non-empty list leaves the list as loadArtists set
        // it.
        if (artists.size() == 0) {
            showNoResult();
        }
    }

    public final void showList() {
        recyclerView.setVisibility(View.VISIBLE);
        noResultView.setVisibility(View.GONE);
    }

    public final void showNoResult() {
        recyclerView.setVisibility(View.GONE);
        noResultView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setGoToTopEnabled(true);
        recyclerView.setVerticalScrollBarEnabled(true);
    }
}
