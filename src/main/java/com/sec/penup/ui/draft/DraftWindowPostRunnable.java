package com.sec.penup.ui.draft;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.sec.penup.winset.WinsetMentionEditText;

/**
 * Runs once the folder name field is laid out in the focused dialog window: stops listening for
 * focus changes, puts the cursor at the end of the name and shows the keyboard.
 */
public final class DraftWindowPostRunnable implements Runnable {
    public final View view;
    public final Window window;
    public final DraftWindowFocusListener focusListener;
    public final DraftFolderCreatorAlertDialogFragment fragment;
    public final WinsetMentionEditText editText;

    public DraftWindowPostRunnable(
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
    public final void run() {
        view.getViewTreeObserver().removeOnWindowFocusChangeListener(focusListener);
        editText.requestFocus();
        fragment.moveCursorToEnd();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(editText, 0);
        }
    }
}
