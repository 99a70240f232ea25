/*
 * Callback bound to one artwork cell and one FunctionType: a refresh request reloads the cell's
 * artwork only when the stored type is REFRESH, and a clear request does nothing.
 */
package com.sec.penup.ui.artwork;

import app.callback.ErrorCallback;

public final class RefreshFunctionListener implements ErrorCallback {
    public final ArtworkItemLayout layout;
    public final ArtworkItemLayout.FunctionType functionType;

    public RefreshFunctionListener(ArtworkItemLayout artworkItemLayout, ArtworkItemLayout.FunctionType functionType) {
        this.layout = artworkItemLayout;
        this.functionType = functionType;
    }

    @Override
    public final void onFunctionCleared() {
    }

    @Override
    public final void onRefreshRequested(int i) {
        // The request's int argument is ignored; only the stored function type decides.
        ArtworkItemLayout artworkItemLayout = this.layout;
        // Dereferences the layout, so a null layout throws before the type check.
        artworkItemLayout.getClass();
        ArtworkItemLayout.FunctionType functionType = ArtworkItemLayout.FunctionType.REFRESH;
        if (this.functionType == functionType) {
            artworkItemLayout.refreshArtwork();
        }
    }
}
