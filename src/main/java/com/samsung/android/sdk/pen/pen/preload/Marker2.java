/*
 * Wraps a native marker pen engine behind SpenPenInterface, sending every call through a Native_
 * helper that picks the int-handle or long-handle native overload from the word size recorded at
 * construction. The constructor creates the native object and keeps its handle in nativeMarker2,
 * which every later call passes back, and finalize releases it. Drawing needs a bitmap supplied
 * through setBitmap: draw and redrawPen forward the motion event, rectangle and first pointer's
 * tool type to native code, and do nothing when no usable bitmap is held. Most setters turn a
 * false native result into an unchecked SpenError exception, while getters return the native
 * values as they are. onLoad and onUnload forward lifecycle events, and onUnload also drops the
 * bitmap.
 */
package com.samsung.android.sdk.pen.pen.preload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.samsung.android.sdk.pen.Spen;
import com.samsung.android.sdk.pen.plugin.interfaces.SpenPenInterface;
import com.samsung.android.sdk.pen.SpenError;

import java.util.ArrayList;

public class Marker2 implements SpenPenInterface
{
    /**
     * Handle of the native marker, set once by Native_init in the constructor and passed unchanged
     * to every native call. On the 32-bit path it holds an int widened to long, so the (int) casts
     * in the helpers recover it exactly: for example, -5 becomes -5L and then -5 again.
     */
    public final long nativeMarker2;
    /**
     * Drawing target. Null means draw and redrawPen return at once. Only setBitmap assigns it;
     * onUnload clears it, and draw and redrawPen clear it when they find it recycled.
     */
    private Bitmap mBitmap;

    /**
     * Chooses the overload family for every native call: true selects the long-handle overloads,
     * false the int-handle ones with the handle narrowed.
     */
    private boolean mIs64;

    public Marker2()
    {
        mIs64 = false;
        // Any osType other than 32 counts as 64-bit. This must run before Native_init on the next
        // line, because Native_init reads mIs64 to choose native_init_64 or native_init; with the
        // lines swapped the int initializer would be used whatever the platform.
        mIs64 = Spen.osType() != 32;
        this.nativeMarker2 = Native_init();
    }

    /**
     * Runs when the garbage collector reclaims this object and frees the native marker through the
     * overload matching mIs64. super.finalize sits in finally so it still runs if the native call
     * throws.
     */
    @Override
    protected void finalize() throws Throwable
    {
        try {
            if (this.mIs64) {
                native_finalize(this.nativeMarker2);
            } else {
                native_finalize((int)this.nativeMarker2);
            }
        } finally {
            super.finalize();
        }
    }

    /**
     * Each Native_ helper below follows the same dispatch: on 64-bit it passes the long handle
     * straight through, and otherwise it narrows the handle to int and calls the int overload with
     * the same remaining arguments and returns its result.
     */
    private boolean Native_construct(long handle)
    {
        if (this.mIs64) {
            return native_construct(handle);
        }
        return native_construct((int)handle);
    }

    private boolean Native_draw(long handle, MotionEvent event, RectF rect, int toolType)
    {
        if (this.mIs64) {
            return native_draw(handle, event, rect, toolType);
        }
        return native_draw((int)handle, event, rect, toolType);
    }

    private String Native_getAdvancedSetting(long handle)
    {
        if (this.mIs64) {
            return native_getAdvancedSetting(handle);
        }
        return native_getAdvancedSetting((int)handle);
    }

    private int Native_getColor(long handle)
    {
        if (this.mIs64) {
            return native_getColor(handle);
        }
        return native_getColor((int)handle);
    }

    private float Native_getMaxSettingValue(long handle)
    {
        if (this.mIs64) {
            return native_getMaxSettingValue(handle);
        }
        return native_getMaxSettingValue((int)handle);
    }

    private float Native_getMinSettingValue(long handle)
    {
        if (this.mIs64) {
            return native_getMinSettingValue(handle);
        }
        return native_getMinSettingValue((int)handle);
    }

