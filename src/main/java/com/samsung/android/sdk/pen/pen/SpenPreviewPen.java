/*
 * Wraps a native pen engine object, addressed by a long handle, behind the pen plugin interface
 * without extending SpenPen. Each public method first rejects a zero handle (with
 * IllegalStateException, except setSize, which reports it through SpenError), then forwards to a
 * static native method with the handle. A false result from a native setter or draw call becomes
 * an unchecked exception built from SpenError.getError(). The only Java-side state shared between
 * calls is the target bitmap: setBitmap stores it and hands it to native code, and draw and
 * redrawPen do nothing unless it is still present and not recycled, so setBitmap must come before
 * drawing.
 */
package com.samsung.android.sdk.pen.pen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.samsung.android.sdk.pen.SpenError;
import com.samsung.android.sdk.pen.document.SpenObjectStroke;
import com.samsung.android.sdk.pen.plugin.interfaces.SpenPenInterface;

import java.util.ArrayList;

/**
 * Preview Pen class does not extend SpenPen.
 */
public class SpenPreviewPen implements SpenPenInterface {
    private Context mContext = null;
    /**
     * Zero means no pen is loaded; the constructor refuses zero, and every public method tests
     * this before reaching native code.
     */
    private long mNativeHandle = 0;
	/**
	 * Drawing target; it is null when none has been set, or after draw or redrawPen found it null
	 * or recycled, in which case both calls skip native drawing.
	 */
	private Bitmap mBitmap;

    /**
     * Package-private, so instances are created from within this package; a null context or a zero
     * handle throws IllegalArgumentException before any field is set.
     */
    SpenPreviewPen(Context context, long nativeHandle){
        if(context == null)
        {
            throw new IllegalArgumentException("E_INVALID_ARG : parameter 'context' is null");
        }
        if(nativeHandle == 0)
        {
            throw new IllegalArgumentException("E_INVALID_ARG : parameter 'nativeHandle' is null");
        }
        else
        {
            mContext = context;
            mNativeHandle = nativeHandle;
        }
    }

	/**
	 * Drops the context reference and calls native_close, which receives no handle argument.
	 */
	void close()
	{
		mContext = null;
		native_close();
	}

    /**
     * Draws the event into mBitmap through native code. A null event throws NullPointerException.
     * A missing or recycled bitmap makes the call a no-op and resets the field to null, so
     * getBitmap then returns null until setBitmap is called again.
     */
    @Override
    public void draw(MotionEvent e, RectF updateRect) {
        if(mNativeHandle == 0)
        {
            throw new IllegalStateException("E_INVALID_STATE : pen is not loaded");
        }

        if(e == null)
        {
            throw new NullPointerException("E_INVALID_STATE : event is null");
        }

        if(mBitmap != null && !mBitmap.isRecycled())
        {
            // Writes 0 to the top-left pixel before each native draw; Bitmap.setPixel throws for
            // an immutable bitmap, so the bitmap given to setBitmap has to be mutable.
            mBitmap.setPixel(0, 0, 0);
            // The tool type is taken from pointer index 0 only, even when the event carries
            // several pointers.
            if(!native_draw(mNativeHandle, e, updateRect, mBitmap, e.getToolType(0)))
                SpenError.ThrowUncheckedException(SpenError.getError(), toString());
        }
        else
        {
            mBitmap = null;
        }
    }

    /**
     * Returns the handle without the loaded check that the public methods make.
     */
    long getPenNativeHandle()
    {
        return mNativeHandle;
    }

    /**
     * Deprecated string-based settings, read straight from native code on each call rather than
     * cached here.
     */
    @SuppressWarnings("deprecation")
    @Deprecated
    @Override
    public String getAdvancedSetting() {
        if(mNativeHandle == 0)
        {
            throw new IllegalStateException("E_INVALID_STATE : pen is not loaded");
        }

        return native_getAdvancedSetting(mNativeHandle);
    }

    /**
     * Returns the Java-side field rather than querying native code, so it reflects the last
     * setBitmap or the reset done by draw or redrawPen.
     */
    @Override
    public Bitmap getBitmap() {
        if(mNativeHandle == 0)
        {
            throw new IllegalStateException("E_INVALID_STATE : pen is not loaded");
        }

        return mBitmap;
    }

    @Override
    public int getColor() {
        if(mNativeHandle == 0)
        {
            throw new IllegalStateException("E_INVALID_STATE : pen is not loaded");
        }

        return native_getColor(mNativeHandle);
    }

    @Override
    public float getMaxSettingValue() {
        if(mNativeHandle == 0)
        {
            throw new IllegalStateException("E_INVALID_STATE : pen is not loaded");
        }

        return native_getMaxSettingValue(mNativeHandle);
    }

    @Override
    public float getMinSettingValue() {
        if(mNativeHandle == 0)
        {
            throw new IllegalStateException("E_INVALID_STATE : pen is not loaded");
        }

        return native_getMinSettingValue(mNativeHandle);
    }

