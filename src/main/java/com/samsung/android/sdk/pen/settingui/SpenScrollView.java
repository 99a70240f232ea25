/*
 * Extends ScrollView with a downward scroll check based on the scroll offset and range, and with a
 * reflection pass that reworks the top and bottom edge-glow effects when over-scroll is turned on
 * under API level 26 or higher. In setOverScrollMode, setEffect reads a private EdgeEffect field
 * of ScrollView through getEdgeEffect and passes it to applySamsungEffect, which sets the effect's
 * paint to SRC_OVER blending and its mIsDeviceDefault flag to true.
 */
package com.samsung.android.sdk.pen.settingui;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.EdgeEffect;
import android.widget.ScrollView;

import java.lang.reflect.Field;

class SpenScrollView extends ScrollView {

    private static final String TAG = "SpenScrollView";

    private static final int SDK_VERSION = Build.VERSION.SDK_INT;

    public SpenScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SpenScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpenScrollView(Context context) {
        super(context);
    }

    public SpenScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Any listed reflection failure is logged and returns false. The paint may already be changed
     * if only the mIsDeviceDefault lookup fails.
     */
    private boolean applySamsungEffect(EdgeEffect edgeEffect) {
        boolean ret = false;
        try {
            Class<?> reflectClass = Class.forName("android.widget.EdgeEffect");
            Field paintVar = reflectClass.getDeclaredField("mPaint");
            paintVar.setAccessible(true);
            Paint paint = (Paint) paintVar.get(edgeEffect);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

            Field modeVar = reflectClass.getDeclaredField("mIsDeviceDefault");
            modeVar.setAccessible(true);
            modeVar.setBoolean(edgeEffect, true);

            Log.d(TAG, "SUCCESS applyEffect()");
            ret = true;
        } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException
                | IllegalArgumentException e) {
            Log.d(TAG, "FAILURE applyEffect()");
        }
        return ret;
    }

    private EdgeEffect getEdgeEffect(String name) {
        EdgeEffect edgeEffect = null;
        try {
            // Names ScrollView rather than this class, because getDeclaredField only sees fields
            // declared on that exact class.
            Class<?> reflectClass = Class.forName("android.widget.ScrollView");
            Field edgeEffectVar = reflectClass.getDeclaredField(name);
            edgeEffectVar.setAccessible(true);
            edgeEffect = (EdgeEffect) edgeEffectVar.get(this);
        } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException
                | IllegalArgumentException e) {
            Log.d(TAG, "Can't getEdgeEffect() name:" + name);
        }
        return edgeEffect;
    }

    private boolean setEffect(String name) {
        EdgeEffect edgeEffect = getEdgeEffect(name);
        // A failed lookup and a field that holds no effect yet both yield null here, and both
        // return false.
        if (edgeEffect != null) {
            return applySamsungEffect(edgeEffect);
        }
        return false;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        boolean canScroll = super.canScrollVertically(direction);
        if (canScroll || direction < 0) {
            return canScroll;
        }
        final int offset = computeVerticalScrollOffset();
        final int range = computeVerticalScrollRange() - computeVerticalScrollExtent();
        // A span of zero means the content fits the view, so there is nothing to scroll.
        if (range == 0) {
            return false;
        }
        return offset < range;
    }

    @Override
    public void setOverScrollMode(int overScrollMode) {
        Log.d(TAG, "setOverScrollMode() mode=" + overScrollMode);
        super.setOverScrollMode(overScrollMode);
        // Placed after super, which creates the edge effects unless the mode is OVER_SCROLL_NEVER,
        // so the fields are filled before they are read.
        if (SDK_VERSION >= 26 && overScrollMode != View.OVER_SCROLL_NEVER) {
            // reset samsung edge effect to the deviceDefault edgeEffect.
            setEffect("mEdgeGlowTop");
            setEffect("mEdgeGlowBottom");
        }
    }
}
