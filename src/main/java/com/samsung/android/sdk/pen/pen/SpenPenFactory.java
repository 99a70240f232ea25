package com.samsung.android.sdk.pen.pen;

import android.content.Context;

/**
 * Builds a SpenPen from a Context, a native handle and an int type.
 */
public interface SpenPenFactory {
    SpenPen create(Context context, long nativeHandle, int type);
}
