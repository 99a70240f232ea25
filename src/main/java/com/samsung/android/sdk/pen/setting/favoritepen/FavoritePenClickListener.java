/*
 * Dispatches a click on a favorite pen layout to one of two static handlers, chosen by the mode
 * fixed at construction. Mode 0 handles an item click and any other mode handles an action click,
 * and each handler receives the clicked view.
 */
package com.samsung.android.sdk.pen.setting.favoritepen;

import android.view.View;

public final class FavoritePenClickListener implements View.OnClickListener {
    // Selects which click handler this listener dispatches to.
    public final int mode;
    public final SpenFavoritePenLayout layout;

    public FavoritePenClickListener(SpenFavoritePenLayout spenFavoritePenLayout, int mode) {
        this.mode = mode;
        this.layout = spenFavoritePenLayout;
    }

    @Override
    public void onClick(View view) {
        switch (this.mode) {
            case 0:
                SpenFavoritePenLayout.onItemClick(this.layout, view);
                return;
            default:
                SpenFavoritePenLayout.onActionClick(this.layout, view);
                return;
        }
    }
}
