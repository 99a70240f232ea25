/*
 * Grid for coloring-page search results, using the adapter and recycler view from
 * ColoringPageBaseRecyclerFragment under the control of ColoringSearchFragment. When a page
 * arrives, the response's "isExactMatch" flag sets the adapter's inexact-match mode and padding.
 * The referrer and keyword setters are ignored while the adapter is null.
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
import com.sec.penup.ui.coloring.ColoringPageAdapter;
import com.sec.penup.ui.coloring.ColoringPageBaseRecyclerFragment;

import decoration.ArtworkItemDecoration;

public class ColoringSearchListFragment extends ColoringPageBaseRecyclerFragment {

    @Override
    protected ArtworkItemDecoration createItemDecoration() {
        return new StaggeredSpacingItemDecoration(getGridItemPadding(), getGridItemPaddingPixels(), layoutManager.getSpanCount(), false);
    }

    public ColoringPageAdapter getColoringAdapter() {
        return adapter;
    }

    public void scrollToTop() {
        if (recyclerView != null) {
            // Does nothing before the view exists.
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Takes the enum and converts it with toString, so a null referrer fails once the adapter
     * exists.
     */
    public void setReferrer(ClickCountController.Referrer referrer) {
        if (adapter != null) {
            adapter.setReferrer(referrer.toString());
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
        // Without the key the value is false, which marks the adapter inexact and disables
        // padding.
        boolean supportSearchRefresh = result.getResult().optBoolean("isExactMatch");
        adapter.setInexactMatch(!supportSearchRefresh);
        setPaddingEnabled(supportSearchRefresh);
    }

    @Override
    public void setRequestTask(PagingListController<?> requestTask) {
        // Stores the controller only; the parent then calls requestNextPage, which uses it.
        this.requestTask = requestTask;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Relies on the base onViewCreated having created the adapter; the popular referrer holds
        // until changeTab replaces it.
        adapter.setReferrer(ClickCountController.Referrer.SEARCH_COLORING_POPULAR.toString());
        recyclerView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_search_tab_border));
        setTitleRes(R.string.no_artworks);
    }
}
