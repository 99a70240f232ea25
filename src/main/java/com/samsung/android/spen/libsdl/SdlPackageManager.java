/*
 * Wraps a PackageManager and looks up a system feature's level by calling
 * getSystemFeatureLevel(String) on it through reflection, rethrowing each reflection failure
 * unchanged.
 */
package com.samsung.android.spen.libsdl;

import android.content.pm.PackageManager;

import com.samsung.android.spen.libinterface.PackageManagerInterface;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SdlPackageManager implements PackageManagerInterface {
    private PackageManager mPackageManager = null;

    public SdlPackageManager(PackageManager packageManager) {
        mPackageManager = packageManager;
    }

    @Override
    public int getSystemFeatureLevel(String featureString) throws Exception {
        try {
            // getMethod finds only public methods, inherited ones included, and throws
            // NoSuchMethodException when the running platform lacks this one.
            Method declaredMethod = PackageManager.class.getMethod("getSystemFeatureLevel", String.class);
            // The boxed Integer result is unboxed by the cast; an exception thrown inside the
            // platform method arrives wrapped in InvocationTargetException.
            return (int) declaredMethod.invoke(mPackageManager, new String(featureString));
        } catch (NoSuchMethodException e) {
            throw e;
        } catch (InvocationTargetException e) {
            throw e;
        } catch (IllegalAccessException e) {
            throw e;
        }
    }
}
