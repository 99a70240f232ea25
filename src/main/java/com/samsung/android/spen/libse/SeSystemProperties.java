/*
 * Reads device system properties for the shared interface, returning the text "NONE" instead of
 * null or an empty string.
 */
package com.samsung.android.spen.libse;

import android.content.Context;
import android.os.SemSystemProperties;

import com.samsung.android.spen.libinterface.SystemPropertiesInterface;

import java.lang.reflect.Method;

public class SeSystemProperties implements SystemPropertiesInterface {
    private Context mContext;

    public SeSystemProperties(Context context) {
        this.mContext = context;
    }

    @Override
    public String get(String key) throws Exception {
        // Without a context the property cannot be looked up
        if (null == this.mContext) {
            return "NONE";
        }

        // Calls android.os.SystemProperties.get(String) through reflection
        Class<?> systemPropertyClass =
                this.mContext.getClassLoader().loadClass("android.os.SystemProperties");

        // Lookup goes through the context's class loader; a missing class or method, or a failure
        // inside the call, propagates to the caller rather than producing "NONE".
        Method method = systemPropertyClass.getMethod("get", new Class[]{String.class});
        Object[] params = new Object[]{new String(key)};

        if (null != method) {
            // get is static, so the receiver argument is ignored; an unset key yields an empty
            // string or null, and both are mapped to "NONE".
            String ret = (String) method.invoke(systemPropertyClass, params);
            if (ret != null && !ret.isEmpty()) {
                return ret;
            }
        }
        return "NONE";
    }

    @Override
    public String getSalesCode() throws Exception {
        String salesCode = SemSystemProperties.getSalesCode();
        // Falls back to "NONE" when no sales code is available
        if (salesCode != null && !salesCode.isEmpty()) {
            return salesCode;
        }
        return "NONE";
    }
}
