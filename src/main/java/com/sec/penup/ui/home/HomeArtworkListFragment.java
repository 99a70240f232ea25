/*
 * Artwork grid fragment inside a home card. It is retained across configuration changes, so its
 * adapter and controller outlive the activity. onViewCreated reuses the adapter, or rebuilds it
 * when the adapter's activity is destroyed, and attaches it to the recycler view. setController
 * passes the paging controller to the adapter if one exists. An account observer is registered for
 * the fragment's whole lifetime, from onCreate to onDestroy.
 */
package com.sec.penup.ui.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.sec.penup.R;
import com.sec.penup.controller.PagingListController;
import com.sec.penup.internal.observer.AccountDataObserver;
import com.sec.penup.ui.artwork.ArtworkGridAdapter;
import com.sec.penup.ui.artwork.BaseArtworkFragment;
import com.sec.penup.ui.setup.DataObserverAdapter;

import adapters.ListAdapterBase;
import adapters.ListAdapterImpl;
import compat.ColorResolver;
import app.observer.EventRouter;

import java.util.ArrayList;

/**
 * A fragment that contains the artwork adapter of a home card.
 */
public class HomeArtworkListFragment extends BaseArtworkFragment {

    public static final int DEFAULT_PAGE = 0;
    public ArtworkGridAdapter adapter;
    public AccountDataObserver accountObserver;

    @Override
    public final ListAdapterBase createListAdapter() {
        // The list adapter is given the column width, the layout manager's span count and a value
        // of 1.
        return new ListAdapterImpl(getListContext(), getColumnWidth(), layoutManager.spanCount, 1);
    }

    @Override
    public final void setController(PagingListController controller) {
        // Stored as pager so that an adapter created later in onViewCreated can still receive it.
        this.pager = controller;
        if (this.adapter != null) {
            this.adapter.controller = controller;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the adapter and its items when the activity is re-created.
        setRetainInstance(true);

        if (this.accountObserver == null) {
            this.accountObserver = new HomeArtworkAllListFragment$1(this);
        }
        ((DataObserverAdapter) EventRouter.getInstance().observerAdapter).addObserver(this.accountObserver);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ((DataObserverAdapter) EventRouter.getInstance().observerAdapter).removeObserver(this.accountObserver);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (this.adapter == null) {
            this.adapter = new ArtworkGridAdapter(getActivity(), this);
        } else if (((Activity) adapter.context).isDestroyed()) {
            final ArrayList items = this.adapter.items;
            this.adapter = new ArtworkGridAdapter(getActivity(), this);
            this.adapter.addItems(items);
            this.adapter.notifyDataSetChanged();
        }

        adapter.layoutManager = layoutManager;
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerAdapter = this.adapter;
        this.recyclerView.setBackgroundColor(ColorResolver.getColor(getContext(), R.color.home_item));
        // Passes on a controller set before this adapter existed.
        if (this.pager != null) {
            this.adapter.controller = this.pager;
        }

        registerArtworkObserver();
        setTitleRes(R.string.artwork_updates_c);
    }
}
