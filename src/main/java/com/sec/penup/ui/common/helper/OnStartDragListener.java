/*
 * Receives drag starts, position swaps and post-button clicks from a reorderable list.
 */
package com.sec.penup.ui.common.helper;

import android.support.v7.widget.RecyclerView;

public interface OnStartDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);

    void onSwap(int fromPosition, int toPosition);

    void onPostBtnClick();
}
