/*
 * Supplies the adapter, initial referrer, background and title for the live-drawing search list;
 * paging comes from the controller that SearchBelteVanFragment assigns.
 */
package com.sec.penup.ui.search;

import android.os.Bundle;
import android.view.View;

import com.sec.penup.controller.ClickCountController;
import com.sec.penup.controller.PagingListController;
import com.sec.penup.ui.beltevan.BelteVanPageListFragment;

import adapter.ListAdapterBase;
import adapter.ListAdapterImpl;
import compat.ColorResolver;

/**
 * List of live-drawing search results. It starts with the popular referrer, which
 * SearchBelteVanFragment.selectTab replaces on a tab change.
 */
public class SearchBelteVanListFragment extends BelteVanPageListFragment {
    @Override
    public final ListAdapterBase createAdapter() {
        return new ListAdapterImpl(getAdapterContext(), getAdapterHost(), z.a, 1);
    }

    @Override
    public final void onLoadItems(PagingListController pagingListController) {
        throw null;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // pageAdapter must already exist after the superclass call; this referrer matches tab 0,
        // the default.
        this.pageAdapter.referrer = ClickCountController.Referrer.SEARCH_LIVE_DRAWING_POPULAR.toString();
        this.recyclerView.setBackground(ColorResolver.getDrawable(getContext(), 2131230902));
        // The title is taken from a string resource.
        setTitleRes(2132018256);
    }
}
