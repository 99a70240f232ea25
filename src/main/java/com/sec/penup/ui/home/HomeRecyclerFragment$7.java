/*
 * Replaces cached BelteVanPage elements in the home feed's LVD sections when an update arrives,
 * through a BelteVanPageDataObserver tied to one HomeRecyclerFragment. Matching uses getPageId,
 * not the getId that is logged, and every matching element in every LVD section is swapped for the
 * incoming object.
 */
package com.sec.penup.ui.home;

import com.sec.penup.common.tools.DebugLogger;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.internal.observer.BelteVanPageDataObserver;
import com.sec.penup.model.HomeItem;
import com.sec.penup.model.BelteVanPageItem;

import java.util.Objects;

class HomeRecyclerFragment$7 extends BelteVanPageDataObserver {
    final HomeRecyclerFragment this$0;

    public HomeRecyclerFragment$7(HomeRecyclerFragment fragment) {
        this.this$0 = fragment;
    }

    @Override // com.sec.penup.internal.observer.BelteVanPageDataObserver
    public void onBelteVanPageUpdate(BelteVanPageItem belteVanPageItem) {
        if (this.this$0.items != null) {
            DebugLogger.log("com.sec.penup.ui.home.U", PLog.LogCategory.OBSERVER, "onBelteVanPageUpdate - " + belteVanPageItem.getId());
            for (int i = 0; i < this.this$0.items.size(); i++) {
                if (this.this$0.items.get(i) instanceof HomeItem) {
                    HomeItem homeItem = (HomeItem) this.this$0.items.get(i);
                    String elementType = homeItem.getElementType();
                    if (HomeItem.HomeElementType.LVD.toString().equals(elementType)) {
                        for (int i2 = 0; i2 < homeItem.getElementList().size(); i2++) {
                            if (Objects.equals(((BelteVanPageItem) homeItem.getElementList().get(i2)).getPageId(), belteVanPageItem.getPageId())) {
                                // Only the cached list changes; no adapter is notified, so a card
                                // already on screen shows the new data only when it is next bound.
                                homeItem.getElementList().set(i2, belteVanPageItem);
                            }
                        }
                    }
                }
            }
        }
    }
}
