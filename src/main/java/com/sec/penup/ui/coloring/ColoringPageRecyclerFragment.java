package com.sec.penup.ui.coloring;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sec.penup.controller.ColoringPageControllerFactory;
import com.sec.penup.controller.ColoringPageListController;
import com.sec.penup.internal.observer.ObserverManager;
import com.sec.penup.internal.observer.coloringpage.ColoringPageDataObserver;
import com.sec.penup.model.ColoringPageItem;
import com.sec.penup.ui.common.recyclerview.BaseRecyclerFragment;

/**
 * Fragment listing coloring pages; the list controller is chosen in onCreate from listType and
 * attached to the adapter in onViewCreated.
 */
public class ColoringPageRecyclerFragment extends BaseRecyclerFragment {

    private ColoringPageListAdapter mAdapter;

    private void bindItem(ColoringPageItem coloringPageItem) {
        // The resolver matches the updated item against the adapter's data before updateItem
        // refreshes the row.
        updateItem(ColoringPageResolver.getInstance().resolve(mAdapter, coloringPageItem));
    }

    public void registerDataObserver() {
        dataObserver = new ColoringPageDataObserver() {
            @Override
            public void onColoringPageUpdate(ColoringPageItem item) {
                bindItem(item);
            }

            @Override
            public void onColoringPageFavoriteUpdate(ColoringPageItem item) {
                bindItem(item);
            }

            @Override
            public void onColoringPageRefresh() {
                // Only defers to the default refresh handling; no fragment-specific reload happens
                // here.
                super.onColoringPageRefresh();
            }

            @Override
            public void onColoringPageDraftUpdate(String id) {
                // A draft change only carries an id, so the whole list is redrawn rather than one
                // row.
                mAdapter.notifyDataSetChanged();
            }
        };
        // The observer is bound to the identity of the current list
        String listId = String.valueOf(listController == null ? null :
            ((ColoringPageListController) listController).getList().hashCode());
        ((ColoringPageDataObserver) dataObserver).setColoringPageListId(listId);
        // Registered after the list id is set, so the observer is already bound to this list when
        // it starts receiving updates.
        ObserverManager.getInstance().getObserverRegistry().addObserver(dataObserver);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 1002 are handled; mAdapter is null if a result arrives
        // before onViewCreated has run.
        if (requestCode == 1002 && mAdapter != null) {
            mAdapter.handleActivityResult();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no listType, the newest list is the default.
        if (listType != null) {
            switch (listType) {
                case NEWEST:
                    listController = ColoringPageControllerFactory.createNewestController(getActivity());
                    break;
                case POPULAR:
                    listController = ColoringPageControllerFactory.createPopularController(getActivity());
                    break;
                case BOOK:
                    if (getArguments() == null) {
                        // Without arguments there is no book id, so listController is left unset
                        // for a BOOK list.
                        return;
                    }
                    String bookId = (String) getArguments().get("BOOK_ID");
                    listController = ColoringPageControllerFactory.createBookController(getActivity(), bookId);
                    break;
            }
        } else {
            listController = ColoringPageControllerFactory.createNewestController(getActivity());
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter must exist before registerDataObserver, because every observer callback uses
        // mAdapter.
        mAdapter = new ColoringPageListAdapter(getActivity(), this);
        mAdapter.setItemListener(itemListener);
        setupAdapter(mAdapter);
        recyclerView.setAdapter(mAdapter);
        setListController(listController);
        registerDataObserver();
    }
}
