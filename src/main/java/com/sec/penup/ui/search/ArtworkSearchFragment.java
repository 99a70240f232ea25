/*
 * Shows artwork search results in a staggered grid and keeps the fragment instance across activity
 * recreation. Server responses reach an ArtworkBaseAdapter. After each successful page, the
 * response's "isExactMatch" flag sets the adapter's inexact-match mode and turns grid padding on
 * or off. onViewCreated keeps the retained adapter, or rebuilds it from its items when the
 * activity it was built with is gone. It then attaches the adapter and any stored request task.
 * The referrer and keyword setters do nothing until the adapter exists.
 */
package com.sec.penup.ui.search;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.sec.penup.R;
import com.sec.penup.common.server.Url;
import com.sec.penup.controller.ClickCountController;
import com.sec.penup.controller.PagingListController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.model.BaseItem;
import com.sec.penup.ui.artwork.ArtworkBaseAdapter;
import com.sec.penup.ui.artwork.BaseArtworkFragment;

import java.util.List;

import decoration.ArtworkItemDecoration;

public class ArtworkSearchFragment extends BaseArtworkFragment {
    @Override
    protected ArtworkItemDecoration createItemDecoration() {
        // layoutManager is dereferenced for its span count, so it must already be set when the
        // decoration is built.
        return new StaggeredSpacingItemDecoration(getGridItemPadding(), getGridItemPaddingPixels(), layoutManager.getSpanCount(), false);
    }

    /**
     * Null until the first onViewCreated; because the instance is retained, it then survives view
     * and activity recreation.
     */
    private ArtworkBaseAdapter artworkAdapter;

    @Override
    public void onRequestSuccess(int requestId, Object id, Url url, Response result) {
        super.onRequestSuccess(requestId, id, url, result);
        // optBoolean gives false when the key is absent, so such a response is treated as inexact:
        // the adapter is flagged inexact and padding is disabled.
        boolean supportSearchRefresh = result.getResult().optBoolean("isExactMatch");
        artworkAdapter.setInexactMatch(!supportSearchRefresh);
        setPaddingEnabled(supportSearchRefresh);
    }

    @Override
    public void setRequestTask(PagingListController<?> requestTask) {
        // Only stores the controller; onViewCreated passes it to the adapter, and a task set later
        // is not forwarded by this method.
        this.requestTask = requestTask;
    }

    public ArtworkBaseAdapter getArtworkAdapter() {
        return artworkAdapter;
    }

    public void setReferrer(String referrer) {
        if (artworkAdapter != null) {
            artworkAdapter.setReferrer(referrer);
        }
    }

    public void setKeyword(String keyword) {
        if (artworkAdapter != null) {
            artworkAdapter.setSearchKeyword(keyword);
        }
    }

    public void scrollToTop3() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retention keeps artworkAdapter and requestTask alive across recreation, which is why
        // onViewCreated checks whether the adapter's activity is destroyed.
        setRetainInstance(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (artworkAdapter == null) {
            artworkAdapter = new ArtworkBaseAdapter(getActivity(), this);
        } else if (((Activity) artworkAdapter.getContext()).isDestroyed()) {
            // The retained adapter still refers to the old activity; rebuild it with the current items
            List<BaseItem> list = artworkAdapter.getItems();
            artworkAdapter = new ArtworkBaseAdapter(getActivity(), this);
            // Copying the old items keeps the current results on screen without issuing a new
            // request.
            artworkAdapter.setItems(list);
            artworkAdapter.notifyDataSetChanged();
        }
        artworkAdapter.setLayoutManager(layoutManager);
        // Resets the referrer to popular on every view creation, replacing any value set earlier
        // through setReferrer.
        artworkAdapter.setReferrer(ClickCountController.Referrer.SEARCH_ARTWORK_POPULAR.toString());
        recyclerView.setAdapter(artworkAdapter);
        setAdapter(artworkAdapter);
        recyclerView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_search_tab_border));

        // Null until a search has supplied a controller.
        if (requestTask != null) {
            artworkAdapter.setListController(requestTask);
        }
        registerArtworkObserver();
        setTitleRes(R.string.no_artworks);
    }
}
