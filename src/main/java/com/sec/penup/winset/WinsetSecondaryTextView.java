/*
 * Text view that applies one of two text appearances, picked by a styled integer attribute when it
 * is inflated.
 */
package com.sec.penup.winset;

import com.sec.penup.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

public class WinsetSecondaryTextView extends TextView {

    public WinsetSecondaryTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, WinsetStyleables.attrsSecondaryText);
        // Defaults to 1 when the attribute is absent; any value other than 1 or 2 keeps the
        // appearance given by the inflated attributes.
        int textStyle = typedArray.getInt(WinsetStyleables.SECONDARY_TEXT_TEXT_STYLE, 1);
        typedArray.recycle();

        switch (textStyle) {
            case 1:
                setTextAppearance(R.style.base_text_style_case_1);
                break;
            case 2:
                setTextAppearance(R.style.base_text_style_case_2);
                break;
        }
    }
}
