/*
 * Mutable holder pairing a view with its bounds and a visibility flag.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import android.graphics.Rect;
import android.view.View;

public final class ViewBounds {
    public View view;
    public Rect bounds;
    public boolean visible;
}
