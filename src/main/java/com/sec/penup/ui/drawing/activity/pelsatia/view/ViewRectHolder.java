/*
 * Pairs a view with a Rect allocated once in the constructor, plus a mutable pendingWork reference
 * and attached flag that start as null and false.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import android.graphics.Rect;
import android.view.View;

public final class ViewRectHolder {
    public final View view;
    public final Rect bounds;
    public androidx.work.impl.model.IndexedCallbackDispatcher pendingWork;
    public boolean attached;

    public ViewRectHolder(final View view) {
        this.view = view;
        this.bounds = new Rect();
    }
}
