/*
 * Callback fired when dragging of a favorite pen slot's holder starts.
 */
package com.samsung.android.sdk.pen.setting.favoritepen;

interface SpenFavoriteSlotDragListener {
    void onStartDragPenSlot(SpenFavoritePenSlotAdapter.SpenFavoritePenSlotHolder holder);
}
