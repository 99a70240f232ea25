/*
 * Finishes the artwork detail activity when its collection is deleted, and ignores creator and
 * refresh events.
 */
package com.sec.penup.ui.artwork;

import com.sec.penup.internal.observer.CollectionDataObserver;

class ArtworkDetailBaseActivity$8 extends CollectionDataObserver {
    final ArtworkDetailBaseActivity activity;

    public ArtworkDetailBaseActivity$8(ArtworkDetailBaseActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCollectionDelete() {
        activity.finish();
    }

    @Override
    public void onCollectionCreator() {
    }

    @Override
    public void onCollectionRefresh() {
    }
}
