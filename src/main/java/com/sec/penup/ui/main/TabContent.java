/*
 * Tab page contract: a ScrollableTab that can also take a scroll offset and a selected flag.
 */
package com.sec.penup.ui.main;

public interface TabContent extends ScrollableTab {
    void setScrollOffset(float f, boolean z, int i);

    void setSelected(boolean z);
}