    private boolean Native_getPenAttribute(long handle, int attribute)
    {
        if (this.mIs64) {
            return native_getPenAttribute(handle, attribute);
        }
        return native_getPenAttribute((int)handle, attribute);
    }

    private boolean Native_getProperty(long handle, Bundle bundle)
    {
        if (this.mIs64) {
            return native_getProperty(handle, bundle);
        }
        return native_getProperty((int)handle, bundle);
    }

    private float Native_getSize(long handle)
    {
        if (this.mIs64) {
            return native_getSize(handle);
        }
        return native_getSize((int)handle);
    }

    /**
     * Passes the stroke samples, size, curve flag and advanced setting unchanged to native code
     * and returns the RectF it produces; nothing is stored on the Java side.
     */
    private RectF Native_getStrokeRect(long handle, PointF[] points, float[] pressures, int[] timestamps, float size, boolean isCurvable, String advancedSetting)
    {
        if (this.mIs64) {
            return native_getStrokeRect(handle, points, pressures, timestamps, size, isCurvable, advancedSetting);
        }
        return native_getStrokeRect((int)handle, points, pressures, timestamps, size, isCurvable, advancedSetting);
    }

    /**
     * Both native initializers return the new native handle; the int one is widened to long here,
     * which is why the 32-bit helpers can narrow it back without loss.
     */
    private long Native_init()
    {
        if (this.mIs64) {
            return native_init_64();
        }
        return native_init();
    }

    private boolean Native_isCurveEnabled(long handle)
    {
        if (this.mIs64) {
            return native_isCurveEnabled(handle);
        }
        return native_isCurveEnabled((int)handle);
    }

    private boolean Native_isEraserEnabled(long handle)
    {
        if (this.mIs64) {
            return native_isEraserEnabled(handle);
        }
        return native_isEraserEnabled((int)handle);
    }

    /**
     * The explicit return keeps a void call from falling through to the int overload as well,
     * which would make two native onLoad calls on 64-bit. Native_onUnload below relies on the same
     * return.
     */
    private void Native_onLoad(long handle)
    {
        if (this.mIs64)
        {
            native_onLoad(handle);
            return;
        }
        native_onLoad((int)handle);
    }

    private void Native_onUnload(long handle)
    {
        if (this.mIs64)
        {
            native_onUnload(handle);
            return;
        }
        native_onUnload((int)handle);
    }

    private boolean Native_redraw(long handle, MotionEvent event, RectF rect, int toolType)
    {
        if (this.mIs64) {
            return native_redraw(handle, event, rect, toolType);
        }
        return native_redraw((int)handle, event, rect, toolType);
    }

    private boolean Native_setAdvancedSetting(long handle, String advancedSetting)
    {
        if (this.mIs64) {
            return native_setAdvancedSetting(handle, advancedSetting);
        }
        return native_setAdvancedSetting((int)handle, advancedSetting);
    }

    private boolean Native_setBitmap(long handle, Bitmap bitmap)
    {
        if (this.mIs64) {
            return native_setBitmap(handle, bitmap);
        }
        return native_setBitmap((int)handle, bitmap);
    }

    private boolean Native_setColor(long handle, int color)
    {
        if (this.mIs64) {
            return native_setColor(handle, color);
        }
        return native_setColor((int)handle, color);
    }

    private boolean Native_setCurveEnabled(long handle, boolean enabled)
    {
        if (this.mIs64) {
            return native_setCurveEnabled(handle, enabled);
        }
        return native_setCurveEnabled((int)handle, enabled);
    }

    private boolean Native_setEraserEnabled(long handle, boolean enabled)
    {
        if (this.mIs64) {
            return native_setEraserEnabled(handle, enabled);
        }
        return native_setEraserEnabled((int)handle, enabled);
    }

    private boolean Native_setProperty(long handle, Bundle bundle)
    {
        if (this.mIs64) {
            return native_setProperty(handle, bundle);
        }
        return native_setProperty((int)handle, bundle);
    }

