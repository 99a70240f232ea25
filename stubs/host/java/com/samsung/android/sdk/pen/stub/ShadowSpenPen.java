package com.samsung.android.sdk.pen.stub;

import android.graphics.RectF;
import android.view.MotionEvent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.samsung.android.sdk.pen.pen.SpenPen;

/**
 * Stand-in for the drawing engine's native library part behind SpenPen: every pen reports the
 * same setting range (MIN_SETTING_VALUE to MAX_SETTING_VALUE) and counts the strokes that it is
 * given (a whole stroke through redrawPen, or a stroke that ends with an up event through draw);
 * nothing is drawn and the other native methods stay no-ops.
 */
@Implements(SpenPen.class)
public class ShadowSpenPen {
    public static final float MIN_SETTING_VALUE = 1f;
    public static final float MAX_SETTING_VALUE = 100f;

    private static int sStrokeCount;

    /**
     * The strokes that the pens have been given so far.
     */
    public static int getStrokeCount() {
        return sStrokeCount;
    }

    @Implementation
    protected static float native_getMinSettingValue(long penNativeHandle) {
        return MIN_SETTING_VALUE;
    }

    @Implementation
    protected static float native_getMaxSettingValue(long penNativeHandle) {
        return MAX_SETTING_VALUE;
    }

    @Implementation
    protected static void native_draw(long penNativeHandle, MotionEvent event, RectF updateRect) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            sStrokeCount++;
        }
    }

    @Implementation
    protected static void native_redraw(long penNativeHandle, MotionEvent event, RectF updateRect) {
        sStrokeCount++;
    }

    @Implementation
    protected static void native_redrawList(long penNativeHandle, MotionEvent[] events, RectF updateRect) {
        sStrokeCount++;
    }
}
