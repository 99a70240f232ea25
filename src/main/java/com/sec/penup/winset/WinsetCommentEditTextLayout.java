/*
 * A comment input that inflates its layout, takes the first child of the inner container as the
 * edit text, and configures it. An error is shown as text in a message view whose wrapper is made
 * visible, and also as a short toast when the input method is in fullscreen mode. Clearing empties
 * the text and hides the wrapper.
 */
package com.sec.penup.winset;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.util.DeviceUtils;
import com.sec.penup.R;

public class WinsetCommentEditTextLayout extends WinsetBaseEditTextLayout {

    public final LinearLayout container2;
    public final TextView messageView;

    public WinsetCommentEditTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(2131624500, this, false);
        // Inflated with attachToRoot false and then added, so the view becomes child 0, which the
        // next line relies on.
        addView(view);

        container = (LinearLayout) getChildAt(0);
        // The layout must place the edit text as the container's first child; any other child
        // order throws a ClassCastException here.
        WinsetMentionEditText commentEditText = (WinsetMentionEditText) container.getChildAt(0);
        editText = commentEditText;

        DeviceUtils.configureEditText(editText, 5, 3);
        // IME_NULL leaves the default editor behavior; otherwise the fullscreen extract UI is
        // suppressed.
        if (DeviceUtils.extractUiEnabled) {
            commentEditText.setImeOptions(EditorInfo.IME_NULL);
        } else {
            commentEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        }

        container2 = findViewById(R.id.container2);
        messageView = findViewById(R.id.hintError);
    }

    @Override
    public final void showError(String errorString) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // In fullscreen input mode the input method covers the app's layout, so the error is also
        // shown as a toast.
        if (imm.isFullscreenMode()) {
            Toast.makeText(getContext(), errorString, Toast.LENGTH_SHORT).show();
        }

        messageView.setText(errorString);
        container2.setVisibility(VISIBLE);
    }

    @Override
    public final void clearError() {
        messageView.setText("");
        // GONE rather than INVISIBLE, so the hidden wrapper takes no space.
        container2.setVisibility(GONE);
    }
}
