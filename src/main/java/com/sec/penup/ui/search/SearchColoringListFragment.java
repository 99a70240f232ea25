/*
 * Lists coloring-page search results, with the default popular click referrer and an empty-state
 * text. SearchColoringFragment later attaches the controller and changes the referrer and keyword.
 */
package com.sec.penup.ui.search;

import android.os.Bundle;
import android.view.View;

import app.adapter.ListAdapterBase;
import app.adapter.ListAdapterImpl;
import app.res.ColorResources;

import com.sec.penup.controller.ClickCountController;
import com.sec.penup.controller.PagingListController;
import com.sec.penup.ui.coloring.ColoringPageBaseRecyclerFragment;

public class SearchColoringListFragment extends ColoringPageBaseRecyclerFragment {
    @Override
    public final void bindController(PagingListController controller) {
        throw null;
    }

    @Override
    public final ListAdapterBase createListAdapter() {
        return new ListAdapterImpl(getListContext(), getSpanCount(), listConfig.mode, 1);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Popular matches tab 0; SearchColoringFragment.selectTab overwrites it on tab switches.
        pageAdapter.referrer = ClickCountController.Referrer.SEARCH_COLORING_POPULAR.toString();
        recyclerView.setBackground(ColorResources.getDrawable(getContext(), 2131230902));
        setEmptyText(2132018256);
    }
}
