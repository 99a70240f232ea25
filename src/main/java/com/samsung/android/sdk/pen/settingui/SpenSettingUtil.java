/*
 * Static helpers for the setting panels: rebuilding a single-pointer touch event with new tilt and
 * orientation values, classifying a color as light and weakly saturated, and testing the device
 * model string.
 */
package com.samsung.android.sdk.pen.settingui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.MotionEvent;

class SpenSettingUtil {
    /**
     * Builds a single-pointer copy of the given event with the tilt (axis 25) and orientation (axis 8) values replaced.
     */
    @SuppressLint({"Recycle"})
    public static MotionEvent createEvent(MotionEvent event, float orientation, float tilt) {
        // Timing, key and button state, precision, device and flag fields are copied from the
        // original; only pointer 0's tool type, position and pressure are kept.
        long downTime = event.getDownTime();
        long eventTime = event.getEventTime();
        int metaState = event.getMetaState();
        int buttonState = event.getButtonState();
        float xPrecision = event.getXPrecision();
        float yPrecision = event.getYPrecision();
        int deviceId = event.getDeviceId();
        int edgeFlags = event.getEdgeFlags();
        int source = event.getSource();
        int flags = event.getFlags();
        int toolType = event.getToolType(0);
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[]{new MotionEvent.PointerProperties()};
        properties[0].toolType = toolType;
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[]{new MotionEvent.PointerCoords()};
        coords[0].setAxisValue(8, orientation);
        coords[0].setAxisValue(25, tilt);

        coords[0].x = event.getX();
        coords[0].y = event.getY();
        coords[0].pressure = event.getPressure();
        // Pointer count is 1; the caller owns the obtained event.
        return MotionEvent.obtain(downTime, eventTime, event.getAction(), 1, properties, coords, metaState, buttonState, xPrecision, yPrecision, deviceId, edgeFlags, source, flags);
    }

    public static boolean isAdaptiveColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Example: white has saturation 0 and value 1, so it gives true; pure red has saturation
        // 1, so it gives false.
        return hsv[1] < 0.3F && hsv[2] >= 0.88F;
    }

    public static boolean isTablet(Context context) {
        // True when the model string contains either prefix; the context argument is not read.
        return Build.MODEL.contains("SM-P") || Build.MODEL.contains("SM-T");
    }
}
