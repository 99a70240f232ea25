package com.samsung.android.spen.libwrapper;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.samsung.android.spen.libinterface.InputMethodManagerInterface;
import com.samsung.android.spen.libsdl.SdlInputMethodManager;
import com.samsung.android.spen.libse.SeInputMethodManager;
import com.samsung.android.spen.libwrapper.utils.PlatformException;
import com.samsung.android.spen.libwrapper.utils.PlatformUtils;

/**
 * Keyboard state. Puts the SE or SDL implementation behind one type whose methods throw only PlatformException;
 * non-Samsung devices are refused at create.
 */
public class InputMethodManagerWrapper {
    private final InputMethodManagerInterface instance;

    public InputMethodManagerWrapper(InputMethodManagerInterface interfaceObj) {
        instance = interfaceObj;
    }

    public static InputMethodManagerWrapper create(Context context, InputMethodManager imm) throws PlatformException {
        if (!PlatformUtils.isSamsungDevice(context)) {
            throw new PlatformException();
        }

        if (PlatformUtils.isSemDevice(context)) {
            try {
                return new InputMethodManagerWrapper(new SeInputMethodManager(imm));
            } catch (Exception | Error e) {
                throw new PlatformException("SE", e);
            }
        }
        try {
            return new InputMethodManagerWrapper(new SdlInputMethodManager(imm));
        } catch (Exception | Error e) {
            throw new PlatformException("SDL", e);
        }
    }

    public boolean isAccessoryKeyboardState() throws PlatformException {
        try {
            return instance.isAccessoryKeyboardState();
        } catch (Exception | Error e) {
            throw new PlatformException(e);
        }
    }
}
