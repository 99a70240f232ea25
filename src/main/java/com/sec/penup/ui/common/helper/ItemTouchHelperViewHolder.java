/*
 * Hooks that let a row react when a touch selection starts and clears.
 */
package com.sec.penup.ui.common.helper;

public interface ItemTouchHelperViewHolder {

    void onItemSelected();

    void onItemClear();
}
