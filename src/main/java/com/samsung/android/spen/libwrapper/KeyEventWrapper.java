package com.samsung.android.spen.libwrapper;

import com.samsung.android.spen.libse.SeKeyEvent;

/**
 * The key codes of the maker's keyboards.
 */
public class KeyEventWrapper {
    public static final int KEYCODE_CLIPBOARD = SeKeyEvent.KEYCODE_CLIPBOARD;
}
