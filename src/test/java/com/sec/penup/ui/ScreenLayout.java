package com.sec.penup.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;

/**
 * Where a started screen's views lie, as a phone shows them: run the test at a phone's size
 * ({@code @Config(qualifiers = ScreenLayout.PHONE)}) and check the views that the screen's code finds and shows.
 */
public final class ScreenLayout {

    /** A phone's screen: 411 x 891 dp at 2 px a dp. */
    public static final String PHONE = "w411dp-h891dp-xhdpi";

    private ScreenLayout() {
    }

    /** The view's place on the screen, in px. */
    public static Rect bounds(View view) {
        int[] xy = new int[2];
        view.getLocationOnScreen(xy);
        return new Rect(xy[0], xy[1], xy[0] + view.getWidth(), xy[1] + view.getHeight());
    }

    /** The view shows: it and its parents are visible, it has a size and lies on its window. */
    public static void assertShown(String what, View view) {
        assertTrue(what + " is not shown", view.isShown());
        Rect r = bounds(view);
        assertFalse(what + " has no size: " + r, r.isEmpty());
        Rect window = bounds(view.getRootView());
        assertTrue(what + " " + r + " lies off its window " + window, Rect.intersects(r, window));
    }

    /** The view doesn't show until the code shows it. */
    public static void assertHidden(String what, View view) {
        assertFalse(what + " shows", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
    }

    /** The lower view starts where the upper one ends or below it. */
    public static void assertBelow(String what, View upper, View lower) {
        Rect u = bounds(upper);
        Rect l = bounds(lower);
        assertTrue(what + ": " + l + " is not below " + u, l.top >= u.bottom);
    }
}
