/*
 * A progress bar set to indeterminate mode at construction, drawing with a drawable resource
 * instead of the default indeterminate one.
 */
package com.sec.penup.winset;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SeslProgressBar;

public class WinsetIndeterminateProgressBar extends SeslProgressBar {

    public WinsetIndeterminateProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setIndeterminate(true);
        setIndeterminateDrawable(context.getDrawable(2131232194));
    }
}
