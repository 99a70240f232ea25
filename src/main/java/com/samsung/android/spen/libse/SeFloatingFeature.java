/*
 * Reads floating feature values as int, String or boolean. Each call fetches the
 * SemFloatingFeature singleton afresh and delegates to it, rethrowing any Error or Exception
 * unchanged.
 */
package com.samsung.android.spen.libse;

import com.samsung.android.feature.SemFloatingFeature;
import com.samsung.android.spen.libinterface.FloatingFeatureInterface;

@SuppressWarnings("javadoc")
public class SeFloatingFeature implements FloatingFeatureInterface {

    @Override
    public int getInt( String str ) throws Exception {
        // If the lookup fails, the exception propagates instead of this initial 0 being returned.
        int returnValue = 0;
        try {
            returnValue = SemFloatingFeature.getInstance().getInt(str);
        } catch (Exception | Error e) {
            throw e;
        }
        return returnValue;
    }

    @Override
    public int getInt( String str, int defaultValue ) throws Exception {
        int returnValue = 0;
        try {
            // Unlike the one-argument getInt, this one hands the caller's default to the platform
            // lookup, which decides when the default applies.
            returnValue = SemFloatingFeature.getInstance().getInt( str, defaultValue );
        } catch (Exception | Error e) {
            throw e;
        }
        return returnValue;
    }

    @Override
    public String getString(String str) throws Exception {
        String returnValue = null;
        try {
            // The string is returned exactly as the platform gives it, with no null or empty check
            // here.
            returnValue = SemFloatingFeature.getInstance().getString( str );
        } catch (Exception | Error e) {
            throw e;
        }
        return returnValue;
    }

    @Override
    public boolean getBoolean( String str ) throws Exception {
        boolean returnValue = false;
        try {
            // Unlike getInt, no default can be supplied, so the platform lookup decides the result
            // for an unknown key.
            returnValue = SemFloatingFeature.getInstance().getBoolean( str );
        } catch (Exception | Error e) {
            throw e;
        }
        return returnValue;
    }
}
