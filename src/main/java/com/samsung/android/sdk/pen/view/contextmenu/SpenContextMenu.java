/*
 * Wraps a view's floating action mode so the engine can show and hide a context menu for it. The
 * constructor registers this object with native code and keeps the returned handle, which a native
 * view can fetch through getNativeContextMenu. startActionMode opens a floating action mode
 * through mCallback, which hands creation and item clicks to the listener. hideContextMenu or the
 * system's dismissal ends it. close ends any open menu, releases the native handle and drops the
 * listener and view, after which startActionMode does nothing.
 */
package com.samsung.android.sdk.pen.view.contextmenu;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

/**
 * The floating context menu of a canvas view. The engine asks for it (startActionMode) when a
 * selection is made; the listener fills and handles the menu.
 */
public class SpenContextMenu {
    private View mView;
    private SpenContextMenuListener mListener;
    private ActionMode mActionMode;
    private long mNativeContextMenu;

    private final ActionMode.Callback mCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // With no listener set, this returns false and the action mode is not created.
            return mListener != null && mListener.onCreateActionMode(mode, menu);
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return mListener != null && mListener.onActionItemClicked(mode, item);
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Clearing the field here as well covers a menu dismissed by the system or the user,
            // so the next startActionMode can open a new one.
            mActionMode = null;
        }
    };

    public SpenContextMenu(View view) {
        mView = view;
        mNativeContextMenu = Native_init(this);
    }

    public long getNativeContextMenu() {
        return mNativeContextMenu;
    }

    public void setContextMenuListener(SpenContextMenuListener listener) {
        mListener = listener;
    }

    public void startActionMode() {
        // At most one action mode is open at a time; a call while one is shown does nothing.
        if (mView != null && mActionMode == null) {
            mActionMode = mView.startActionMode(mCallback, ActionMode.TYPE_FLOATING);
        }
    }

    public void hideContextMenu() {
        if (mActionMode != null) {
            mActionMode.finish();
            mActionMode = null;
        }
    }

    public void close() {
        hideContextMenu();
        if (mNativeContextMenu != 0) {
            Native_finalize(mNativeContextMenu);
            mNativeContextMenu = 0;
        }
        mListener = null;
        mView = null;
    }

    private static native long Native_init(SpenContextMenu contextMenu);

    private static native void Native_finalize(long handle);
}
