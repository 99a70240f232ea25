package com.samsung.android.spen.libwrapper;

import android.content.Context;

import com.samsung.android.spen.libinterface.SystemPropertiesInterface;
import com.samsung.android.spen.libsdl.SdlSystemProperties;
import com.samsung.android.spen.libse.SeSystemProperties;
import com.samsung.android.spen.libwrapper.utils.PlatformException;
import com.samsung.android.spen.libwrapper.utils.PlatformUtils;

/**
 * System properties and sales code. Puts the SE or SDL implementation behind one type whose methods throw only PlatformException;
 * non-Samsung devices are refused at create.
 */
public class SystemPropertiesWrapper {
    private final SystemPropertiesInterface instance;

    public SystemPropertiesWrapper(SystemPropertiesInterface interfaceObj) {
        instance = interfaceObj;
    }

    public static SystemPropertiesWrapper create(Context context) throws PlatformException {
        if (!PlatformUtils.isSamsungDevice(context)) {
            throw new PlatformException();
        }

        if (PlatformUtils.isSemDevice(context)) {
            try {
                return new SystemPropertiesWrapper(new SeSystemProperties(context));
            } catch (Exception | Error e) {
                throw new PlatformException("SE", e);
            }
        }
        try {
            return new SystemPropertiesWrapper(new SdlSystemProperties(context));
        } catch (Exception | Error e) {
            throw new PlatformException("SDL", e);
        }
    }

    public String get(String key) throws PlatformException {
        try {
            return instance.get(key);
        } catch (Exception | Error e) {
            throw new PlatformException(e);
        }
    }

    public String getSalesCode() throws PlatformException {
        try {
            return instance.getSalesCode();
        } catch (Exception | Error e) {
            throw new PlatformException(e);
        }
    }
}