    private boolean Native_setScreenResolution(long handle, int width, int height)
    {
        if (this.mIs64) {
            return native_setScreenResolution(handle, width, height);
        }
        return native_setScreenResolution((int)handle, width, height);
    }

    private boolean Native_setSize(long handle, float size)
    {
        if (this.mIs64) {
            return native_setSize(handle, size);
        }
        return native_setSize((int)handle, size);
    }

    private static native ArrayList<Object> native_command(int handle, int command, ArrayList<Object> args);

    private static native ArrayList<Object> native_command(long handle, int command, ArrayList<Object> args);

    private static native boolean native_construct(int handle);

    private static native boolean native_construct(long handle);

    private static native boolean native_draw(int handle, MotionEvent event, RectF rect, int toolType);

    private static native boolean native_draw(long handle, MotionEvent event, RectF rect, int toolType);

    private static native boolean native_end(int handle, MotionEvent event, RectF rect, int toolType);

    private static native boolean native_end(long handle, MotionEvent event, RectF rect, int toolType);

    private static native void native_finalize(int handle);

    private static native void native_finalize(long handle);

    private static native String native_getAdvancedSetting(int handle);

    private static native String native_getAdvancedSetting(long handle);

    private static native int native_getColor(int handle);

    private static native int native_getColor(long handle);

    private static native float native_getMaxSettingValue(int handle);

    private static native float native_getMaxSettingValue(long handle);

    private static native float native_getMinSettingValue(int handle);

    private static native float native_getMinSettingValue(long handle);

    private static native boolean native_getPenAttribute(int handle, int attribute);

    private static native boolean native_getPenAttribute(long handle, int attribute);

    private static native boolean native_getProperty(int handle, Bundle bundle);

    private static native boolean native_getProperty(long handle, Bundle bundle);

    private static native float native_getSize(int handle);

    private static native float native_getSize(long handle);

    private static native RectF native_getStrokeRect(int handle, PointF[] points, float[] pressures, int[] timestamps, float size, boolean isCurvable, String advancedSetting);

    private static native RectF native_getStrokeRect(long handle, PointF[] points, float[] pressures, int[] timestamps, float size, boolean isCurvable, String advancedSetting);

    private static native int native_init();

    private static native long native_init_64();

    private static native boolean native_isCurveEnabled(int handle);

    private static native boolean native_isCurveEnabled(long handle);

    private static native boolean native_isEraserEnabled(int handle);

    private static native boolean native_isEraserEnabled(long handle);

    private static native boolean native_move(int handle, MotionEvent event, RectF rect, int toolType);

    private static native boolean native_move(long handle, MotionEvent event, RectF rect, int toolType);

    private static native void native_onLoad(int handle);

    private static native void native_onLoad(long handle);

    private static native void native_onUnload(int handle);

    private static native void native_onUnload(long handle);

    private static native boolean native_redraw(int handle, MotionEvent event, RectF rect, int toolType);

    private static native boolean native_redraw(long handle, MotionEvent event, RectF rect, int toolType);

    private static native boolean native_setAdvancedSetting(int handle, String advancedSetting);

    private static native boolean native_setAdvancedSetting(long handle, String advancedSetting);

    private static native boolean native_setBitmap(int handle, Bitmap bitmap);

    private static native boolean native_setBitmap(long handle, Bitmap bitmap);

    private static native boolean native_setColor(int handle, int color);

    private static native boolean native_setColor(long handle, int color);

    private static native boolean native_setCurveEnabled(int handle, boolean enabled);

    private static native boolean native_setCurveEnabled(long handle, boolean enabled);

    private static native boolean native_setDepthMapBitmap(int handle, Bitmap bitmap);

    private static native boolean native_setDepthMapBitmap(long handle, Bitmap bitmap);

    private static native boolean native_setEraserEnabled(int handle, boolean enabled);

