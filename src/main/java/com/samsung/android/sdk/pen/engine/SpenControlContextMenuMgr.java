package com.samsung.android.sdk.pen.engine;

import android.widget.PopupWindow;

import java.util.ArrayList;

/**
 * Class for method related context menu
 *
 */
class SpenControlContextMenuMgr {
    /**************** Context menu ***************/
    private ArrayList<SpenContextMenuItemInfo> mItemList = null;
    /**
     * Holds the current menu; close() discards it, and every other method skips it while it is
     * null.
     */
    private SpenContextMenu mInstance = null;
    boolean mFirstDraw = true;

    private boolean mVisible = true;
    /**
     * Starts as true so the first show() counts as a refresh; setDirty() sets it again, and only
     * show() clears it.
     */
    private boolean mDirtyFlag = true;

    private updateListener mUpdateListener;

    interface updateListener{
        public void onUpdateContextMenu();
    }

    /**
     * Set a listener to update context menu.
     * @param listener The updateListener to be set.
     */
    void setContextMenuListener(updateListener listener) {
        mUpdateListener = listener;
    }

    /**
     * Set flag of context menu visible/invisible.
     * @param visibility visible or invisible.
     */
    void setVisible(boolean visibility) {
        mVisible = visibility;
    }

    /**
     * Set new context menu.
     * @param instance The SpenContextMenu to be set.
     */
    void setContextMenu(SpenContextMenu instance) {
        mInstance = instance;
    }

    /**
     * Set context menu item list.
     * @param itemList The list of the SpenContextMenuItemInfo to be set.
     */
    void setItemList(ArrayList<SpenContextMenuItemInfo> itemList) {
        mItemList = itemList;
    }

    /**
     * Get current context menu item list.
     * @return The list of the SpenContextMenuItemInfo.
     */
    ArrayList<SpenContextMenuItemInfo> getItemList() {
        return mItemList;
    }

    /**
     * No data, no context menu.
     * @return true : If the context menu item list is not null and not empty
     *         false: no data, no context menu.
     */
    boolean isMenuAvailable() {
        // A null list and an empty list both mean no menu.
        return (mItemList != null) && mItemList.size() > 0;
    }

    /**
     * Set dirty flag to show updated item of context menu.
     */
    void setDirty() {
        mDirtyFlag = true;
    }

    /**
    * Remove context menu instance.
    */
    void close() {
        if (mInstance != null) {
            // The menu is closed before the reference is dropped; after that, show(), hide() and
            // getPopupMenu() do nothing or return null until a new menu is set.
            mInstance.close();
            mInstance = null;
        }
    }

    /**
     * Get mInstance.
     * @return mInstance
     */
    SpenContextMenu getContextMenu() {
        return mInstance;
    }

    /**
    * Get visible/invisible flag of context menu.
    * @return true : If the visibility flag is set
    *         false: If the visibility flag is not set
    */
    boolean isVisible() {
        return mVisible;
    }
    /**
     * Get the current context menu dirty flag.
     * @return The current context menu dirty flag
     */
    public boolean isDirty() {
        return mDirtyFlag;
    }
    /**
     * Get the current context menu popup instance.
     * @return The current context menu popup instance.
     */
    PopupWindow getPopupMenu() {
        return mInstance != null ? mInstance.getPopupMenu() : null;
    }

    /**
     * Show context menu
     */
    public void show() {
        // The listener runs first so it can refresh the items, and the dirty flag is cleared even
        // when the menu is then not shown because it is missing or hidden.
        if (mUpdateListener != null) {
            mUpdateListener.onUpdateContextMenu();
        }
        mDirtyFlag = false;
        if (mInstance != null && mVisible) {
            mInstance.show();
        }
    }

    /**
     * Hide context menu.
     */
    void hide() {
        if (mInstance != null) {
            mInstance.hide();
        }
    }

    /**
     * Check if context menu is showing.
     * @return  true : If there is a context menu instance, the visibility flag is set and the menu is showing.
     *          false: Otherwise.
     */
    boolean isShowing() {
        // When the visibility flag is off, this reports false even if the popup itself is still on
        // screen.
        return mInstance != null && mVisible ? mInstance.isShowing() : false;
    }
}
