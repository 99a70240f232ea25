/*
 * Callback asked to begin dragging the given RecyclerView view holder.
 */
package com.samsung.android.sdk.pen.setting.favoritepen;

import androidx.recyclerview.widget.RecyclerView;

public interface SpenFavoriteDragListener {
    void onStartDrag(RecyclerView.ViewHolder holder);
}
