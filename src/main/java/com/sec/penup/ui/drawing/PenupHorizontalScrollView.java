/*
 * A horizontal scroll view that, on Android 9 with dex mode set, never takes touch events away
 * from its children.
 */
package com.sec.penup.ui.drawing;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class PenupHorizontalScrollView extends HorizontalScrollView {
    public boolean dexMode;

    public PenupHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The base method still runs on the event, but its result is ignored and false is
        // returned.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P && dexMode) {
            super.onInterceptTouchEvent(ev);
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setDexMode(boolean dexMode) {
        this.dexMode = dexMode;
    }
}
