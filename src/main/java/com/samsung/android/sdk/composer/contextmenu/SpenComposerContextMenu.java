/*
 * Shows a floating text-selection style menu over a caller-given rectangle and hands menu creation
 * and clicks to a ComposerContextMenuListener. showContextMenu first tears down any menu already
 * up, stores the rectangle, then starts a floating ActionMode through ActionModeCallbackDelegate,
 * which holds a reference back to this object. The platform then calls back into the
 * SpenContextMenuInterface methods here. Those callbacks answer from the stored rectangle or
 * forward to the listener. mIsShowing tracks the shown state across show and hide. close() drops
 * the view and listener, after which showContextMenu does nothing and the forwarding callbacks
 * return false.
 */
package com.samsung.android.sdk.composer.contextmenu;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.samsung.android.spen.libwrapper.ActionModeWrapper;
import com.samsung.android.spen.libwrapper.utils.PlatformUtils;

public class SpenComposerContextMenu implements SpenContextMenuInterface {
    /**
     * Plain tags kept through setMenuType and getMenuType. This class stores them but never reads
     * them to choose behaviour.
     */
    public static final int MENU_TYPE_NONE = 0;
    public static final int MENU_TYPE_COMPOSER = 1;
    public static final int MENU_TYPE_HW_CONTROL = 2;
    public static final int MENU_TYPE_HW_TEXT = 3;

    private static final String TAG = "SpenComposerContextMenu";

    //ActionMode
    ActionModeDelegate mTextActionMode;

    private View mView;

    /**
     * Set only by showContextMenu and cleared only by hideContextMenu. onDestroyActionMode does
     * not touch it, so it stays true if the platform ends the mode on its own.
     */
    private boolean mIsShowing = false;

    private ComposerContextMenuListener mComposerContextMenuListener=null;

    private RectF mContentRect;

    private int mMenuType;

    public SpenComposerContextMenu(View parent, ComposerContextMenuListener listener)
    {
        mView = parent;
        mComposerContextMenuListener=listener;
    }

    /**
     * Only the references are dropped. Any floating mode still on screen is left running.
     */
    public void close() {
        mView = null;
        mComposerContextMenuListener=null;
    }

    public RectF getContentRect(){
        return mContentRect;
    }

    public int getMenuType() {
        return mMenuType;
    }

    @Override
    public void hideContextMenu() {
        Log.d(TAG, "hideContextMenu()");
        hideContextMenu(false);
    }

    @Override
    public void hideContextMenu(boolean nativelyDeleted) {
        Log.d(TAG, "hideContextMenu withNative : " + nativelyDeleted);
        if(mIsShowing) {
            if(mTextActionMode!=null ) {
                mTextActionMode.finish();
                // Nulling the delegate stops setContentRect from refreshing a finished mode.
                mTextActionMode = null;
            }
            if (nativelyDeleted && mComposerContextMenuListener!=null) {
                mComposerContextMenuListener.onContextMenuDeleted();
            }

            mIsShowing = false;
        }
    }

    @Override
    public boolean isShowing() {
        Log.d(TAG, "isShowing : " + mIsShowing);
        return mIsShowing;
    }

    @Override
    public boolean onActionItemClicked(Object actionMode, MenuItem item) {
        Log.d(TAG, "onActionItemClicked : " + item.getItemId());
        if (mComposerContextMenuListener!=null) {
            return mComposerContextMenuListener.onActionItemClicked(actionMode, item);
        } else {
            return false;
        }
    }

    @Override
    public boolean onCreateActionMode(Object actionMode, Menu menu) {
        Log.d(TAG, "onCreateActionMode");
        if (mComposerContextMenuListener!=null) {
            return mComposerContextMenuListener.onCreateActionMode(actionMode, menu);
        } else {
            return false;
        }
    }

    /**
     * Only logs. The shown flag and the delegate are left as they are.
     */
    @Override
    public void onDestroyActionMode(Object actionMode) {
        Log.d(TAG, "onDestroyActionMode");
    }

    @Override
    public void onGetContentRect(Object actionMode, View view, Rect outRect) {
        Log.d(TAG, "onGetContentRect : " + mContentRect);
        mContentRect.round(outRect);
    }

    /**
     * Returning false tells the platform the menu was not changed, so the items built in
     * onCreateActionMode stay as they are.
     */
    @Override
    public boolean onPrepareActionMode(Object actionMode, Menu menu) {
        Log.d(TAG, "onPrepareActionMode");
        return false;
    }

    /**
     * Unlike showContextMenu, null is stored here without a check. The live floating mode is asked
     * to re-query its rect, so the menu follows the new position.
     */
    @Override
    public void setContentRect(RectF contentRect) {
        Log.d(TAG, "setContentRect : " + contentRect);
        mContentRect = contentRect;
        if(mTextActionMode!=null) {
            mTextActionMode.invalidateContentRect();
        }
    }

    public void setMenuType(int type) {
        mMenuType = type;
    }

    @Override
    public void showContextMenu(RectF contentRect) {
        Log.d(TAG, "showContextMenu() : " + contentRect);

        if(contentRect!=null && mView!=null) {
            // Closing any earlier mode first keeps at most one floating mode owned by this object.
            hideContextMenu();
            mContentRect = contentRect;

            // Floating action modes need API 23. On older devices no mode is started, yet
            // mIsShowing is still set to true below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                ActionModeCallbackDelegate cbDelegate = new ActionModeCallbackDelegate(this);
                mTextActionMode = new ActionModeDelegate();
                // Samsung devices get the vendor floating type constant and all others get the
                // standard floating type, both taken from ActionModeWrapper.
                if (PlatformUtils.isSamsungDevice(mView.getContext())) {
                    mTextActionMode.mActionMode = mView.startActionMode(cbDelegate.mCallbackV23, ActionModeWrapper.SEM_TYPE_FLOATING);
                } else {
                    mTextActionMode.mActionMode = mView.startActionMode(cbDelegate.mCallbackV23, ActionModeWrapper.TYPE_FLOATING);
                }
            }
            mIsShowing = true;
        }
    }

    public interface ComposerContextMenuListener {

        /**
         * Called when item is clicked.
         * @param actionMode Corresponding ActionMode instance
         * @param menuItem MenuItem instance
         * @return Result of call.
         */
        public boolean onActionItemClicked(Object actionMode, MenuItem menuItem);

        /**
         * Called to create the menu items.
         * @param actionMode Corresponding ActionMode instance
         * @param menu Menu instance
         * @return Result of call.
         */
        public boolean onCreateActionMode(Object actionMode, Menu menu);

        /**
         * Called when the context menu is deleted.
         */
        public void onContextMenuDeleted();
    }
}
