/*
 * Keeps coloring-page cards in the home feed's CLR sections current, through a
 * ColoringPageDataObserver tied to one HomeRecyclerFragment. Both callbacks walk the fragment's
 * items, match CLR elements by id, turn the section index into an adapter position with
 * toAdapterPosition, and post refreshColoringPageItem to the UI thread. onColoringPageUpdate first
 * swaps the incoming object into the cached list. onColoringPageDraftUpdate gets only an id and
 * leaves the list untouched, so its rebind just redraws the existing item.
 */
package com.sec.penup.ui.home;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.penup.internal.observer.ColoringPageDataObserver;
import com.sec.penup.model.ColoringPageItem;
import com.sec.penup.model.HomeItem;

import java.util.Objects;

class HomeRecyclerFragment$6 extends ColoringPageDataObserver {
    final HomeRecyclerFragment this$0;

    public HomeRecyclerFragment$6(HomeRecyclerFragment fragment) {
        this.this$0 = fragment;
    }

    /**
     * i is the section row's outer adapter position and i2 the card's index in the nested list.
     * Nothing happens when recyclerView is null or the row is not bound as a
     * ColoringPageViewHolder with an adapter; the cached data still carries any change to the next
     * bind.
     */
    private void refreshColoringPageItem(int i, int i2) {
        RecyclerView.Adapter adapter;
        RecyclerView recyclerView = this.this$0.recyclerView;
        if (recyclerView != null) {
            RecyclerView.ViewHolder findViewHolderForAdapterPosition = recyclerView.findViewHolderForAdapterPosition(i);
            if ((findViewHolderForAdapterPosition instanceof ColoringPageViewHolder) && (adapter = ((ColoringPageViewHolder) findViewHolderForAdapterPosition).binding.recyclerView.getAdapter()) != null) {
                adapter.notifyItemChanged(i2);
            }
        }
    }

    @Override // com.sec.penup.internal.observer.ColoringPageDataObserver
    public void onColoringPageUpdate(ColoringPageItem coloringPageItem) {
        // Only items must exist; the fragment's own adapter is never used here.
        if (this.this$0.items != null) {
            for (int i = 0; i < this.this$0.items.size(); i++) {
                if (this.this$0.items.get(i) instanceof HomeItem) {
                    HomeItem homeItem = (HomeItem) this.this$0.items.get(i);
                    String elementType = homeItem.getElementType();
                    if (HomeItem.HomeElementType.CLR.toString().equals(elementType)) {
                        for (int i2 = 0; i2 < homeItem.getElementList().size(); i2++) {
                            // CLR elements are cast to ColoringPageItem without a type check, and
                            // every element whose id matches is handled.
                            if (Objects.equals(((ColoringPageItem) homeItem.getElementList().get(i2)).getId(), coloringPageItem.getId())) {
                                // The cached item is replaced with the incoming object, and the
                                // visible card, if any, is rebound on the UI thread.
                                homeItem.getElementList().set(i2, coloringPageItem);
                                int adapterPosition = HomeRecyclerFragment.toAdapterPosition(this.this$0, i);
                                Activity activity = this.this$0.getActivity();
                                if (activity != null) {
                                    // The loop index is copied into an effectively final local so
                                    // the lambda can capture it.
                                    int itemPosition = i2;
                                    activity.runOnUiThread(() -> refreshColoringPageItem(adapterPosition, itemPosition));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override // com.sec.penup.internal.observer.ColoringPageDataObserver
    public void onColoringPageDraftUpdate(String str) {
        // Unlike onColoringPageUpdate, this callback logs nothing and replaces no element; it only
        // rebinds.
        if (this.this$0.items != null) {
            for (int i = 0; i < this.this$0.items.size(); i++) {
                if (this.this$0.items.get(i) instanceof HomeItem) {
                    HomeItem homeItem = (HomeItem) this.this$0.items.get(i);
                    String elementType = homeItem.getElementType();
                    if (HomeItem.HomeElementType.CLR.toString().equals(elementType)) {
                        for (int i2 = 0; i2 < homeItem.getElementList().size(); i2++) {
                            ColoringPageItem coloringPageItem = (ColoringPageItem) homeItem.getElementList().get(i2);
                            // str is compared with each page id through Objects.equals, so a null
                            // str matches an element whose id is also null.
                            if (Objects.equals(coloringPageItem.getId(), str)) {
                                int adapterPosition = HomeRecyclerFragment.toAdapterPosition(this.this$0, i);
                                Activity activity = this.this$0.getActivity();
                                if (activity != null) {
                                    int itemPosition = i2;
                                    activity.runOnUiThread(() -> refreshColoringPageItem(adapterPosition, itemPosition));
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
