/*
 * Holds one DvfsManagerInterface and forwards acquire, release, frequency and value calls to it,
 * turning any Exception or Error into PlatformException. create builds the wrapper only on devices
 * that PlatformUtils reports as both Samsung and SEM. It uses SeDvfsManager with the app's package
 * name and the requested type. Every other device gets a PlatformException with no cause.
 */
package com.samsung.android.spen.libwrapper;

import android.content.Context;

import com.samsung.android.spen.libinterface.DvfsManagerInterface;
import com.samsung.android.spen.libse.SeDvfsManager;
import com.samsung.android.spen.libwrapper.utils.PlatformException;
import com.samsung.android.spen.libwrapper.utils.PlatformUtils;

/**
 * The CPU/GPU frequency booster of the maker's SEM devices behind one type whose methods throw only
 * PlatformException. Other devices have no booster and are refused at create.
 */
public class DvfsManagerWrapper {
    /**
     * Exposed here so callers can pass a type to create without referring to SeDvfsManager.
     */
    public static final int TYPE_CPU_MIN = SeDvfsManager.TYPE_CPU_MIN;

    private final DvfsManagerInterface instance;

    public DvfsManagerWrapper(DvfsManagerInterface interfaceObj) {
        instance = interfaceObj;
    }

    /**
     * type is one of the TYPE_ codes; the booster is labelled with the app's package.
     */
    public static DvfsManagerWrapper create(Context context, int type) throws PlatformException {
        // Both checks must pass, so a Samsung device without SEM is refused the same way as any
        // other device.
        if (!PlatformUtils.isSamsungDevice(context) || !PlatformUtils.isSemDevice(context)) {
            throw new PlatformException();
        }
        try {
            return new DvfsManagerWrapper(new SeDvfsManager(context, context.getPackageName(), type));
        } catch (Exception | Error e) {
            throw new PlatformException("SE", e);
        }
    }

    public void acquire() throws PlatformException {
        try {
            // The wrapper keeps no state, so pairing acquire with release is left to the caller.
            instance.acquire();
        } catch (Exception | Error e) {
            throw new PlatformException(e);
        }
    }

    public void acquire(int timeoutMs) throws PlatformException {
        // The timeout goes through unchanged, in milliseconds.
        try {
            instance.acquire(timeoutMs);
        } catch (Exception | Error e) {
            throw new PlatformException(e);
        }
    }

    public int getApproximateFrequency(int freq) throws PlatformException {
        // freq is passed unchanged; the wrapper neither rounds nor checks it.
        try {
            return instance.getApproximateFrequency(freq);
        } catch (Exception | Error e) {
            throw new PlatformException(e);
        }
    }

    public void release() throws PlatformException {
        try {
            instance.release();
        } catch (Exception | Error e) {
            throw new PlatformException(e);
        }
    }

    public void setDvfsValue(int value) throws PlatformException {
        // value goes to setDvfsValue unchanged; the interface names that parameter type.
        try {
            instance.setDvfsValue(value);
        } catch (Exception | Error e) {
            throw new PlatformException(e);
        }
    }
}