    private static native boolean native_setEraserEnabled(long handle, boolean enabled);

    private static native boolean native_setProperty(int handle, Bundle bundle);

    private static native boolean native_setProperty(long handle, Bundle bundle);

    private static native boolean native_setReferenceBitmap(int handle, Bitmap bitmap);

    private static native boolean native_setReferenceBitmap(long handle, Bitmap bitmap);

    private static native boolean native_setScreenResolution(int handle, int width, int height);

    private static native boolean native_setScreenResolution(long handle, int width, int height);

    private static native boolean native_setSize(int handle, float size);

    private static native boolean native_setSize(long handle, float size);

    private static native boolean native_start(int handle, MotionEvent event, RectF rect, int toolType);

    private static native boolean native_start(long handle, MotionEvent event, RectF rect, int toolType);

    /**
     * Ignores the boolean that native construct returns, so a failure here raises no exception,
     * unlike the setters.
     */
    public void construct()
    {
        Native_construct(this.nativeMarker2);
    }

    /**
     * Renders the event into the current bitmap through native code; the early returns make it a
     * silent no-op while no usable bitmap is held.
     */
    public void draw(MotionEvent event, RectF rect)
    {
        if (mBitmap == null) {
            return;
        }
        // A recycled bitmap cannot be drawn into, so the reference is dropped and later calls stop
        // at the null check until setBitmap supplies a new one.
        if (mBitmap.isRecycled())
        {
            mBitmap = null;
            return;
        }
        // Writes 0, which is fully transparent in ARGB, to pixel (0,0) before native drawing.
        // Bitmap.setPixel throws IllegalStateException for an immutable bitmap, so the bitmap held
        // here must be mutable; the recycled case is ruled out just above.
        mBitmap.setPixel(0, 0, 0);
        // getToolType(0) reads the tool type of the event's first pointer, so the event must
        // contain at least one pointer.
        if (!Native_draw(this.nativeMarker2, event, rect, event.getToolType(0))) {
            // A false native result becomes an unchecked exception carrying the code from
            // SpenError.getError() and this object's toString. That toString is not overridden in
            // the shown class, so it gives the class name and identity hash.
            SpenError.ThrowUncheckedException(SpenError.getError(), toString());
        }
    }

    public String getAdvancedSetting()
    {
        return Native_getAdvancedSetting(this.nativeMarker2);
    }

    /**
     * Returns the held reference as it is; it may be null after onUnload, after a null setBitmap,
     * or after draw found the bitmap recycled.
     */
    public Bitmap getBitmap()
    {
        return mBitmap;
    }

    public int getColor()
    {
        return Native_getColor(this.nativeMarker2);
    }

    public float getMaxSettingValue()
    {
        return Native_getMaxSettingValue(this.nativeMarker2);
    }

    public float getMinSettingValue()
    {
        return Native_getMinSettingValue(this.nativeMarker2);
    }

    /**
     * Exposes the same raw handle that every native call in this class receives.
     */
    public long getNativeHandle()
    {
        return this.nativeMarker2;
    }

    public boolean getPenAttribute(int attribute)
    {
        return Native_getPenAttribute(this.nativeMarker2, attribute);
    }

    public String getPrivateKeyHint()
    {
        return null;
    }

    /**
     * Fills the caller's Bundle through native code; the native result is ignored, so a failure
     * leaves the Bundle as it was and throws nothing.
     */
    public void getProperty(Bundle bundle)
    {
        Native_getProperty(this.nativeMarker2, bundle);
    }

    public float getSize()
    {
        return Native_getSize(this.nativeMarker2);
    }

    public RectF getStrokeRect(PointF[] points, float[] pressures, int[] timestamps, float size, boolean isCurvable, String advancedSetting)
    {
        return Native_getStrokeRect(this.nativeMarker2, points, pressures, timestamps, size, isCurvable, advancedSetting);
    }

    public void hideAdvancedSetting() {}

