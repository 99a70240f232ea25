package com.sec.penup.ui.main;

import android.view.View;


import com.sec.penup.ui.home.HomeMenuAdapter;

import tab.HomeTabItem;

/**
 * Holds the tab opener, the clicked item and a mode value; the same instance can be reused for
 * different click modes.
 */
public final class ClickActionListener implements View.OnClickListener {
    public final int mode;
    public final HomeMenuAdapter owner;
    public final HomeTabItem item;

    public ClickActionListener(HomeMenuAdapter adapter, HomeTabItem item, int i) {
        this.mode = i;
        this.owner = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // Every mode value, known or not, opens the tab of the item given at construction: the
        // item's type is the menu position openTab() takes.
        switch (this.mode) {
            case 0:
                this.owner.openTab(this.item.getType());
                break;
            default:
                this.owner.openTab(this.item.getType());
                break;
        }
    }
}
