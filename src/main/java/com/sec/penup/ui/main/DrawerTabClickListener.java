/*
 * Click handler for one drawer tab row: on click it asks the adapter to navigate to the row item's
 * id.
 */
package com.sec.penup.ui.main;

import android.view.View;

import com.sec.penup.model.DrawerTabItem;

public final class DrawerTabClickListener implements View.OnClickListener {
    public final int type;
    public final DrawerTabAdapter adapter;
    public final DrawerTabItem item;

    public DrawerTabClickListener(DrawerTabAdapter drawerTabAdapter, DrawerTabItem drawerTabItem, int i) {
        this.type = i;
        this.adapter = drawerTabAdapter;
        this.item = drawerTabItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DrawerTabAdapter drawerTabAdapter = this.adapter;
        // Both branches make the same call, so any type value, 0 or otherwise, leads to navigateTo
        // with the item's id.
        switch (this.type) {
            case 0:
                drawerTabAdapter.navigateTo(this.item.id);
                return;
            default:
                drawerTabAdapter.navigateTo(this.item.id);
                return;
        }
    }
}