    @Override
    public boolean getPenAttribute(int attType) {
        if(mNativeHandle == 0)
        {
            throw new IllegalStateException("E_INVALID_STATE : pen is not loaded");
        }

        return native_getPenAttribute(mNativeHandle, attType);
    }

    @Override
    public float getSize() {
        if(mNativeHandle == 0)
        {
            throw new IllegalStateException("E_INVALID_STATE : pen is not loaded");
        }

        return native_getSize(mNativeHandle);
    }

    /**
     * Unpacks a stroke object into points, pressures, timestamps, size, curve flag and advanced
     * setting, then runs the same native bounds computation as the array overload; a null stroke
     * throws NullPointerException at the first getter.
     */
    public RectF getStrokeRect(SpenObjectStroke strokes)
    {
        if(mNativeHandle == 0)
        {
            throw new IllegalStateException("E_INVALID_STATE : pen is not loaded");
        }

        return native_getStrokeRect(mNativeHandle, strokes.getPoints(), strokes.getPressures(), strokes.getTimeStamps(),
                strokes.getPenSize(), strokes.isCurveEnabled(), strokes.getAdvancedPenSetting());
    }

    /**
     * Computes the bounding rectangle of a stroke given as parallel arrays; the arrays reach
     * native code as they are, with no length or null checks here.
     */
    @Override
    public RectF getStrokeRect(PointF[] strokes, float[] strokePressures, int[] timeStamps,
            float penSize, boolean penCurve, String advancedSetting) {
        if(mNativeHandle == 0)
        {
            throw new IllegalStateException("E_INVALID_STATE : pen is not loaded");
        }

        return native_getStrokeRect(mNativeHandle, strokes, strokePressures, timeStamps,
                penSize, penCurve, advancedSetting);
    }

    @Override
    public boolean isCurveEnabled() {
        if(mNativeHandle == 0)
        {
            throw new IllegalStateException("E_INVALID_STATE : pen is not loaded");
        }

        return native_isCurveEnabled(mNativeHandle);
    }

    @Override
    public boolean isEraserEnabled() {
        if(mNativeHandle == 0)
        {
            throw new IllegalStateException("E_INVALID_STATE : pen is not loaded");
        }

        return native_isEraserEnabled(mNativeHandle);
    }

    /**
     * Same guards and bitmap handling as draw, but native_redraw receives no bitmap argument, only
     * the event, updateRect and the first pointer's tool type.
     */
    @Override
    public void redrawPen(MotionEvent e, RectF updateRect) {
        if(mNativeHandle == 0)
        {
            throw new IllegalStateException("E_INVALID_STATE : pen is not loaded");
        }
        if(e == null)
        {
            throw new NullPointerException("E_INVALID_STATE : event is null");
        }
        if(mBitmap != null && !mBitmap.isRecycled())
        {
            mBitmap.setPixel(0, 0, 0);
            if(!native_redraw(mNativeHandle, e,updateRect, e.getToolType(0)))
                SpenError.ThrowUncheckedException(SpenError.getError(), toString());
        }
        else
        {
            mBitmap = null;
        }
    }

    @SuppressWarnings("deprecation")
    @Deprecated
    @Override
    public void setAdvancedSetting(String info) {
        if(mNativeHandle == 0)
        {
            throw new IllegalStateException("E_INVALID_STATE : pen is not loaded");
        }

        if(!native_setAdvancedSetting(mNativeHandle, info))
            SpenError.ThrowUncheckedException(SpenError.getError(), toString());
    }

    /**
     * Stores the bitmap first, then registers it with native code. A null bitmap only clears the
     * field and skips the native call, after which draw and redrawPen do nothing. If the native
     * call fails, the field already holds the new bitmap when the exception is thrown.
     */
    @Override
    public void setBitmap(Bitmap bitmap) {
        if(mNativeHandle == 0)
        {
            throw new IllegalStateException("E_INVALID_STATE : pen is not loaded");
        }

        mBitmap = bitmap;
        if(mBitmap != null && !native_setBitmap(mNativeHandle, mBitmap))
            SpenError.ThrowUncheckedException(SpenError.getError(), toString());
    }

    @Override
    public void setColor(int color) {
        if(mNativeHandle == 0)
        {
            throw new IllegalStateException("E_INVALID_STATE : pen is not loaded");
        }

        if(!native_setColor(mNativeHandle, color))
            SpenError.ThrowUncheckedException(SpenError.getError(), toString());
    }

    @Override
    public void setCurveEnabled(boolean curve) {
        if(mNativeHandle == 0)
        {
            throw new IllegalStateException("E_INVALID_STATE : pen is not loaded");
        }

        if(!native_setCurveEnabled(mNativeHandle, curve))
            SpenError.ThrowUncheckedException(SpenError.getError(), toString());
    }

