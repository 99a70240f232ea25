package com.samsung.android.spen.libwrapper;

import android.content.Context;

import com.samsung.android.spen.libinterface.FloatingFeatureInterface;
import com.samsung.android.spen.libsdl.SdlFloatingFeature;
import com.samsung.android.spen.libse.SeFloatingFeature;
import com.samsung.android.spen.libwrapper.utils.PlatformException;
import com.samsung.android.spen.libwrapper.utils.PlatformUtils;

/**
 * Device feature table. Puts the SE or SDL implementation behind one type whose methods throw only PlatformException;
 * non-Samsung devices are refused at create.
 */
public class FloatingFeatureWrapper {
    private final FloatingFeatureInterface instance;

    public FloatingFeatureWrapper(FloatingFeatureInterface interfaceObj) {
        instance = interfaceObj;
    }

    public static FloatingFeatureWrapper create(Context context) throws PlatformException {
        if (!PlatformUtils.isSamsungDevice(context)) {
            throw new PlatformException();
        }

        if (PlatformUtils.isSemDevice(context)) {
            try {
                return new FloatingFeatureWrapper(new SeFloatingFeature());
            } catch (Exception | Error e) {
                throw new PlatformException("SE", e);
            }
        }
        try {
            return new FloatingFeatureWrapper(new SdlFloatingFeature());
        } catch (Exception | Error e) {
            throw new PlatformException("SDL", e);
        }
    }

    public int getInt(String key) throws PlatformException {
        try {
            return instance.getInt(key);
        } catch (Exception | Error e) {
            throw new PlatformException(e);
        }
    }

    public int getInt(String key, int defaultValue) throws PlatformException {
        try {
            return instance.getInt(key, defaultValue);
        } catch (Exception | Error e) {
            throw new PlatformException(e);
        }
    }

    public String getString(String key) throws PlatformException {
        try {
            return instance.getString(key);
        } catch (Exception | Error e) {
            throw new PlatformException(e);
        }
    }

    public boolean getBoolean(String key) throws PlatformException {
        try {
            return instance.getBoolean(key);
        } catch (Exception | Error e) {
            throw new PlatformException(e);
        }
    }
}
