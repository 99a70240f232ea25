package com.samsung.android.spen.libwrapper;

import com.samsung.android.spen.libse.SeActionMode;

/**
 * The action mode types: the platform's floating type and the maker's own floating type.
 */
public class ActionModeWrapper {
    public static final int TYPE_FLOATING = SeActionMode.TYPE_FLOATING;
    public static final int SEM_TYPE_FLOATING = SeActionMode.SEM_TYPE_FLOATING;
}
