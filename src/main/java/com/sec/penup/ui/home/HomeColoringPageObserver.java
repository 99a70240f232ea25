/*
 * Keeps CLR sections of the home feed current when coloring pages change. A full update replaces
 * each entry that has a matching id with the incoming ColoringPageItem, without notifying any
 * adapter. A draft update carries only an id and leaves the data unchanged. If the section row is
 * bound to a HomeGridViewHolder2, the nested coloring page adapter rebinds the matching cell.
 */
package com.sec.penup.ui.home;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.penup.internal.observer.ColoringPageDataObserver;
import com.sec.penup.model.ColoringPageItem;
import com.sec.penup.model.HomeItem;

class HomeColoringPageObserver extends ColoringPageDataObserver {

    final HomeFragment homeFragment;

    public HomeColoringPageObserver(HomeFragment fragment) {
        homeFragment = fragment;
    }

    @Override
    public void onColoringPageUpdate(ColoringPageItem item) {
        // Unlike the other home observers, neither handler here logs anything.
        if (item == null || homeFragment.items == null) {
            return;
        }

        for (int positionIndex = 0 ; positionIndex < homeFragment.items.size() ; positionIndex++) {
            if (!(homeFragment.items.get(positionIndex) instanceof HomeItem)) {
                continue;
            }
            HomeItem homeItem = (HomeItem) homeFragment.items.get(positionIndex);
            // A section with a null element list is skipped.
            if (homeItem.getElementList() == null) {
                continue;
            }
            String curruntItemsType = homeItem.getElementType();
            if (HomeItem.HomeElementType.CLR.toString().equals(curruntItemsType)) {
                for (int itemIndex = 0 ; itemIndex < homeItem.getElementList().size() ; itemIndex++) {
                    ColoringPageItem coloringPageItem = (ColoringPageItem) homeItem.getElementList().get(itemIndex);
                    if (coloringPageItem.getId().equals(item.getId())) {
                        // set swaps the entry at the same index, so the list size and all
                        // positions stay the same.
                        homeItem.getElementList().set(itemIndex, item);
                    }
                }
            }
        }
    }

    @Override
    public void onColoringPageDraftUpdate(String itemId) {
        if (homeFragment.items == null) {
            return;
        }

        for (int positionIndex = 0 ; positionIndex < homeFragment.items.size() ; positionIndex++) {
            if (!(homeFragment.items.get(positionIndex) instanceof HomeItem)) {
                continue;
            }
            HomeItem homeItem = (HomeItem) homeFragment.items.get(positionIndex);
            if (homeItem.getElementList() == null) {
                continue;
            }
            String curruntItemsType = homeItem.getElementType();
            if (HomeItem.HomeElementType.CLR.toString().equals(curruntItemsType)) {
                for (int itemIndex = 0 ; itemIndex < homeItem.getElementList().size() ; itemIndex++) {
                    ColoringPageItem coloringPageItem = (ColoringPageItem) homeItem.getElementList().get(itemIndex);
                    if (coloringPageItem.getId().equals(itemId)) {
                        RecyclerView.ViewHolder viewHolder = homeFragment.recyclerView.findViewHolderForAdapterPosition(positionIndex);
                        // Only a row bound to HomeGridViewHolder2 is refreshed; a missing holder
                        // or a holder of another type gets no rebind.
                        if (viewHolder instanceof HomeGridViewHolder2) {
                            RecyclerView.Adapter adapter = ((HomeGridViewHolder2) viewHolder).itemBinding.coloringPageRecyclerView.getAdapter();
                            if (adapter == null) {
                                continue;
                            }
                            // Only the cell is rebound; the stored ColoringPageItem itself is not
                            // modified.
                            adapter.notifyItemChanged(itemIndex);
                        }
                    }
                }
            }
        }
    }
}
