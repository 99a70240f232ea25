/*
 * Chooses a platform-specific implementation for checking whether a Smart View display connection
 * is active, and wraps its failures in PlatformException. create refuses non-Samsung devices
 * outright. It then builds the SE variant when the device reports SEM support and the SDL variant
 * otherwise, tagging any construction failure with the one that failed.
 */
package com.samsung.android.spen.libwrapper;

import android.content.Context;

import com.samsung.android.spen.libinterface.DisplayConnectionStatusInterface;
import com.samsung.android.spen.libsdl.SdlDisplayConnectionStatus;
import com.samsung.android.spen.libse.SeDisplayConnectionStatus;
import com.samsung.android.spen.libwrapper.utils.PlatformException;
import com.samsung.android.spen.libwrapper.utils.PlatformUtils;

public class DisplayConnectionStatusWrapper {
    private final DisplayConnectionStatusInterface instance;

    public DisplayConnectionStatusWrapper(DisplayConnectionStatusInterface interfaceObj) throws PlatformException {
        try {
            instance = interfaceObj;
        } catch (Exception | Error e) {
            throw new PlatformException(e);
        }
    }

    public static DisplayConnectionStatusWrapper create(Context context) throws PlatformException {
        if (!PlatformUtils.isSamsungDevice(context)) {
            // Thrown without a cause or label, which tells an unsupported device apart from a
            // failed implementation.
            throw new PlatformException();
        }

        if (PlatformUtils.isSemDevice(context)) {
            try {
                return new DisplayConnectionStatusWrapper(new SeDisplayConnectionStatus());
            } catch (Exception | Error e) {
                throw new PlatformException("SE", e);
            }
        } else {
            try {
                return new DisplayConnectionStatusWrapper(new SdlDisplayConnectionStatus());
            } catch (Exception | Error e) {
                throw new PlatformException("SDL", e);
            }
        }
    }

    public boolean isSmartViewConnected(Context context) throws PlatformException {
        try {
            // Any Exception or Error from the chosen implementation, linkage errors included,
            // reaches the caller only as PlatformException.
            return instance.isSmartViewConnected(context);
        } catch (Exception | Error e) {
            throw new PlatformException(e);
        }
    }

}
