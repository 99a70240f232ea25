/*
 * Defers the folder dialog's keyboard setup until the name field has been laid out. The first
 * layout change detaches this listener and posts a DraftWindowPostRunnable built from the same
 * five references to the edit text's queue.
 */
package com.sec.penup.ui.draft;

import android.view.View;
import android.view.Window;

import com.sec.penup.winset.WinsetMentionEditText;

/**
 * Waits for the folder name field's next layout, then posts the keyboard work once
 * (DraftWindowPostRunnable).
 */
public final class DraftLayoutChangeListener implements View.OnLayoutChangeListener {
    public final View view;
    public final Window window;
    public final DraftWindowFocusListener focusListener;
    public final DraftFolderCreatorAlertDialogFragment fragment;
    public final WinsetMentionEditText editText;

    public DraftLayoutChangeListener(
            View view,
            Window window,
            DraftWindowFocusListener focusListener,
            DraftFolderCreatorAlertDialogFragment fragment,
            WinsetMentionEditText editText
    ) {
        this.view = view;
        this.window = window;
        this.focusListener = focusListener;
        this.fragment = fragment;
        this.editText = editText;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Removed before posting so that later layout passes do not queue the keyboard work a
        // second time.
        v.removeOnLayoutChangeListener(this);
        // Posting rather than running inline lets the current layout pass finish before focus and
        // the soft input are requested.
        editText.post(new DraftWindowPostRunnable(view, window, focusListener, fragment, editText));
    }
}
