/*
 * Retries a failed favorite action for one artwork layout. Only a REFRESH function type, and only
 * when the layout allows a refresh, leads to a call to c on the artwork observers with the artwork
 * id and a new ArtworkFavoriteCallback. Cancelling does nothing.
 */
package com.sec.penup.ui.artwork;

import com.sec.penup.model.BaseItem;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ArtworkRefreshListener implements callback.ErrorActionCallback {
    public final ArtworkItemLayout layout;
    public final ArtworkItemLayout.FunctionType functionType;

    public ArtworkRefreshListener(ArtworkItemLayout layout, ArtworkItemLayout.FunctionType functionType) {
        this.layout = layout;
        this.functionType = functionType;
    }

    @Override
    public final void onRetry(int type) {
        AtomicBoolean atomicBoolean = ArtworkItemLayout.favoriteInProgress;
        ArtworkItemLayout.FunctionType refreshType = ArtworkItemLayout.FunctionType.REFRESH;
        ArtworkItemLayout.FunctionType current = this.functionType;
        ArtworkItemLayout layout = this.layout;
        if (current == refreshType && layout.canPerformAction(refreshType)) {
            BaseItem artwork = layout.getArtwork();
            // A layout without an artwork skips the retry.
            if (artwork != null) {
                kotlin.reflect.ScreenHelpers.artworkObservers().c(artwork.getId(), new ArtworkFavoriteCallback(layout));
            }
        }
    }

    @Override
    public final void onCancel() {
    }
}
