/*
 * Inflates a text-input layout, walks fixed child positions down to the edit text, and stores that
 * in the inherited editText field. It then sets the edit text's IME options and input type and
 * applies the shared edit-text configuration.
 */
package com.sec.penup.winset;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.util.DeviceUtils;
import com.google.android.material.textfield.TextInputLayout;

public class WinsetEditTextLayout extends WinsetBaseEditTextLayout {

    public WinsetEditTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(2131624502, this, false);
        addView(view);
        // Each step takes child 0 and casts it, so the layout must nest container,
        // TextInputLayout, FrameLayout and edit text in that order, each as the first child.
        container = (LinearLayout) getChildAt(0);
        inputLayout = (TextInputLayout) container.getChildAt(0);
        FrameLayout frameLayout = (FrameLayout) inputLayout.getChildAt(0);
        WinsetMentionEditText editText = (WinsetMentionEditText)frameLayout.getChildAt(0);
        this.editText = editText;

        if (DeviceUtils.extractUiEnabled) {
            editText.setImeOptions(EditorInfo.IME_NULL);
        } else {
            editText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        }

        // Plain text, with the keyboard capitalizing the first letter of each sentence.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

        DeviceUtils.configureEditText(editText, 5, 3);
    }
}
