/*
 * Replaces a changed BelteVanPageItem wherever it appears in LVD sections of the home feed,
 * matching entries by page id. The entry is swapped in the section's element list with set, which
 * keeps its position. No adapter is notified here.
 */
package com.sec.penup.ui.home;

import com.sec.penup.common.tools.PLog;
import com.sec.penup.internal.observer.BelteVanPageDataObserver;
import com.sec.penup.model.HomeItem;
import com.sec.penup.model.BelteVanPageItem;

import app.util3.PLogger;

class HomeBelteVanPageObserver extends BelteVanPageDataObserver {

    final HomeFragment homeFragment;

    public HomeBelteVanPageObserver(HomeFragment fragment) {
        homeFragment = fragment;
    }

    @Override
    public void onBelteVanPageUpdate(BelteVanPageItem item) {
        if (item == null || homeFragment.items == null) {
            return;
        }

        PLogger.logDebug("com.sec.penup.ui.home.M", PLog.LogCategory.OBSERVER, "onBelteVanPageUpdate - " + item.getId());

        for (int positionIndex = 0; positionIndex < homeFragment.items.size(); positionIndex++) {
            if (!(homeFragment.items.get(positionIndex) instanceof HomeItem)) {
                continue;
            }
            HomeItem homeItem = (HomeItem) homeFragment.items.get(positionIndex);
            // A section with a null element list is skipped.
            if (homeItem.getElementList() == null) {
                continue;
            }
            String curruntItemsType = homeItem.getElementType();
            if (HomeItem.HomeElementType.LVD.toString().equals(curruntItemsType)) {
                for (int itemIndex = 0; itemIndex < homeItem.getElementList().size(); itemIndex++) {
                    BelteVanPageItem belteVanPageItem = (BelteVanPageItem) homeItem.getElementList().get(itemIndex);
                    // Matching uses the page id, not the id that is logged, and each stored
                    // element's page id is dereferenced, so it must not be null.
                    if (belteVanPageItem.getPageId().equals(item.getPageId())) {
                        // set replaces the entry in place, so later indices are unchanged and the
                        // loop continues; several entries with the same page id are all replaced.
                        homeItem.getElementList().set(itemIndex, item);
                    }
                }
            }
        }
    }
}
