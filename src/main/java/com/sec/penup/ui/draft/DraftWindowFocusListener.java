/*
 * When its window gains focus, schedules work on the folder creator dialog's edit text once that
 * field has a settled layout. If the field is laid out with no layout pending, it posts a
 * DraftWindowPostRunnable to the field at once. Otherwise it adds a DraftLayoutChangeListener to
 * run after the next layout. Both receive the same view, window, fragment and edit text plus this
 * listener. Losing focus does nothing.
 */
package com.sec.penup.ui.draft;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import com.sec.penup.winset.WinsetMentionEditText;

public final class DraftWindowFocusListener implements ViewTreeObserver.OnWindowFocusChangeListener {
    public final WinsetMentionEditText editText;
    public final DraftFolderCreatorAlertDialogFragment fragment;
    public final Window window;
    public final View view;

    public DraftWindowFocusListener(
            WinsetMentionEditText editText,
            DraftFolderCreatorAlertDialogFragment fragment,
            Window window,
            View view
    ) {
        this.editText = editText;
        this.fragment = fragment;
        this.window = window;
        this.view = view;
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        if (!hasFocus)
            return;
        WinsetMentionEditText localEditText = editText;
        // Both checks must pass: laid out with no request pending means sizes are final now. For
        // example, focus gained before the first layout pass takes the listener branch.
        if (localEditText.isLaidOut() && !localEditText.isLayoutRequested()) {
            localEditText.post(new DraftWindowPostRunnable(this.view, this.window, this, this.fragment, this.editText));
        } else {
            localEditText.addOnLayoutChangeListener(new DraftLayoutChangeListener(this.view, this.window, this, this.fragment, this.editText));
        }
    }
}
