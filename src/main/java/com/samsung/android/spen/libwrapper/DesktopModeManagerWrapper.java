package com.samsung.android.spen.libwrapper;

import android.content.Context;

import com.samsung.android.spen.libinterface.DesktopModeManagerInterface;
import com.samsung.android.spen.libse.SeDesktopModeManager;
import com.samsung.android.spen.libwrapper.utils.PlatformException;
import com.samsung.android.spen.libwrapper.utils.PlatformUtils;

/**
 * Desktop mode state. Puts the SE or SDL implementation behind one type whose methods throw only PlatformException;
 * non-Samsung devices are refused at create.
 */
public class DesktopModeManagerWrapper {
    private final DesktopModeManagerInterface instance;

    public DesktopModeManagerWrapper(DesktopModeManagerInterface interfaceObj) {
        instance = interfaceObj;
    }

    public static DesktopModeManagerWrapper create(Context context) throws PlatformException {
        if (!PlatformUtils.isSamsungDevice(context)) {
            throw new PlatformException();
        }

        if (PlatformUtils.isSemDevice(context)) {
            try {
                return new DesktopModeManagerWrapper(new SeDesktopModeManager(context));
            } catch (Exception | Error e) {
                throw new PlatformException("SE", e);
            }
        }
        // No SDL implementation: such devices lack the feature.
        throw new PlatformException("SDL", new UnsupportedOperationException());
    }

    public boolean isDesktopMode() throws PlatformException {
        try {
            return instance.isDesktopMode();
        } catch (Exception | Error e) {
            throw new PlatformException(e);
        }
    }
}
