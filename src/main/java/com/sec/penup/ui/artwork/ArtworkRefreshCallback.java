/*
 * Reacts to a deleted or flagged artwork by notifying the artwork observers about the activity's
 * current artwork and calling f on the collection observers. It then closes the comment sheet and
 * turns the progress dialog off.
 */
package com.sec.penup.ui.artwork;

import com.sec.penup.model.BaseItem;

/**
 * Delete and flag results of the artwork detail screen are handled identically.
 */
public final class ArtworkRefreshCallback implements app.listener.FlagCommentListener {
    public final ArtworkDetailActivity activity;

    public ArtworkRefreshCallback(ArtworkDetailActivity activity) {
        this.activity = activity;
    }

    public void onDeleted(String item) {
        kotlin.reflect.ScreenHelpers.artworkObservers().notifyArtworkDeleted(activity.getCurrentArtwork());
        kotlin.reflect.ScreenHelpers.collectionObservers().f();
        activity.closeCommentSheet();
        activity.showProgressDialog(false);
    }

    @Override
    public void onFlagged(BaseItem item) {
        kotlin.reflect.ScreenHelpers.artworkObservers().notifyArtworkDeleted(activity.getCurrentArtwork());
        kotlin.reflect.ScreenHelpers.collectionObservers().f();
        activity.closeCommentSheet();
        activity.showProgressDialog(false);
    }
}
