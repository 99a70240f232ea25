/*
 * Shows live drawing pages in a staggered grid backed by a ColoringPageAdapter. onViewCreated
 * creates the adapter and registers an observer. That observer sends each favorite or page update
 * through replacePageInList, which puts the changed page into a copy of the adapter's list.
 * onActivityResult restores the list from BelteVanCache when a detail screen returns under request
 * code 3005.
 */
package com.sec.penup.ui.beltevan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sec.penup.R;
import com.sec.penup.controller.BelteVanPageListController;
import com.sec.penup.internal.observer.BelteVanPageDataObserver;
import com.sec.penup.model.BelteVanPageItem;
import com.sec.penup.ui.coloring.ColoringPageAdapter;
import com.sec.penup.ui.setup.DataObserverAdapter;

import java.util.ArrayList;

import app.comment.list.StaggeredListFragment;
import app.observer.EventRouter;
import app.util3.DisplayUtils;

public class BelteVanPageListFragment extends StaggeredListFragment {

    public ColoringPageAdapter pageAdapter;

    @Override
    public final int getSpanCount() {
        // The column count follows the screen width in dp, with 935 and 523 as inclusive limits:
        // 1000 gives 5, 600 gives 3 and 400 gives 2.
        int screenWidth = DisplayUtils.getScreenWidthDp(getActivity());
        if (screenWidth >= 935) {
            return 5;
        } else if (screenWidth >= 523) {
            return 3;
        }
        return 2;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The detail screen returns a cache key and a position. The list is rebuilt from
        // BelteVanCache and scrolled back to that item.
        if (requestCode == 3005) {
            if (data != null && data.getExtras() != null) {
                int itemPosition = data.getExtras().getInt("live_drawing_page_item_position");

                // Without an adapter or a recycler view the result is ignored, and the cache
                // entries stay in place.
                if (adapter != null && recyclerView != null) {
                    String key = data.getStringExtra("live_drawing_page_list_key");

                    ArrayList<BelteVanPageItem> list = (ArrayList<BelteVanPageItem>) BelteVanCache.pageListCache.get(key);
                    adapter.clearItems();
                    // The adapter's items are replaced by the cached list, and a missing or empty
                    // list turns on the empty state.
                    adapter.addItems(list);

                    if(list == null || list.isEmpty()){
                        adapter.setShowingEmpty(true);
                    }

                    recyclerView.scrollToPosition(itemPosition);
                    updateSwipeRefresh(false);

                    // Both cache entries for the key are dropped once read, so a later lookup with
                    // the same key finds nothing.
                    BelteVanCache.bookCache.remove(key);
                    BelteVanCache.pageListCache.remove(key);
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter is kept in pageAdapter, which replacePageInList uses, and in the inherited
        // adapter field, which onActivityResult uses.
        pageAdapter = new ColoringPageAdapter(getActivity(), this, 1);
        pageAdapter.scrolling = scrolling;
        adapter = pageAdapter;
        recyclerView.setAdapter(pageAdapter);
        setTitleRes(R.string.coloring_contest);

        dataObserver = new BelteVanPageDataObserver() {
            @Override
            public void onBelteVanPageFavoriteUpdate(BelteVanPageItem item) {
                replacePageInList(BelteVanPageListFragment.this, item);
            }

            @Override
            public void onBelteVanPageUpdate(BelteVanPageItem item) {
                replacePageInList(BelteVanPageListFragment.this, item);
            }
        };

        // The observer is tagged with the hash code of the controller's list as a string, or with
        // "null" when there is no pager, because the null and int branches box to Integer. The id
        // is set before the observer is registered.
        String pageListId = String.valueOf(pager == null ? null : ((BelteVanPageListController) pager).getList().hashCode());
        ((BelteVanPageDataObserver) dataObserver).setBelteVanPageListId(pageListId);

        ((DataObserverAdapter) EventRouter.getInstance().observerRegistry).registerObserver(dataObserver);
    }

    /**
     * Copies the adapter's pages in order under BelteVanSingleton.lock and replaces every page
     * whose id matches the updated one.
     */
    public static void replacePageInList(BelteVanPageListFragment fragment, BelteVanPageItem pageItem) {
        BelteVanSingleton.getInstance();
        ColoringPageAdapter pageAdapter = fragment.pageAdapter;
        BelteVanPageResolver.Type type = BelteVanPageResolver.Type.UPDATE;
        ArrayList<BelteVanPageItem> newList = new ArrayList<>();
        // Copy the adapter's pages, swapping in the updated page where the ids match
        synchronized (BelteVanSingleton.lock) {
            // A null adapter or a null page leaves newList empty. That empty list is still passed
            // to setItems once the lock is released.
            if (pageAdapter != null && pageItem != null) {
                ArrayList currentList = pageAdapter.getItemList();
                for (int i = 0; i < currentList.size(); i++) {
                    // Pages are matched by id, keeping order and size. For example, pages A, B, A
                    // with an updated A become A', B, A'.
                    if (((BelteVanPageItem) currentList.get(i)).getId().equals(pageItem.getId())) {
                        newList.add(pageItem);
                    } else {
                        newList.add((BelteVanPageItem) currentList.get(i));
                    }
                }
            }
        }
        fragment.setItems(newList);
    }
}
