/*
 * Single-line text field for typing a hex colour value. The constructor attaches editor-action,
 * focus-change and text-change handlers, caps input at six characters, and selects all text on
 * focus. listener holds the ColorHexListener set through setListener.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

public final class HexValueEditText extends EditText {
    public static final int DEFAULT_STATE;
    public ColorHexListener listener;

    static {
        DEFAULT_STATE = 0;
    }

    public HexValueEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The IME options turn off emoticon input, image input and prediction for this field.
        setPrivateImeOptions("disableEmoticonInput=true;disableImage=true;inputType=PredictionOff");
        setOnEditorActionListener(new EditorActionHandler(this, 2));
        setOnFocusChangeListener(new FocusChangeHandler(this, 1));
        addTextChangedListener(new ColorTextWatcher(this, 9));
        // A hex color value has at most six digits.
        setFilters(new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(6)});
        setSingleLine(true);
        setHorizontallyScrolling(true);
        setSelectAllOnFocus(true);
    }

    public final void setListener(ColorHexListener listener) {
        this.listener = listener;
    }
}
