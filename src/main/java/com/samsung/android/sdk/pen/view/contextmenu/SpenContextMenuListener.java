package com.samsung.android.sdk.pen.view.contextmenu;

import android.view.ActionMode;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Listener for the context menu of a canvas view. Each callback does nothing by default, so a
 * subclass overrides only the events it needs.
 */
public abstract class SpenContextMenuListener {

    public void onCreateContextMenu(ContextMenu menu) {
    }

    /**
     * @return true when the action is consumed.
     */
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    /**
     * @return true when the action mode should be created.
     */
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return false;
    }
}
