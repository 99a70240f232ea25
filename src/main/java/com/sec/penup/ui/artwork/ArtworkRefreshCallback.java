package com.sec.penup.ui.artwork;

import com.sec.penup.model.BaseItem;

/**
 * Delete and flag results are handled identically. holder.b must be an ArtworkDetailActivity or
 * the cast throws.
 */
public final class ArtworkRefreshCallback implements callback.DeleteListener, callback.FlagCommentListener {
    public final androidx.navigation.serialization.h_2 holder;

    public ArtworkRefreshCallback(androidx.navigation.serialization.h_2 holder) {
        this.holder = holder;
    }

    @Override
    public void onDeleted(String item) {
        // Order is kept the same in both handlers: the current artwork is passed on first, then
        // the sheet closes and the progress dialog hides.
        ArtworkDetailActivity activity = (ArtworkDetailActivity) this.holder.b;
        kotlin.reflect.v_2.E().f(activity.getCurrentArtwork());
        kotlin.reflect.v_2.H().f();
        activity.closeCommentSheet();
        activity.showProgressDialog(false);
    }

    @Override
    public void onFlagged(BaseItem item) {
        ArtworkDetailActivity activity = (ArtworkDetailActivity) this.holder.b;
        kotlin.reflect.v_2.E().f(activity.getCurrentArtwork());
        kotlin.reflect.v_2.H().f();
        activity.closeCommentSheet();
        activity.showProgressDialog(false);
    }
}
