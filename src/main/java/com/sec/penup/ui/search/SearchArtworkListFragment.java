/*
 * Shows artwork search results in a grid and keeps its own ArtworkListAdapter across activity
 * recreation. setRetainInstance keeps the fragment instance, and with it the adapter, alive when
 * the activity is rebuilt. onViewCreated then replaces an adapter bound to a destroyed activity,
 * carrying the loaded items over. SearchArtworkFragment attaches the controller and later changes
 * the adapter's referrer and keyword.
 */
package com.sec.penup.ui.search;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import app.adapter.ListAdapterBase;
import app.adapter.ListAdapterImpl;
import app.res.ColorResources;

import com.sec.penup.controller.ClickCountController;
import com.sec.penup.controller.PagingListController;
import com.sec.penup.ui.artwork.ArtworkListAdapter;
import com.sec.penup.ui.artwork.BaseArtworkFragment;

import java.util.ArrayList;

public class SearchArtworkListFragment extends BaseArtworkFragment {

    public ArtworkListAdapter artworkAdapter;

    @Override
    public final void bindController(PagingListController controller) {
        throw null;
    }

    @Override
    public final ListAdapterBase createListAdapter() {
        // Layout helper built from the list context, span count and current list mode.
        return new ListAdapterImpl(getListContext(), getSpanCount(), listConfig.mode, 1);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and artworkAdapter, across activity recreation, which is why
        // onViewCreated checks the adapter's activity.
        setRetainInstance(true);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (artworkAdapter == null) {
            artworkAdapter = new ArtworkListAdapter(getActivity(), this);
        } else if (((Activity) artworkAdapter.context).isDestroyed()) {
            // Rebuild the adapter for the new activity, keeping the loaded items.
            ArrayList items = artworkAdapter.items;
            artworkAdapter = new ArtworkListAdapter(getActivity(), this);
            artworkAdapter.addItems(items);
            artworkAdapter.notifyDataSetChanged();
        }
        artworkAdapter.listConfig = listConfig;
        // Default click referrer is popular, matching tab 0; SearchArtworkFragment.selectTab
        // changes it on tab switches.
        artworkAdapter.referrer = ClickCountController.Referrer.SEARCH_ARTWORK_POPULAR.toString();
        recyclerView.setAdapter(artworkAdapter);
        // The base class's adapter field points at the same adapter, so base list logic works on
        // these rows.
        adapter = artworkAdapter;
        recyclerView.setBackground(ColorResources.getDrawable(getContext(), 2131230902));
        // Controller is null before the first search; when present, the adapter gets it so it can
        // page through the same request.
        PagingListController currentController = controller;
        if (currentController != null) {
            artworkAdapter.controller = currentController;
        }
        registerArtworkObserver();
        setEmptyText(2132018256);
    }
}
