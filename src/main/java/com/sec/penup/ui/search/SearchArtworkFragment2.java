/*
 * Shows artwork search results in a retained fragment whose list is drawn by an
 * ArtworkListAdapter. Because setRetainInstance(true) keeps the fragment, and with it the adapter,
 * alive across activity recreation, onViewCreated rebuilds the adapter whenever its activity has
 * been destroyed and reattaches it to the fresh RecyclerView. After each successful page request,
 * the exactness flag in the server result decides both the adapter's no-exact-match state and
 * whether more pages may load.
 */
package com.sec.penup.ui.search;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.sec.penup.R;
import com.sec.penup.common.server.Url;
import com.sec.penup.controller.ClickCountController;
import com.sec.penup.controller.PagedListController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.ui.artwork.ArtworkListAdapter;
import com.sec.penup.ui.artwork.BaseArtworkFragment;

import java.util.List;

import decoration.GridItemDecoration;

import compat.ColorResolver;

public class SearchArtworkFragment2 extends BaseArtworkFragment {

    private ArtworkListAdapter artworkAdapter;

    @Override
    public void onRequestSuccess(int requestId, Object requestData, Url url, Response response) {
        super.onRequestSuccess(requestId, requestData, url, response);
        // A result without the flag reads as false, so the adapter is marked as having no exact
        // match and paging stops.
        boolean isExactMatch = response.getResult().optBoolean("isExactMatch");
        artworkAdapter.setHasNoExactMatch(!isExactMatch);
        setLoadMoreEnabled(isExactMatch);
    }

    @Override
    public void setListController(PagedListController listController) {
        // Only stores the controller; onViewCreated hands it to the adapter as action listener, so
        // it must be set before the view is created for that hookup to happen.
        this.listController = listController;
    }

    public ArtworkListAdapter getArtworkAdapter() {
        return artworkAdapter;
    }

    public void scrollToTop6() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRetainInstance(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first view creation builds the adapter; later ones reuse the retained adapter unless
        // its activity is gone.
        if (artworkAdapter == null) {
            artworkAdapter = new ArtworkListAdapter(getActivity(), this);
        } else if (((Activity) artworkAdapter.getContext()).isDestroyed()) {
            // The retained adapter still points at the destroyed activity, so rebuild it with the old items
            List items = artworkAdapter.getItems();
            artworkAdapter = new ArtworkListAdapter(getActivity(), this);
            artworkAdapter.addItems(items);
            artworkAdapter.notifyDataSetChanged();
        }
        // These steps run on every view creation, because the RecyclerView and layout manager are
        // new each time even when the adapter is kept.
        artworkAdapter.assignLayoutManager(staggeredLayoutManager);
        // Popular-search referrer is the default; setReferrer can override it once the adapter
        // exists.
        artworkAdapter.setReferrer(ClickCountController.Referrer.SEARCH_ARTWORK_POPULAR.toString());
        recyclerView.setAdapter(artworkAdapter);
        setAdapter2(artworkAdapter);
        recyclerView.setBackground(ColorResolver.getDrawable(getContext(), R.drawable.bg_search_tab_border));
        if (listController != null) {
            artworkAdapter.setActionListener(listController);
        }
        registerArtworkObserver();
        setTitleRes(R.string.no_artworks);
    }

    /**
     * Before onViewCreated the adapter is null, so the referrer is silently dropped.
     */
    public void setReferrer(String referrer) {
        if (artworkAdapter != null) {
            artworkAdapter.setReferrer(referrer);
        }
    }

    public void setSearchKeyword(String keyword) {
        if (artworkAdapter != null) {
            artworkAdapter.setSearchKeyword(keyword);
        }
    }

    @Override
    public GridItemDecoration createItemDecoration() {
        return new SearchGridItemDecoration(getGridItemPadding(), getGridItemPaddingPx(), staggeredLayoutManager.getSpanCount(), false);
    }
}
