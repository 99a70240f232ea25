/*
 * Reports whether the calling thread's looper is Android's main looper.
 */
package com.samsung.android.sdk.scs.base.utils;

import android.os.Looper;

public class MainThreadChecker {

    /**
     * @hide
     */
    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }
}
