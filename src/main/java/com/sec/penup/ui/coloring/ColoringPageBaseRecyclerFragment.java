package com.sec.penup.ui.coloring;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sec.penup.R;
import com.sec.penup.controller.ColoringPageListController;
import com.sec.penup.controller.PagingListController;
import com.sec.penup.internal.observer.ColoringPageDataObserver;
import com.sec.penup.model.BaseItem;
import com.sec.penup.model.ColoringPageItem;
import com.sec.penup.ui.setup.DataObserverAdapter;

import java.util.ArrayList;

import app.comment.list.StaggeredListFragment;
import app.observer.EventRouter;
import app.util3.DisplayUtils;

public class ColoringPageBaseRecyclerFragment extends StaggeredListFragment {

    public ColoringPageAdapter pageAdapter;

    @Override
    public final int getSpanCount() {
        int screenWidth = DisplayUtils.getScreenWidthDp(getActivity());
        // Column count by width in dp: 935 and up gives 5, 523 to 934 gives 3, below 523 gives 2.
        // For example, 600 dp gives 3.
        return screenWidth >= 935 ? 5 : screenWidth >= 523 ? 3 : 2;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 3004:
                if (data != null && data.getExtras() != null) {
                    // Bundle.getInt yields 0 when the position extra is missing, so the list
                    // scrolls to the top.
                    int targetPosition = data.getExtras().getInt("coloring_page_item_position");
                    if (this.adapter != null && this.recyclerView != null) {
                        String listKey = data.getStringExtra("coloring_page_list_key");
                        // The cached list may be null or empty. In that case the empty view is
                        // shown below.
                        ArrayList items = (ArrayList) PageListCache.listsByKey.get(listKey);
                        this.adapter.clearItems();
                        this.adapter.addItems(items);
                        this.adapter.notifyDataSetChanged();
                        if (items == null || items.isEmpty()) {
                            this.adapter.setShowingEmpty(true);
                        }
                        this.recyclerView.scrollToPosition(targetPosition);
                        updateSwipeRefresh(false);
                        // Both cache entries for the key are removed after use, so a cached list
                        // is applied only once.
                        PageListCache.secondaryMap.remove(listKey);
                        PageListCache.listsByKey.remove(listKey);
                    }
                }
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.pageAdapter = new ColoringPageAdapter(getActivity(), this, 0);
        this.pageAdapter.listMode = listMode;
        // adapter and pageAdapter are the same object. The base class works through adapter.
        this.adapter = this.pageAdapter;
        this.recyclerView.setAdapter(this.pageAdapter);
        setTitleRes(R.string.empty_no_coloring);
        dataObserver = new ColoringPageDataObserver() {
            @Override
            public void onColoringPageUpdate(ColoringPageItem item) {
                updateItem(ColoringPageBaseRecyclerFragment.this, item);
            }

            @Override
            public void onColoringPageFavoriteUpdate(ColoringPageItem item) {
                updateItem(ColoringPageBaseRecyclerFragment.this, item);
            }

            @Override
            public void onColoringPageDraftUpdate(String coloringPageId) {
                pageAdapter.notifyDataSetChanged();
            }
        };
        PagingListController controller = this.controller;
        // The observer's list id is the text of the list's hash code. With no controller,
        // String.valueOf gives "null".
        String listId = String.valueOf(controller == null ? null : Integer.valueOf(((ColoringPageListController) controller).getList().hashCode()));
        ((ColoringPageDataObserver) dataObserver).setColoringPageListId(listId);
        ((DataObserverAdapter) EventRouter.getInstance().observerAdapter).registerObserver(dataObserver);
    }

    // Replaces the adapter's entry that has the same id as the given item.
    public static void updateItem(ColoringPageBaseRecyclerFragment fragment, ColoringPageItem item) {
        ColoringInstanceHolder.getInstance();
        ColoringPageAdapter adapter = fragment.pageAdapter;
        ColoringPageResolver.Type type = ColoringPageResolver.Type.UPDATE;
        ArrayList items = new ArrayList<>();
        // The new list is built under ColoringInstanceHolder.lock, and setItems runs after the
        // lock is released.
        synchronized (ColoringInstanceHolder.lock) {
            if (adapter != null && item != null) {
                ArrayList currentItems = adapter.getItems();
                String id = item.getId();
                int size = currentItems.size();
                for (int i = 0; i < size; i++) {
                    BaseItem current = (ColoringPageItem) currentItems.get(i);
                    // Null entries in the adapter are left out of the new list. Every entry with a
                    // matching id is replaced.
                    if (current != null) {
                        if (current.getId().equals(id)) {
                            items.add(item);
                        } else {
                            items.add(current);
                        }
                    }
                }
            }
        }
        fragment.setItems(items);
    }
}
