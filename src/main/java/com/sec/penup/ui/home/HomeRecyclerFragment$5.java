/*
 * Removes a blocked artist's content from the home feed, through an ArtistBlockObserver tied to
 * one HomeRecyclerFragment. When the callback reports a block, it walks the fragment's items. In
 * AW sections it deletes every artwork whose artist id matches, and in AT sections every matching
 * artist element. Each removal notifies the fragment's adapter for the section at index i. When z
 * is false, the callback only logs.
 */
package com.sec.penup.ui.home;

import com.sec.penup.common.tools.PLog;
import com.sec.penup.internal.observer.ArtistBlockObserver;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.model.HomeItem;

import java.util.Objects;

class HomeRecyclerFragment$5 extends ArtistBlockObserver {
    /**
     * Fragment whose items lists are edited in place and whose adapter is notified after each
     * removal.
     */
    final HomeRecyclerFragment this$0;

    public HomeRecyclerFragment$5(HomeRecyclerFragment fragment) {
        this.this$0 = fragment;
    }

    @Override // com.sec.penup.internal.observer.ArtistBlockObserver
    public void onArtistUpdated(ArtistItem artistItem, boolean z) {
        if (this.this$0.items != null) {
            androidx.concurrent.futures.a_2.u("onArtistUpdated - isBlocked : ", z, "com.sec.penup.ui.home.U", PLog.LogCategory.OBSERVER);
            // Only blocking removes anything; an unblocked artist's content is not added back
            // here.
            if (z) {
                for (int i = 0; i < this.this$0.items.size(); i++) {
                    if (this.this$0.items.get(i) instanceof HomeItem) {
                        HomeItem homeItem = (HomeItem) this.this$0.items.get(i);
                        String elementType = homeItem.getElementType();
                        if (HomeItem.HomeElementType.AW.toString().equals(elementType)) {
                            for (int i2 = 0; i2 < homeItem.getElementList().size(); i2++) {
                                // AW elements are cast without a type check; a null artwork or one
                                // with no artist is skipped.
                                ArtworkItem artworkItem = (ArtworkItem) homeItem.getElementList().get(i2);
                                if (artworkItem == null || artworkItem.getArtist() == null) {
                                    continue;
                                }
                                if (Objects.equals(artworkItem.getArtist().getId(), artistItem.getId())) {
                                    homeItem.getElementList().remove(i2);
                                    // The whole section row is notified, so its nested list
                                    // redraws from the shortened element list; one notification is
                                    // sent per removed element.
                                    this.this$0.adapter.notifyItemChanged(i);
                                    // The next element moved into this index
                                    i2--;
                                }
                            }
                            continue;
                        } else if (HomeItem.HomeElementType.AT.toString().equals(elementType)) {
                            for (int i3 = 0; i3 < homeItem.getElementList().size(); i3++) {
                                if (homeItem.getElementList().get(i3) instanceof ArtistItem) {
                                    ArtistItem artistItem2 = (ArtistItem) homeItem.getElementList().get(i3);
                                    // A cached artist with a null id never matches, because equals
                                    // is called on the cached id, which must be non-null.
                                    if (artistItem2.getId() != null && artistItem2.getId().equals(artistItem.getId())) {
                                        // Example: with elements [A, B, A] and A blocked, index 0
                                        // is removed. Stepping back lets B, now at index 0, be
                                        // checked, and then the second A, now at index 1, is
                                        // removed, which leaves [B].
                                        homeItem.getElementList().remove(i3);
                                        this.this$0.adapter.notifyItemChanged(i);
                                        // The next element moved into this index
                                        i3--;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
