/*
 * Turns display adaptive sync on or off by finding a platform setAdaptiveSync(boolean) method
 * through reflection and returning its integer result.
 */
package com.samsung.android.spen.libsdl;

import com.samsung.android.spen.libinterface.DisplayAdaptiveSyncManagerInterface;

import java.lang.reflect.Method;

/**
 * Display Adaptive Sync Manager related APIs, accessed through reflection.
 */
public class SdlDisplayAdaptiveSyncManager implements DisplayAdaptiveSyncManagerInterface {

    @Override
    public int setAdaptiveSync(boolean enabled) throws Exception {
        // A missing class throws ClassNotFoundException and a missing method throws
        // NoSuchMethodException, and both reach the caller.
        Class systemClass = Class.forName("com.samsung.android.displayquality.SemDisplayAdaptiveSyncManager");
        Method setAdaptiveSync = systemClass.getDeclaredMethod("setAdaptiveSync", boolean.class);

        if (setAdaptiveSync != null) {
            setAdaptiveSync.setAccessible(true);
            // The call uses a null receiver, so the target must be static; its boxed Integer
            // result is unboxed.
            int ret = ((Integer) setAdaptiveSync.invoke(null, enabled));
            return ret;
        } else {
            return -1;
        }

    }
}
