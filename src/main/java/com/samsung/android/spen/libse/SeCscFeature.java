/*
 * Reads a boolean CSC feature through the SemCscFeature singleton, passing the caller's default
 * through and rethrowing any Error or Exception unchanged.
 */
package com.samsung.android.spen.libse;

import com.samsung.android.feature.SemCscFeature;
import com.samsung.android.spen.libinterface.CscFeatureInterface;

@SuppressWarnings("javadoc")
public class SeCscFeature implements CscFeatureInterface {

    @Override
    public boolean getBoolean(String tag, boolean defaultValue) throws Exception {
        boolean bool = false;
        try {
            bool = SemCscFeature.getInstance().getBoolean(tag, defaultValue);
        } catch (Error | Exception e) {
            throw e;
        }
        return bool;
    }
}
