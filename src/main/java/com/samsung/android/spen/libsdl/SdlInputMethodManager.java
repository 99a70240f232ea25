/*
 * Wraps an InputMethodManager and calls its public no-argument isAccessoryKeyboardState method
 * through reflection.
 */
package com.samsung.android.spen.libsdl;

import android.view.inputmethod.InputMethodManager;

import com.samsung.android.spen.libinterface.InputMethodManagerInterface;

import java.lang.reflect.Method;

/**
 * InputMethodManager related functionality, accessed through reflection.
 */
public class SdlInputMethodManager implements InputMethodManagerInterface{

    InputMethodManager instance = null;
    /**
     * The manager is stored as given; a null instance makes isAccessoryKeyboardState throw
     * NullPointerException.
     */
    public SdlInputMethodManager(InputMethodManager instance) {
        this.instance = instance;
    }

    @Override
    public boolean isAccessoryKeyboardState() throws Exception {
        Class systemClass = instance.getClass();
        // getMethod finds only public methods; if none exists it throws NoSuchMethodException.
        Method method = systemClass.getMethod("isAccessoryKeyboardState");
        return (boolean) method.invoke(instance);
    }
}
