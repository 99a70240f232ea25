package com.samsung.android.sdk.pen.settingui.common;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps the touches on a settings popup from falling through to the canvas below it: the popup's
 * parent consumes every touch that its children (the body, ignoredView) leave unhandled.
 * close() gives the parent its default touch handling back.
 */
public class SpenConsumedListener {
    private View mParent;
    private View mIgnoredView;

    public void setConsumedListener(View parent, View ignoredView) {
        this.mParent = parent;
        this.mIgnoredView = ignoredView;
        if (parent != null) {
            parent.setOnTouchListener((view, event) -> true);
        }
    }

    /**
     * A hover listener's form of the same rule: the hover events of a view that uses it stop there.
     */
    public static boolean consumeHover(View view, MotionEvent event) {
        return true;
    }

    public void close() {
        if (this.mParent != null) {
            this.mParent.setOnTouchListener(null);
        }
        this.mParent = null;
        this.mIgnoredView = null;
    }
}
