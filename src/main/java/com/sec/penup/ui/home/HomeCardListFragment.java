/*
 * List fragment whose paging controller can be swapped at any time. setListController updates both
 * the fragment and, once it exists, the page adapter, and it accepts null, as HomeBelteVanFragment
 * passes at creation. The adapter is built with this fragment's horizontal and top padding, and
 * the view gets a dark background and an empty-list message.
 */
package com.sec.penup.ui.home;

import android.os.Bundle;
import android.view.View;

import adapter.HomeCardListAdapterImpl;
import adapter.ListAdapterBase;
import compat.ColorResolver;

import com.sec.penup.R;
import com.sec.penup.controller.PagingListController;
import com.sec.penup.ui.beltevan.BelteVanPageListFragment;

public class HomeCardListFragment extends BelteVanPageListFragment {
    @Override
    public final void setListController(PagingListController controller) {
        this.pager = controller;
        if (pageAdapter != null) {
            pageAdapter.pager = controller;
        }
    }

    @Override
    public final ListAdapterBase createAdapter() {
        return new HomeCardListAdapterImpl(this.getHorizontalPadding(), this.getTopPadding(), this.layoutManager.a, 1);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (recyclerView != null) {
            // The background is applied only once the base class has created recyclerView.
            recyclerView.setBackgroundColor(ColorResolver.getColor(getContext(), R.color.background_dark));
        }

        setNoItemText(R.string.no_list_no_item);
    }
}
