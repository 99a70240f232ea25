/*
 * Relays context-menu and action-mode callbacks to whatever listener the given view holds in
 * mContextMenuListener, reading it at each call so a listener set later is still reached.
 */
package com.samsung.android.sdk.pen.painting

import android.view.ActionMode
import android.view.ContextMenu
import android.view.Menu
import android.view.MenuItem
import com.samsung.android.sdk.pen.view.contextmenu.SpenContextMenuListener

class SpenPaintingViewContextMenuListener(private val view: SpenPaintingViewImpl) : SpenContextMenuListener() {

    /**
     * With no listener on the view, the boolean callbacks return false and onCreateContextMenu
     * does nothing.
     */
    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        return view.mContextMenuListener?.onActionItemClicked(mode, item) ?: false
    }

    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        return view.mContextMenuListener?.onCreateActionMode(mode, menu) ?: false
    }

    override fun onCreateContextMenu(menu: ContextMenu?) {
        view.mContextMenuListener?.onCreateContextMenu(menu)
    }

}
