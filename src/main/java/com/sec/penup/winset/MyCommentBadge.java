/*
 * A TextView preset with the artist string and the MyCommentBadge text appearance, so layouts
 * don't set either.
 */
package com.sec.penup.winset;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sec.penup.R;

public final class MyCommentBadge extends TextView {
    public MyCommentBadge(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setText(getResources().getString(R.string.artist));
        setTextAppearance(R.style.TextAppearance_MyCommentBadge);
    }
}