    @Override
    public void setDepthMapBitmap(Bitmap bitmap) {
        if(mNativeHandle == 0)
        {
            throw new IllegalStateException("E_INVALID_STATE : pen is not loaded");
        }

        if(native_setDepthMapBitmap(mNativeHandle, bitmap) != true)
            SpenError.ThrowUncheckedException(SpenError.getError(), toString());
    }

    @Override
    public void setEraserEnabled(boolean eraser) {
        if(mNativeHandle == 0)
        {
            throw new IllegalStateException("E_INVALID_STATE : pen is not loaded");
        }

        if(!native_setEraserEnabled(mNativeHandle, eraser))
            SpenError.ThrowUncheckedException(SpenError.getError(), toString());
    }

    @Override
    public void setReferenceBitmap(Bitmap bitmap) {
        if(mNativeHandle == 0)
        {
            throw new IllegalStateException("E_INVALID_STATE : pen is not loaded");
        }

        if(!native_setReferenceBitmap(mNativeHandle, bitmap))
            SpenError.ThrowUncheckedException(SpenError.getError(), toString());
    }

    @Override
    public void setScreenResolution(int widthPx, int heightPx) {
        if(mNativeHandle == 0)
        {
            throw new IllegalStateException("E_INVALID_STATE : pen is not loaded");
        }

        if(!native_setScreenResolution(mNativeHandle, widthPx, heightPx))
            SpenError.ThrowUncheckedException(SpenError.getError(), toString());
    }

    /**
     * Validates in order: an unloaded pen, then a non-positive size, each reported through
     * SpenError with its own code instead of IllegalStateException. For example, a size of 0f or
     * -1f is rejected before native code runs, while 0.5f is passed on to native_setSize.
     */
    @Override
    public void setSize(float size) {
        if(mNativeHandle == 0)
        {
            SpenError.ThrowUncheckedException(8, "pen is not loaded");
        }
        else if(size <= 0f)
        {
            SpenError.ThrowUncheckedException(7, "pen size is invalid");
        }
        else if(!native_setSize(mNativeHandle, size))
            SpenError.ThrowUncheckedException(SpenError.getError(), toString());
    }

    /**
     * The native bindings are static and take the handle explicitly, so mNativeHandle is the only
     * native reference this object holds.
     */
    private static native boolean native_close();

    private static native boolean native_draw(long nativeHandle, MotionEvent e, RectF updateRect,
            Bitmap canvas, int toolType);

    private static native boolean native_end(long nativeHandle, MotionEvent e, RectF updateRect, int toolType);

    @SuppressWarnings("deprecation")
    @Deprecated
    private static native String native_getAdvancedSetting(long nativeHandle);

    private static native int native_getColor(long nativeHandle);

    private static native float native_getMaxSettingValue(long nativeHandle);

    private static native float native_getMinSettingValue(long nativeHandle);

    private static native boolean native_getPenAttribute(long nativeHandle, int attType);

    private static native float native_getSize(long nativeHandle);

    private static native RectF native_getStrokeRect(long nativeHandle, PointF[] strokes, float[] strokePressures,
            int[] timeStamps, float penSize, boolean penCurve, String advancedSetting);

    private static native boolean native_isCurveEnabled(long nativeHandle);

    private static native boolean native_isEraserEnabled(long nativeHandle);

    private static native boolean native_move(long nativeHandle, MotionEvent e, RectF updateRect, int toolType);

    private static native boolean native_redraw(long nativeHandle, MotionEvent e, RectF updateRect, int toolType);

    @SuppressWarnings("deprecation")
    @Deprecated
    private static native boolean native_setAdvancedSetting(long nativeHandle, String info);

    private static native boolean native_setBitmap(long nativeHandle, Bitmap bitmap);

    private static native boolean native_setColor(long nativeHandle, int color);

    private static native boolean native_setCurveEnabled(long nativeHandle, boolean curve);

    private static native boolean native_setDepthMapBitmap(long nativeHandle, Bitmap bitmap);

    private static native boolean native_setEraserEnabled(long nativeHandle, boolean eraser);

    private static native boolean native_setReferenceBitmap(long nativeHandle, Bitmap bitmap);

    private static native boolean native_setScreenResolution(long nativeHandle, int widthPx, int heightPx);

    private static native boolean native_setSize(long nativeHandle, float size);

    private static native boolean native_start(long nativeHandle, MotionEvent e, RectF updateRect, int toolType);

    private static native ArrayList<Object> native_command(long nativeHandle, int funcId, ArrayList<Object> arg);

    /**
     * Integer attribute codes 0 to 4; getPenAttribute forwards whatever int it receives to native
     * code without a range check.
     */
    public static final int PEN_ATTRIBUTE_SIZE = 0;
    public static final int PEN_ATTRIBUTE_ALPHA = 1;
    public static final int PEN_ATTRIBUTE_COLOR = 2;
    public static final int PEN_ATTRIBUTE_CURVE = 3;

    @Deprecated
    public static final int PEN_ATTRIBUTE_ADVANCED_SETTING = 4;
}
