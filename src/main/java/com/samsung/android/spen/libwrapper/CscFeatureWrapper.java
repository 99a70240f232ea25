/*
 * Reads boolean feature flags through a platform-specific CscFeatureInterface chosen once by
 * create. create refuses any device that PlatformUtils does not report as Samsung. It then uses
 * SeCscFeature where isSemDevice holds and SdlCscFeature otherwise. getBoolean forwards to that
 * instance and rewraps any Exception or Error as PlatformException.
 */
package com.samsung.android.spen.libwrapper;

import android.content.Context;

import com.samsung.android.spen.libinterface.CscFeatureInterface;
import com.samsung.android.spen.libsdl.SdlCscFeature;
import com.samsung.android.spen.libse.SeCscFeature;
import com.samsung.android.spen.libwrapper.utils.PlatformException;
import com.samsung.android.spen.libwrapper.utils.PlatformUtils;

/**
 * Carrier feature flags. Puts the SE or SDL implementation behind one type whose methods throw only PlatformException;
 * non-Samsung devices are refused at create.
 */
public class CscFeatureWrapper {
    private final CscFeatureInterface instance;

    public CscFeatureWrapper(CscFeatureInterface interfaceObj) {
        instance = interfaceObj;
    }

    public static CscFeatureWrapper create(Context context) throws PlatformException {
        if (!PlatformUtils.isSamsungDevice(context)) {
            throw new PlatformException();
        }

        if (PlatformUtils.isSemDevice(context)) {
            try {
                return new CscFeatureWrapper(new SeCscFeature());
            } catch (Exception | Error e) {
                // Error is caught as well, so even a failure to load the implementation reaches
                // the caller as a PlatformException labelled SE.
                throw new PlatformException("SE", e);
            }
        }
        // Reached only on devices that are not SEM; failures here are labelled SDL.
        try {
            return new CscFeatureWrapper(new SdlCscFeature());
        } catch (Exception | Error e) {
            throw new PlatformException("SDL", e);
        }
    }

    public boolean getBoolean(String tag, boolean defaultValue) throws PlatformException {
        try {
            return instance.getBoolean(tag, defaultValue);
        } catch (Exception | Error e) {
            throw new PlatformException(e);
        }
    }
}
