/*
 * Wraps a native view-core handle: construction registers this object with native code, and
 * tool-type action reads and writes go through static native calls. After close() zeroes the
 * handle, getToolTypeAction returns 0 and setToolTypeAction does nothing.
 */
package com.samsung.android.sdk.pen.pelsatia;

public class SpenPelsaTiaViewCore {
    /**
     * Native handle; zero marks a closed core and is checked before every native call.
     */
    protected long mNativeViewCore;

    public SpenPelsaTiaViewCore(long nativeViewCore) {
        this.mNativeViewCore = nativeViewCore;
        Native_construct(this.mNativeViewCore, this);
    }

    public void close() {
        this.mNativeViewCore = 0;
    }

    public int getToolTypeAction(int nToolType) {
        // Closed core: returns the same 0 default the surface view uses.
        if (this.mNativeViewCore == 0L) {
            return 0;
        }
        return Native_getToolTypeAction(this.mNativeViewCore, nToolType);
    }

    public void setToolTypeAction(int nToolType, int nAction) {
        if (this.mNativeViewCore == 0L) {
            return;
        }
        Native_setToolTypeAction(this.mNativeViewCore, nToolType, nAction);
    }

    private static native void Native_construct(long nativeObj, SpenPelsaTiaViewCore javaObj);

    private static native int Native_getToolTypeAction(long handle, int nToolType);

    private static native void Native_setToolTypeAction(long handle, int nToolType, int nAction);
}
