/*
 * Callback that receives an int when an item is selected.
 */
package com.sec.penup.winset;

public interface OnItemSelectedListener {
    void onItemSelected(int i);
}
