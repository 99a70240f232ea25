/*
 * Handles moving a dragged item between positions and returns a boolean result.
 */
package com.samsung.android.sdk.pen.setting.favoritepen;

public interface SpenFavoriteDragAdapter {
    boolean onItemMove(int fromPosition, int toPosition);
}
