/*
 * Extends WinsetEditTextLayout and passes a suggestion adapter of string maps and a line limit
 * through to its inherited editText.
 */
package com.sec.penup.winset;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import java.util.HashMap;

public class WinsetMentionEditTextLayout extends WinsetEditTextLayout {

    public WinsetMentionEditTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Casts the inherited editText, so this layout only works when that field holds a
     * WinsetMentionEditText.
     */
    public void setAdapter(ArrayAdapter<HashMap<String, String>> adapter) {
        ((WinsetMentionEditText) editText).setAdapter(adapter);
    }

    public void setMaxLines(int maxLines) {
        editText.setMaxLines(maxLines);
    }
}
