/*
 * Base class for receiving writing-control events. Every method is a no-op and each boolean one
 * returns false, so subclasses override only the callbacks they need. SpenWritingControl forwards
 * control-manager events to the installed subclass and returns the same false values itself when
 * no listener is set.
 */
package com.samsung.android.sdk.composer;

import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import com.samsung.android.sdk.pen.SpenSettingTextInfo;
import com.samsung.android.sdk.pen.document.SpenObjectShape;

public abstract class SpenWritingControlListener {
    /**
     * Returning false here gives the same result the adapter reports when no listener is
     * installed.
     */
    public boolean onActionItemClicked(Object proxy, MenuItem item) {
        return false;
    }

    public void onControlFocusChanged(boolean hasFocus) {
    }

    public boolean onCreateActionMode(Object proxy, Menu menu) {
        return false;
    }

    public void onCreateContextMenu(ContextMenu menu) {
    }

    public void onDrawing(int status) {
    }

    public boolean onKeyShortcut(int keyCode, KeyEvent event) {
        return false;
    }

    public void onMoreButtonDown(String tag) {
    }

    public boolean onPerformContextMenuAction(int buttonId) {
        return false;
    }

    public boolean onPreCreateActionMode() {
        return false;
    }

    public void onShowCalculationPopup(int status, String text) {
    }

    public boolean onShowClipboard(boolean show) {
        return false;
    }

    public boolean onShowSoftInput(boolean show) {
        return false;
    }

    public void onTextBoxFocusChanged(SpenObjectShape textBox, boolean hasFocus) {
    }

    public void onTextChanged() {
    }

    public void onTextSelectionChanged(int selectionStart, int selectionEnd) {
    }

    public void onTextSpanChanged(SpenSettingTextInfo info) {
    }
}
