/*
 * Callbacks an adapter implements when a list item is swiped away or dragged.
 */
package com.sec.penup.ui.common.helper;

public interface ItemTouchHelperAdapter {
    void onItemDismiss(int position);

    boolean onItemMove(int fromPosition, int toPosition);
}
