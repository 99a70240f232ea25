/*
 * Reads device feature values by reflection on the platform FloatingFeature singleton. Each getter
 * gets the instance through a static getInstance call and then invokes a typed getter on it. Every
 * call repeats the class lookup, and any reflection failure propagates to the caller.
 */
package com.samsung.android.spen.libsdl;

import com.samsung.android.spen.libinterface.FloatingFeatureInterface;

import java.lang.reflect.Method;

public class SdlFloatingFeature implements FloatingFeatureInterface {

    @Override
    public int getInt(String item) throws Exception {
        // Delegates with 0 passed as the default value.
        return getInt(item, 0);
    }

    @Override
    public int getInt(String item, int defaultValue) throws Exception {
        Class systemClass = Class.forName("com.samsung.android.feature.FloatingFeature");
        // Passes the Class object as the receiver; invoke ignores the receiver for a static
        // method, so this matches the null used by the other getters.
        Object ff = systemClass.getMethod("getInstance").invoke(systemClass);
        Method method = systemClass.getMethod("getInteger", String.class, int.class);
        return (Integer) method.invoke(ff, new String(item), defaultValue);
    }

    @Override
    public boolean getBoolean(String item) throws Exception {
        Object ff = Class.forName("com.samsung.android.feature.FloatingFeature").getMethod("getInstance").invoke(null);
        // Looks the getter up on the instance's runtime class rather than on the named class.
        Method method = ff.getClass().getMethod("getEnableStatus", String.class);
        return (Boolean) method.invoke(ff, item);
    }

    @Override
    public String getString(String item) throws Exception {
        Object ff = Class.forName("com.samsung.android.feature.FloatingFeature").getMethod("getInstance").invoke(null);
        Method method = ff.getClass().getMethod("getString", String.class);
        return (String) method.invoke(ff, item);
    }
}
