/*
 * Shows a floating action-mode menu over a rectangle of a view and forwards menu creation and item
 * clicks to a ComposerContextMenuListener. showContextMenu hides any current menu, stores the
 * rectangle and, on API 23 and later, starts a floating action mode held in an ActionModeDelegate.
 * The platform then calls onGetContentRect to place the menu at the stored rectangle, and
 * setContentRect moves it. close drops the view and listener, so later shows return early and the
 * callbacks return false.
 */
package com.samsung.android.sdk.composer.composer;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.samsung.android.sdk.composer.util.ComposerUtil;
import com.samsung.android.spen.libwrapper.ActionModeWrapper;

public class SpenComposerContextMenu implements SpenContextMenuInterface {
    /**
     * Stored by setMenuType and returned by getMenuType; this class does not act on the value
     * itself.
     */
    public static final int MENU_TYPE_NONE = 0;
    public static final int MENU_TYPE_COMPOSER = 1;
    public static final int MENU_TYPE_HW_CONTROL = 2;
    public static final int MENU_TYPE_HW_TEXT = 3;

    private static final String TAG = "SpenComposerContextMenu";

    ActionModeDelegate mTextActionMode;

    private View mView;
    private RectF mContentRect;
    /**
     * Set true after every show that gets past the null checks, even below API 23 where no action
     * mode is started; hide acts only while it is true.
     */
    private boolean mIsShowing = false;
    private ComposerContextMenuListener mComposerContextMenuListener = null;
    private int mMenuType;

    public SpenComposerContextMenu(View view, ComposerContextMenuListener listener) {
        mView = view;
        mComposerContextMenuListener = listener;
    }

    public void close() {
        // Clean resources

        mView = null;
        mComposerContextMenuListener = null;

    }

    public RectF getContentRect() {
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
    public void hideContextMenu(boolean withNative) {
        Log.d(TAG, "hideContextMenu withNative : " + withNative);

        // Repeated hides are no-ops, so the listener hears onContextMenuDeleted at most once per
        // show.
        if (mIsShowing) {
            if (mTextActionMode != null) {
                mTextActionMode.finish();
                mTextActionMode = null;
            }

            if (withNative && mComposerContextMenuListener != null) {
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

        boolean result = false;

        if (mComposerContextMenuListener != null){
            result = mComposerContextMenuListener.onActionItemClicked(actionMode, item);
        }

        return result;
    }

    @Override
    public boolean onCreateActionMode(Object actionMode, Menu menu) {
        Log.d(TAG, "onCreateActionMode");

        boolean result = false;

        if (mComposerContextMenuListener != null){
            result = mComposerContextMenuListener.onCreateActionMode(actionMode, menu);
        }

        return result;
    }

    @Override
    public void onDestroyActionMode(Object actionMode) {
        Log.d(TAG, "onDestroyActionMode");
    }

    @Override
    public void onGetContentRect(Object actionMode, View view, Rect outRect ) {
        Log.d(TAG,"onGetContentRect : " + mContentRect);
        // RectF.round rounds each edge to the nearest integer, so (10.4, 20.6, 100.5, 50.2)
        // becomes (10, 21, 101, 50).
        mContentRect.round(outRect);
    }

    @Override
    public boolean onPrepareActionMode(Object actionMode, Menu menu) {
        // Returning false tells the platform that the menu was not changed by this callback.
        Log.d(TAG, "onPrepareActionMode");

        // Nothing to do

        return false;
    }

    @Override
    public void setContentRect(RectF rect) {
        Log.d(TAG, "setContentRect : " + rect);

        mContentRect = rect;

        // Asks the platform to call onGetContentRect again, so an open menu moves to the new
        // rectangle.
        if(mTextActionMode!=null){
            mTextActionMode.invalidateContentRect();
        }
    }

    public void setMenuType(int menuType) {
        mMenuType = menuType;
    }

    @Override
    public void showContextMenu(RectF rect) {
        Log.d(TAG, "showContextMenu() : " + rect);

        if (rect == null || mView == null) {
            return;
        }

        // Finishes any earlier action mode first so that two menus are never open; the no-argument
        // form passes false, so replacing a menu does not report a deletion to the listener.
        hideContextMenu();
        mContentRect = rect;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){

            ActionModeCallbackDelegate callbackDelegate = new ActionModeCallbackDelegate(this);

            mTextActionMode = new ActionModeDelegate();

            // Picks the floating type: the wrapper's SEM_TYPE_FLOATING when
            // ComposerUtil.isOtherCorpDevice() returns false, otherwise the platform's
            // TYPE_FLOATING.
            if (!ComposerUtil.isOtherCorpDevice()){
                mTextActionMode.mActionMode = mView.startActionMode(callbackDelegate.mCallbackV23, ActionModeWrapper.SEM_TYPE_FLOATING);

            }
            else {
                mTextActionMode.mActionMode = mView.startActionMode(callbackDelegate.mCallbackV23, ActionMode.TYPE_FLOATING);
            }
        }
        mIsShowing = true;
    }

    /**
     * The results of onCreateActionMode and onActionItemClicked are passed back to the platform,
     * and onContextMenuDeleted is called only from hideContextMenu(true).
     */
    public interface ComposerContextMenuListener {
        public boolean onCreateActionMode(Object actionMode, Menu menu);
        public boolean onActionItemClicked(Object actionMode, MenuItem item);
        public void onContextMenuDeleted();
    }

}
