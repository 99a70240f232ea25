/*
 * Callbacks that a writing control uses to tell its host about drawing, soft-keyboard and
 * clipboard requests, action-mode and context-menu events, key shortcuts, calculation and
 * more-button popups, focus changes and text style changes.
 */
package com.samsung.android.sdk.composer.writing;

import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import com.samsung.android.sdk.pen.SpenSettingTextInfo;

public interface WritingControlListener {
    public void onDrawing(int tool);

    public boolean onShowSoftInput(boolean show);

    public boolean onPreCreateActionMode();

    /**
     * The mode arrives as a plain Object, so an implementer must cast it before using it.
     */
    public boolean onCreateActionMode(Object mode, Menu menu);

    public boolean onPerformContextMenuAction(int id);

    public void onCreateContextMenu(ContextMenu menu);

    public boolean onActionItemClicked(Object mode, MenuItem item);

    public boolean onShowClipboard(boolean show);

    public boolean onKeyShortcut(int keyCode, KeyEvent event);

    public void onShowCalculationPopup(int type, String text);

    public void onMoreButtonDown(String btnDefString);

    public void onControlFocusChanged(boolean focus);

    public void onTextBoxFocusChanged(boolean focus);

    public void onTextSpanChanged(SpenSettingTextInfo info);
}
