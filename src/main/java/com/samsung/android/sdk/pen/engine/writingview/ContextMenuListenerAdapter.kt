/*
 * Forwards context-menu callbacks to the writing view's optional mContextMenuListener. The
 * listener is read anew on every call, so setting or clearing it later takes effect at once.
 */
package com.samsung.android.sdk.pen.engine.writingview

import android.view.ActionMode
import android.view.ContextMenu
import android.view.Menu
import android.view.MenuItem

import com.samsung.android.sdk.pen.view.contextmenu.SpenContextMenuListener

internal class ContextMenuListenerAdapter(private val writingView: SpenWritingViewImpl) : SpenContextMenuListener() {

    override fun onCreateActionMode(actionMode: ActionMode?, menu: Menu?): Boolean {
        // A local copy keeps the null check and the call on the same listener. With no listener,
        // the method returns false.
        val listener = writingView.mContextMenuListener
        return listener != null && listener.onCreateActionMode(actionMode, menu)
    }

    override fun onCreateContextMenu(menu: ContextMenu?) {
        // With no listener set, nothing happens.
        writingView.mContextMenuListener?.onCreateContextMenu(menu)
    }

    override fun onActionItemClicked(actionMode: ActionMode?, menuItem: MenuItem?): Boolean {
        val listener = writingView.mContextMenuListener
        return listener != null && listener.onActionItemClicked(actionMode, menuItem)
    }
}
