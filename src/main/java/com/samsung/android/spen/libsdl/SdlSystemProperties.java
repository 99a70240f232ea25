/*
 * Reads platform system properties by loading android.os.SystemProperties through reflection and
 * invoking its static get(String). get(key) uses the context's class loader when a context was
 * given, otherwise the bootstrap loader; getSalesCode always uses the context's loader and reports
 * a missing value as "NONE". Failures are rethrown unchanged.
 */
package com.samsung.android.spen.libsdl;

import android.annotation.SuppressLint;
import android.content.Context;

import com.samsung.android.spen.libinterface.SystemPropertiesInterface;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SdlSystemProperties implements SystemPropertiesInterface {
    private Context mContext = null;

    public SdlSystemProperties(Context context) throws Exception {
        mContext = context;
    }

    @Override
    public String get(String key) throws Exception {
        try {
            Class<?> cls;
            if (mContext != null) {
                // With initialize set to true, forName runs the class's static initializers before
                // get is looked up.
                cls = Class.forName("android.os.SystemProperties", true, mContext.getClassLoader());
            } else {
                // A null loader makes forName use the bootstrap class loader.
                cls = Class.forName("android.os.SystemProperties", true, null);
            }

            Method declaredMethod = cls.getMethod("get", String.class);
            // The receiver is null because get is static.
            return (String) declaredMethod.invoke(null, new String(key));
        } catch (ClassNotFoundException e) {
            throw e;
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (IllegalAccessException e) {
            throw e;
        } catch (InvocationTargetException e) {
            throw e;
        } catch (NoSuchMethodException e) {
            throw e;
        }
    }

    @SuppressLint("PrivateApi")
    @Override
    public String getSalesCode() throws Exception {
        String salesCode;

        try {
            // This path calls mContext directly, so it needs the constructor to have received a
            // non-null context.
            Class<?> cls = mContext.getClassLoader().loadClass("android.os.SystemProperties");
            Method declaredMethod = cls.getMethod("get", String.class);

            // invoke ignores the receiver for a static method, so passing cls works the same as
            // passing null.
            salesCode = (String) declaredMethod.invoke(cls, new String("ro.csc.sales_code"));
            // Both a null result and an empty string come back as "NONE".
            if (salesCode == null || salesCode.isEmpty()) {
                salesCode = "NONE";
            }

        } catch (IllegalArgumentException e) {
            throw e;
        } catch (Exception e) {
            throw e;
        }

        return salesCode;
    }
}
