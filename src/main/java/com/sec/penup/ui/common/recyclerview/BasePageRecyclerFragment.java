/*
 * Base for paged staggered-grid lists that fill a RecyclerView from a whole item list and tie the
 * column count to device and orientation. onCreate reads the list kind from the arguments.
 * onViewCreated wires the inherited recyclerView and layoutManager and sets the first span count,
 * and onConfigurationChanged re-applies that count on rotation. onDestroyView detaches the adapter
 * and unregisters dataObserver from the shared ObserverHub.
 */
package com.sec.penup.ui.common.recyclerview;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.penup.R;
import com.sec.penup.common.tools.CommonUtils;
import com.sec.penup.internal.observer.DataObserver;
import com.sec.penup.internal.observer.ObserverHub;
import com.sec.penup.ui.common.recyclerview.ExRecyclerView;
import com.sec.penup.ui.widget.twowayview.ExStaggeredGridLayoutManager;

import java.util.ArrayList;

public abstract class BasePageRecyclerFragment extends RecyclerFragment2<RecyclerView.s0> {
    public enum ListType {
        NEWEST,
        POPULAR,
        BOOK
    }

    public ListType listType;

    public DataObserver dataObserver;

    /**
     * Replaces the adapter's contents wholesale. A null list is ignored and leaves the old items,
     * while an empty list turns on the empty view.
     */
    public <T> void setItems(ArrayList<T> items) {
        if (items == null) {
            return;
        }

        adapter.clearItems();
        adapter.addItems(items);

        if (items.size() == 0) {
            adapter.setShowEmptyView(true);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Tablets in landscape use four columns, everything else two
        int spanCount = layoutManager.getSpanCount();
        // Example: a tablet turned to landscape goes from 2 to 4 columns, while a phone stays at 2
        // and returns early without calling updateLayout.
        if (CommonUtils.isTablet(getActivity()) && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (spanCount == 4) {
                return;
            }
            layoutManager.applySpanCount(4);
        } else {
            if (spanCount == 2) {
                return;
            }
            layoutManager.applySpanCount(2);
        }

        updateLayout();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() == null) {
            return;
        }

        // listType stays null when the fragment has no arguments.
        listType = (ListType) getArguments().get("LIST_TYPE");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }

        ObserverHub.getInstance().getObservable().removeObserver(dataObserver);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The layout must contain R.id.list as an ExRecyclerView whose layout manager is an
        // ExStaggeredGridLayoutManager, or these casts fail.
        recyclerView = (ExRecyclerView) view.findViewById(R.id.list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLongClickable(false);

        layoutManager = (ExStaggeredGridLayoutManager) recyclerView.getLayoutManager();
        layoutManager.setScrollListener(this);
        recyclerView.init();

        // This is the same rule as in onConfigurationChanged: four columns only for a tablet in
        // landscape, two otherwise.
        if (!CommonUtils.isTablet(getActivity()) || getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            layoutManager.setSpanCount(2, false);
        } else {
            layoutManager.setSpanCount(4, false);
        }

        updateLayout();
    }

    public BasePageRecyclerFragment.ListType getListType() {
        return this.listType;
    }
}
