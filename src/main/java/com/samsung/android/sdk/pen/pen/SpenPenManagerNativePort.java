package com.samsung.android.sdk.pen.pen;

/**
 * Interface that creates pens by name as long handles, destroys them by handle, counts them and
 * toggles anti-aliasing.
 */
public interface SpenPenManagerNativePort {
    long createPen(String name);

    boolean destroyPen(long penHandle);

    int getPenCount();

    void setPenAntiAliasEnabled(boolean enabled);
}
