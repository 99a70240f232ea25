/*
 * Java side of a native painting view core. The constructor binds this object to the native handle
 * held in the base class's nativeViewCore. The eraser getters and the setter forward to native
 * calls using that handle. Each of them first checks nativeViewCore and returns null, 0 or false
 * when it is 0, without calling native code.
 */
package com.samsung.android.sdk.pen.engine.paintingview;

import android.content.Context;
import android.util.Log;

import com.samsung.android.sdk.pen.SpenSettingPenInfo;
import com.samsung.android.sdk.pen.engine.SpenViewCore;
import com.samsung.android.sdk.pen.view.SpenDisplay;

public class SpenPaintingViewCore extends SpenViewCore {
    private static final String TAG = "SpenPaintingViewCore";

    private static native boolean Native_construct(long viewCoreHandle, SpenPaintingViewCore viewCore);

    private static native float Native_getEraserSize(long viewCoreHandle);

    private static native String Native_getEraserStyle(long viewCoreHandle);

    private static native boolean Native_setEraserSettingInfo(long viewCoreHandle, SpenSettingPenInfo penInfo, long displayHandle);

    public SpenPaintingViewCore(Context context, long viewCorePointer) {
        super(context, viewCorePointer);
        Log.d(TAG, "SpenPaintingViewCore Native_construct start");
        Native_construct(viewCorePointer, this);
        Log.d(TAG, "SpenPaintingViewCore Native_construct end");
    }

    public String getEraserStyle() {
        // A zero handle means no native core exists, so the native method is never called with 0.
        if (this.nativeViewCore == 0) {
            return null;
        }
        return Native_getEraserStyle(this.nativeViewCore);
    }

    public float getEraserSize() {
        if (this.nativeViewCore == 0) {
            return 0.0f;
        }
        return Native_getEraserSize(this.nativeViewCore);
    }

    /**
     * info and display are only dereferenced after the handle check, so they must be non-null
     * whenever the core exists.
     */
    public boolean setEraserSettingInfo(SpenSettingPenInfo info, SpenDisplay display) {
        if (this.nativeViewCore == 0) {
            return false;
        }
        Log.d(TAG, "setEraserSettingInfo style = " + info.name);
        // The display's native handle is passed together with the pen settings.
        return Native_setEraserSettingInfo(this.nativeViewCore, info, display.handle);
    }
}
