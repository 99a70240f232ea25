package com.samsung.android.spen.libwrapper;

import android.content.Context;

import com.samsung.android.spen.libinterface.TypefaceInterface;
import com.samsung.android.spen.libse.SeTypeface;
import com.samsung.android.spen.libwrapper.utils.PlatformException;
import com.samsung.android.spen.libwrapper.utils.PlatformUtils;

/**
 * The system font of the current font style. Puts the SE or SDL implementation behind one type whose methods throw only PlatformException;
 * non-Samsung devices are refused at create.
 */
public class TypefaceWrapper {
    private final TypefaceInterface instance;

    public TypefaceWrapper(TypefaceInterface interfaceObj) {
        instance = interfaceObj;
    }

    public static TypefaceWrapper create(Context context) throws PlatformException {
        if (!PlatformUtils.isSamsungDevice(context)) {
            throw new PlatformException();
        }

        if (PlatformUtils.isSemDevice(context)) {
            try {
                return new TypefaceWrapper(new SeTypeface());
            } catch (Exception | Error e) {
                throw new PlatformException("SE", e);
            }
        }
        // No SDL implementation: such devices lack the feature.
        throw new PlatformException("SDL", new UnsupportedOperationException());
    }

    public String getFontPathOfCurrentFontStyle(Context context, int fontStyle) throws PlatformException {
        try {
            return instance.getFontPathOfCurrentFontStyle(context, fontStyle);
        } catch (Exception | Error e) {
            throw new PlatformException(e);
        }
    }
}
