/*
 * A CheckBox that always sets a fixed button drawable and start padding. When a boolean XML
 * attribute is set, it also applies a button tint list and a background resource.
 */
package com.sec.penup.winset;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.CheckBox;

import app.compat.ColorCompat;

public class WinsetAnimatedCheckBox extends CheckBox {

    public final boolean tinted;

    public WinsetAnimatedCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, WinsetStyleables.attrsTabTextTint);
        // Defaults to false when the attribute is absent, which skips the tint and background
        // below.
        tinted = typedArray.getBoolean(0, false);
        typedArray.recycle();

        setButtonDrawable(2131231998);

        if (tinted) {
            // Maps the unchecked state (a negated state_checked) and the checked state each to a
            // color read from resources.
            setButtonTintList(new ColorStateList(
                    new int[][]{
                            new int[]{-android.R.attr.state_checked},
                            new int[]{android.R.attr.state_checked}
                    },
                    new int[]{
                            ColorCompat.getColor(getContext(), 2131099840),
                            ColorCompat.getColor(getContext(), 2131099840)
                    }
            ));

            setBackgroundResource(2131232453);
        }

        // Only the start padding is replaced by a dimension resource; top, end and bottom keep
        // their current values.
        setPaddingRelative(getResources().getDimensionPixelSize(2131168332),
                getPaddingTop(),
                getPaddingEnd(),
                getPaddingBottom());
    }
}
