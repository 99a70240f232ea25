/*
 * Reads a boolean feature flag through reflection. It loads a class by name, gets its instance
 * from the static getInstance method, and calls getEnableStatus(String, boolean) on that instance.
 * Each call repeats every lookup, since nothing is cached.
 */
package com.samsung.android.spen.libsdl;

import com.samsung.android.spen.libinterface.CscFeatureInterface;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SdlCscFeature implements CscFeatureInterface {
    @Override // com.samsung.android.spen.libinterface.CscFeatureInterface
    public boolean getBoolean(String tag, boolean defaultVal) throws Exception {
        try {
            Class<?> staticCscFeatureClass = Class.forName("com.sec.android.app.CscFeature");
            Method staticCscFeatureMethodInstance = staticCscFeatureClass.getMethod("getInstance", new Class[0]);
            // The null receiver works because getInstance is looked up as a static method.
            Object objCscFeatureInstance = staticCscFeatureMethodInstance.invoke(null, new Object[0]);
            Class<?> instanceClass = objCscFeatureInstance.getClass();
            Method methodGetBoolean = instanceClass.getMethod("getEnableStatus", String.class, Boolean.TYPE);
            // The caller's defaultVal is passed as the fallback.
            Object objValue = methodGetBoolean.invoke(objCscFeatureInstance, tag, defaultVal);
            return ((Boolean) objValue).booleanValue();
        } catch (NoClassDefFoundError e) {
            throw e;
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException | Error e) {
            throw e;
        }
    }
}
