/*
 * Lists tags that match the keyword of its SearchTab activity, paging results through
 * SearchTagViewModel into a SearchTagAdapter and switching to a no-result view when the list is
 * empty. On view creation it wires up the response listener, adapter, background and divider, then
 * loads, then registers an artwork observer that is removed in onDestroy. refresh and the observer
 * both go through loadTags, which reads the keyword from the activity each time, so the host
 * activity must be a SearchTab.
 */
package com.sec.penup.ui.search.tag;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.util.SeslRoundedCorner;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.penup.R;
import com.sec.penup.common.tools.DisplayUtils;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.controller.AccountErrorHandler;
import com.sec.penup.internal.observer.ArtworkDataObserver;
import com.sec.penup.internal.observer.ObservableManager;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.model.TagItem;
import com.sec.penup.rest.response.BaseResponse;
import com.sec.penup.ui.search.SearchTab;
import com.sec.penup.winset.WinsetNoResultFoundView;

import java.util.ArrayList;

import adapters.FastScrollListFragment;

import app.analytics.AnalyticsTracker;

import api.ResponseListener;

import app.welnetix.PendingStateHandler;
import app.welnetix.ReadyChecker;

import decoration.ListDividerDecoration;

import t0.h_2;

public class SearchTagListFragment extends FastScrollListFragment<RecyclerView.ViewHolder> implements ReadyChecker {
    public SearchTagAdapter adapter;
    public ArtworkDataObserver artworkObserver;

    public SearchTagViewModel viewModel;
    public WinsetNoResultFoundView noResultView;

    public int getHeaderOffset() {
        return 0;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setGoToTopEnabled(true);
        recyclerView.setVerticalScrollBarEnabled(true);
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void refresh() {
        loadTags();
    }

    public void onEventReceived(PendingStateHandler eventBus) {
        // no-op
    }

    @Override
    public void initScrollIndicator() {
        if (getActivity() == null) {
            return;
        }
        scrollIndicator = new SeslRoundedCorner(getActivity(), false);
        scrollIndicator.setRoundedCorners(15);
        scrollIndicator.setRoundedCornerColor(15, PenUpApp.getInstance().getApplicationContext().getColor(R.color.light_theme_color));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.search_list_recycler_view, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        noResultView = view.findViewById(R.id.search_no_result);
        viewModel = ViewModelProviders.of(this).get(SearchTagViewModel.class);
        // The listener must be set before loadTags, because the data source factory captures it
        // when the view model builds the paged list.
        viewModel.setListener(new ResponseListener() {
            @Override
            public void onResponse(BaseResponse response) {
                if (response instanceof SearchTagResponse) {
                    SearchTagResponse searchTagResponse = (SearchTagResponse) response;
                    // The header row is shown when the server reports that no tag matches the
                    // keyword exactly.
                    adapter.setShowExactMatchHeader(!searchTagResponse.getResult().isExactMatch());
                }
            }

            @Override
            public boolean handleError(BaseResponse response) {
                // Returning true stops the data source from delivering that page.
                return AccountErrorHandler.handleAccountError(getContext(), response.getCode(), response.getMessage());
            }
        });
        // The listener above reads this field when the first response arrives, and it is assigned
        // before loadTags starts any request.
        adapter = new SearchTagAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setBackgroundColor(t.a_2.c(PenUpApp.getInstance().getApplicationContext(), R.color.search_contents_background_color));
        setupDivider();

        loadTags();
        registerArtworkObserver();
    }

    public final void setupDivider() {
        Context baseContext = PenUpApp.getInstance().getApplicationContext();
        Drawable d = t.a_2.e(baseContext, R.drawable.list_item_divider);
        InsetDrawable insetDrawable =
                new InsetDrawable(d, DisplayUtils.dpToPx(baseContext, 80.0), 0,
                        DisplayUtils.dpToPx(baseContext, 20.0), 0);
        ListDividerDecoration divider = new ListDividerDecoration(insetDrawable);
        recyclerView.addItemDecoration(divider);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the observer added in registerArtworkObserver, so later edits no longer
        // trigger loads on this fragment.
        ObservableManager.getInstance().getDataObserverAdapter().removeObserver(artworkObserver);
    }

    public final void registerArtworkObserver() {
        artworkObserver = new ArtworkDataObserver() {

            @Override
            public void onArtworkEdit(ArtworkItem artworkItem) {
                super.onArtworkEdit(artworkItem);
                // Edits can arrive while the fragment is detached, and without an activity there
                // is no keyword to compare, so the event is ignored.
                if (getActivity() == null) {
                    return;
                }

                String tagName = ((SearchTab) getActivity()).getKeyword();
                if (containsTagName(tagName, artworkItem.getTagList())) {
                    // Example: when searching "cat", editing an artwork tagged "cat" reloads the
                    // list, but one tagged "Cat" does not, because the match is case-sensitive.
                    loadTags();
                }
            }
        };
        ObservableManager.getInstance().getDataObserverAdapter().addObserver(artworkObserver);
    }

    public final boolean containsTagName(String tagName, ArrayList<TagItem> tagList) {
        // A null keyword or tag list counts as no match, so no reload happens.
        if (tagName == null || tagList == null)
            return false;

        int tagCount = tagList.size();
        for (int i = 0; i < tagCount; i++) {
            TagItem tagItem = tagList.get(i);
            if (tagItem.getName().equals(tagName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The screen name sent is this fragment's class name.
        AnalyticsTracker.sendScreenName(getActivity(), this.getClass().getName().trim());
    }

    /**
     * Does nothing while detached or without a view. Each call builds a new paged list and observes
     * it with the view lifecycle owner.
     */
    public void loadTags() {
        if (getActivity() == null || getView() == null) {
            return;
        }
        // Hidden first so the list is visible while the new search loads; onPagedListChanged shows
        // the empty view again if nothing comes back.
        hideEmptyView();
        String tagName = ((SearchTab) getActivity()).getKeyword();
        // 20 is the page size handed to each data source.
        viewModel.search(tagName, 20);
        // Observed after search because search replaces the LiveData, and observing earlier would
        // attach to the previous list.
        viewModel.getPagedList().h(getViewLifecycleOwner(), (pagedList) -> {
            onPagedListChanged((h_2) pagedList);
        });
    }

    private void onPagedListChanged(h_2 pagedList) {
        // Null values are ignored, leaving the current rows and views as they were.
        if (pagedList == null) {
            return;
        }
        adapter.k(pagedList);
        // A size of zero after handing the list to the adapter means no tags came back, so the
        // no-result view replaces the list.
        if (pagedList.size() == 0) {
            showEmptyView();
        }
    }

    public final void showEmptyView() {
        recyclerView.setVisibility(View.GONE);
        noResultView.setVisibility(View.VISIBLE);
    }

    public final void hideEmptyView() {
        recyclerView.setVisibility(View.VISIBLE);
        noResultView.setVisibility(View.GONE);
    }

}