    public boolean isCurveEnabled()
    {
        return Native_isCurveEnabled(this.nativeMarker2);
    }

    public boolean isEraserEnabled()
    {
        return Native_isEraserEnabled(this.nativeMarker2);
    }

    public void onLoad(Context context)
    {
        Native_onLoad(this.nativeMarker2);
    }

    /**
     * Clearing mBitmap first turns any later draw or redrawPen into a no-op even before a new
     * bitmap arrives, and the native unload then runs with the handle still valid.
     */
    public void onUnload()
    {
        mBitmap = null;
        Native_onUnload(this.nativeMarker2);
    }

    /**
     * Follows the same steps as draw, including the bitmap checks, the pixel write and the
     * exception on failure, but calls native redraw instead of native draw.
     */
    public void redrawPen(MotionEvent event, RectF rect)
    {
        if (mBitmap == null) {
            return;
        }
        if (mBitmap.isRecycled())
        {
            mBitmap = null;
            return;
        }
        mBitmap.setPixel(0, 0, 0);
        if (!Native_redraw(this.nativeMarker2, event, rect, event.getToolType(0))) {
            SpenError.ThrowUncheckedException(SpenError.getError(), toString());
        }
    }

    public void setAdvancedSetting(String advancedSetting)
    {
        if (!Native_setAdvancedSetting(this.nativeMarker2, advancedSetting)) {
            SpenError.ThrowUncheckedException(SpenError.getError(), toString());
        }
    }

    /**
     * The field is assigned before the null test, so passing null clears the Java-side bitmap and
     * disables drawing.
     */
    public void setBitmap(Bitmap bitmap)
    {
        this.mBitmap = bitmap;
        // With null the native side is not called, so it is not told that the bitmap was removed.
        if (this.mBitmap == null) {
            return;
        }
        // The native side receives the same Bitmap instance that is held in mBitmap.
        if (!Native_setBitmap(this.nativeMarker2, this.mBitmap)) {
            SpenError.ThrowUncheckedException(SpenError.getError(), toString());
        }
    }

    public void setColor(int color)
    {
        if (!Native_setColor(this.nativeMarker2, color)) {
            SpenError.ThrowUncheckedException(SpenError.getError(), toString());
        }
    }

    public void setCurveEnabled(boolean enabled)
    {
        if (!Native_setCurveEnabled(this.nativeMarker2, enabled)) {
            SpenError.ThrowUncheckedException(SpenError.getError(), toString());
        }
    }

    public void setDepthMapBitmap(Bitmap bitmap) {}

    public void setEraserEnabled(boolean enabled)
    {
        if (!Native_setEraserEnabled(this.nativeMarker2, enabled)) {
            SpenError.ThrowUncheckedException(SpenError.getError(), toString());
        }
    }

    /**
     * Like getProperty, this discards the native result, so an invalid Bundle raises no exception
     * here.
     */
    public void setProperty(Bundle bundle)
    {
        Native_setProperty(this.nativeMarker2, bundle);
    }

    public void setReferenceBitmap(Bitmap bitmap) {}

    /**
     * No range check happens on the Java side; any rejection by the native code surfaces as the
     * unchecked SpenError exception.
     */
    public void setScreenResolution(int width, int height)
    {
        if (!Native_setScreenResolution(this.nativeMarker2, width, height)) {
            SpenError.ThrowUncheckedException(SpenError.getError(), toString());
        }
    }

    /**
     * The size goes to native code unchecked. getMinSettingValue and getMaxSettingValue report
     * native values, but they are not consulted here, and a rejected size shows up only as the
     * exception.
     */
    public void setSize(float size)
    {
        if (!Native_setSize(this.nativeMarker2, size)) {
            SpenError.ThrowUncheckedException(SpenError.getError(), toString());
        }
    }

    public void showAdvancedSetting(Context context, SpenPenInterface.ChangeListener listener, ViewGroup parent) {}

    public boolean unlock(String key)
    {
        return true;
    }
}
