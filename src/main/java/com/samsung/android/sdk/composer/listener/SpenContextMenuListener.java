package com.samsung.android.sdk.composer.listener;

import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Listener that handles a context menu event.
 */
public abstract class SpenContextMenuListener {

    /**
     * Called when the context menu is being built.
     * @param menu The context menu that is being built.
     */
    public void onCreateContextMenu(ContextMenu menu) {}

    /**
     * Called when the user selects a contextual menu item.
     * @param spenContentText The SPen content of the
     * created word selection area.
     * @param item The clicked menu item.
     * @return This must return true if you have consumed the
     * action and false for a normal processing of the action.
     * @see com.samsung.android.sdk.composer.document.SpenContentText
     */
    public boolean onActionItemClicked(Object spenContentText, MenuItem item) {
        // Returning false by default leaves the item to normal processing.
        return false;
    }

    /**
     * Called when action mode is created. This is called by the event source when
     * it is asking for a contextual action mode and should present the action a user
     * is requesting.
     * @param spenContentText The SPen content of the
     * created word selection area.
     * @param menu The context menu used to populate action mode
     * @return True if action mode should be created, false if request
     * was denied.
     * @see com.samsung.android.sdk.composer.document.SpenContentText
     */
    public boolean onCreateActionMode(Object spenContentText, Menu menu) {
        // Returning false by default denies action mode, so a subclass must override this to get
        // one.
        return false;
    }
}
