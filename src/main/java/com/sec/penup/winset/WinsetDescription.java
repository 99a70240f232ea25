/*
 * A TextView that reads one boolean XML attribute at construction and keeps it in styledFlag,
 * which defaults to false when the attribute is absent.
 */
package com.sec.penup.winset;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

public class WinsetDescription extends TextView {
    public final boolean styledFlag;
    public WinsetDescription(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, WinsetStyleables.attrsBadgeColor);
        styledFlag = typedArray.getBoolean(0, false);

        typedArray.recycle();
    }
}
