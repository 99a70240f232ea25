/*
 * Lets a draggable row react when it is picked up and when it is released.
 */
package com.sec.penup.ui.post;

public interface DragItemViewHolder {
    void onItemClear();

    void onItemSelected();
}
