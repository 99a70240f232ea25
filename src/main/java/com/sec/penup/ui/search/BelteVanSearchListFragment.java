/*
 * Grid that shows BelteVan search results, built on the adapter and recycler view of
 * BelteVanPageBaseRecyclerFragment and driven by BelteVanSearchFragment. After each successful
 * page, the response's "isExactMatch" flag sets the adapter's inexact-match mode and padding. The
 * referrer and keyword setters are skipped while the adapter is null.
 */
package com.sec.penup.ui.search;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.sec.penup.R;
import com.sec.penup.common.server.Url;
import com.sec.penup.controller.ClickCountController;
import com.sec.penup.controller.PagingListController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.ui.beltevan.BelteVanPageAdapter;
import com.sec.penup.ui.beltevan.BelteVanPageBaseRecyclerFragment;

import decoration.ArtworkItemDecoration;

public class BelteVanSearchListFragment extends BelteVanPageBaseRecyclerFragment {

    @Override
    protected ArtworkItemDecoration createItemDecoration() {
        return new StaggeredSpacingItemDecoration(getGridItemPadding(), getGridItemPaddingPixels(), layoutManager.getSpanCount(), false);
    }

    public BelteVanPageAdapter getBelteVanAdapter() {
        return adapter;
    }

    public void scrollToTop() {
        if (recyclerView != null) {
            // Skipped when the view has not been created.
            recyclerView.scrollToPosition(0);
        }
    }

    public void setReferrer(String referrer) {
        if (adapter != null) {
            adapter.setReferrer(referrer);
        }
    }

    public void setKeyword(String keyword) {
        if (adapter != null) {
            adapter.setSearchKeyword(keyword);
        }
    }

    @Override
    public void onRequestSuccess(int requestId, Object id, Url url, Response result) {
        super.onRequestSuccess(requestId, id, url, result);
        // A missing flag reads as false, so the adapter is marked inexact and padding is turned
        // off.
        boolean supportSearchRefresh = result.getResult().optBoolean("isExactMatch");
        adapter.setInexactMatch(!supportSearchRefresh);
        setPaddingEnabled(supportSearchRefresh);
    }

    @Override
    public void setRequestTask(PagingListController<?> requestTask) {
        // Only stores the controller; the parent calls requestNextPage afterwards, which runs
        // against it.
        this.requestTask = requestTask;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assumes the base onViewCreated has created the adapter; popular is the default referrer
        // until changeTab sets another.
        adapter.setReferrer(ClickCountController.Referrer.SEARCH_LIVE_DRAWING_POPULAR.toString());
        recyclerView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_search_tab_border));
        setTitleRes(R.string.no_artworks);
    }
}
