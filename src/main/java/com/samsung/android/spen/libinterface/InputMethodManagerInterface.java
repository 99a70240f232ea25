package com.samsung.android.spen.libinterface;

/**
 * Interface for InputMethodManager-related functionality.
 */
public interface InputMethodManagerInterface {
    /**
     * Callers must handle Exception when the state cannot be read.
     */
    boolean isAccessoryKeyboardState() throws Exception;
}
