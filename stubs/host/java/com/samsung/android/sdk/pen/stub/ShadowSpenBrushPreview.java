package com.samsung.android.sdk.pen.stub;

import android.graphics.Bitmap;
import android.graphics.RectF;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.samsung.android.sdk.pen.SpenSettingBrushAttributeInfo;
import com.samsung.android.sdk.pen.pen.SpenBrushPreview;
import com.samsung.android.sdk.pen.view.SpenMotionEvent;

/**
 * Stand-in for the drawing engine's native library part behind SpenBrushPreview (the brush
 * previews of the quick settings): the native preview is created with a fresh handle (see
 * NativeHandles) and takes every setting, bitmap and point that it is given; it keeps the last size
 * and opacity levels set and counts the points drawn; nothing is drawn, so the preview's bitmap
 * stays as its caller made it.
 */
@Implements(SpenBrushPreview.class)
public class ShadowSpenBrushPreview {
    private static int sPointCount;
    private static float sSizeLevel;
    private static float sAlphaLevel;

    /** The points that the previews have been given so far. */
    public static int getPointCount() {
        return sPointCount;
    }

    /** The size level last set on a preview. */
    public static float getSizeLevel() {
        return sSizeLevel;
    }

    /** The opacity level last set on a preview. */
    public static float getAlphaLevel() {
        return sAlphaLevel;
    }

    @Implementation
    protected static long native_createBrushPreview(int previewType) {
        return NativeHandles.next();
    }

    @Implementation
    protected static boolean native_close(long brushNativeHandle) {
        return true;
    }

    @Implementation
    protected static boolean native_setBrushAttributeInfo(long brushNativeHandle, SpenSettingBrushAttributeInfo brushAttributeInfo) {
        return true;
    }

    @Implementation
    protected static boolean native_setSecondaryBrushAttributeInfo(long brushNativeHandle,
            SpenSettingBrushAttributeInfo brushAttributeInfo) {
        return true;
    }

    @Implementation
    protected static boolean native_setBitmap(long brushNativeHandle, Bitmap bitmap) {
        return true;
    }

    @Implementation
    protected static boolean native_setCanvasInfo(long brushNativeHandle, float x, float y, float width, float height) {
        return true;
    }

    @Implementation
    protected static boolean native_setColorAlphaLevel(long brushNativeHandle, float alphaLevel) {
        sAlphaLevel = alphaLevel;
        return true;
    }

    @Implementation
    protected static boolean native_setSizeLevel(long brushNativeHandle, float sizeLevel) {
        sSizeLevel = sizeLevel;
        return true;
    }

    @Implementation
    protected static boolean native_setColor(long brushNativeHandle, int color) {
        return true;
    }

    @Implementation
    protected static boolean native_setSecondaryColor(long brushNativeHandle, int color) {
        return true;
    }

    @Implementation
    protected static boolean native_drawPoint(long brushNativeHandle, SpenMotionEvent me, RectF dirty, Bitmap bitmap) {
        sPointCount++;
        return true;
    }

    @Implementation
    protected static boolean native_redraw(long brushNativeHandle, Object[] pointsList, RectF dirty, Bitmap bitmap) {
        return true;
    }
}
