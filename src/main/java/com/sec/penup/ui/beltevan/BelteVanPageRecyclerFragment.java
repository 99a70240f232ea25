/*
 * Shows a list of BelteVan pages. onCreate picks the list controller from listType, using the
 * newest list when listType is unset. onViewCreated then builds the adapter, hands the adapter and
 * the controller to the base fragment, and registers a data observer last. The observer rebinds a
 * single item whenever a page or its favorite state changes. It is tagged with an id derived from
 * the hash code of the controller's list. onActivityResult forwards request code 1003 to the
 * adapter.
 */
package com.sec.penup.ui.beltevan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sec.penup.R;
import com.sec.penup.controller.BelteVanPageControllerFactory;
import com.sec.penup.controller.BelteVanPageListController;
import com.sec.penup.internal.observer.ObserverManager;
import com.sec.penup.internal.observer.beltevan.BelteVanPageDataObserver;
import com.sec.penup.model.BelteVanPageItem;
import com.sec.penup.ui.common.recyclerview.BaseRecyclerFragment;

public class BelteVanPageRecyclerFragment extends BaseRecyclerFragment {

    private BelteVanPageListAdapter mAdapter;

    /**
     * Asks the resolver to produce the refreshed entry from the current adapter and the changed
     * page, then passes that result to the base's updateItem.
     */
    private void bindItem(BelteVanPageItem belteVanPageItem) {
        updateItem(BelteVanPageResolver.getInstance().resolve(mAdapter, belteVanPageItem));
    }

    public void registerDataObserver() {
        dataObserver = new BelteVanPageDataObserver() {
            @Override
            public void onBelteVanPageUpdate(BelteVanPageItem item) {
                bindItem(item);
            }

            @Override
            public void onBelteVanPageFavoriteUpdate(BelteVanPageItem item) {
                bindItem(item);
            }
        };
        // The observer is bound to the identity of the current list
        String listId = String.valueOf(listController == null ? null :
            ((BelteVanPageListController) listController).getList().hashCode());
        ((BelteVanPageDataObserver) dataObserver).setBelteVanPageListId(listId);
        // The list id is set before registration, so the observer carries it from the moment it is
        // added. With no controller, the conditional yields a null Integer and the id becomes the
        // string "null".
        ObserverManager.getInstance().getObserverRegistry().addObserver(dataObserver);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1003 reaches the adapter. A result that arrives before onViewCreated
        // has created the adapter is dropped.
        if (requestCode == 1003 && mAdapter != null) {
            mAdapter.handleActivityResult();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (listType != null) {
            // A list type with no case here leaves listController unassigned by this method.
            switch (listType) {
                case NEWEST:
                    listController = BelteVanPageControllerFactory.createNewestController(getActivity());
                    break;
                case POPULAR:
                    listController = BelteVanPageControllerFactory.createPopularController(getActivity());
                    break;
                case BOOK:
                    // A book list needs BOOK_ID from the arguments. Without arguments, onCreate
                    // returns and this method assigns no controller.
                    if (getArguments() == null) {
                        return;
                    }
                    String bookId = (String) getArguments().get("BOOK_ID");
                    listController = BelteVanPageControllerFactory.createBookController(getActivity(), bookId);
                    break;
            }
        } else {
            listController = BelteVanPageControllerFactory.createNewestController(getActivity());
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAdapter = new BelteVanPageListAdapter(getActivity(), this);
        mAdapter.setItemListener(itemListener);
        setupAdapter(mAdapter);
        recyclerView.setAdapter(mAdapter);
        setListController(listController);
        setEmptyMessage(R.string.no_artworks);
        // Runs after setListController because registerDataObserver reads listController to build
        // the observer's list id.
        registerDataObserver();
    }
}
