/*
 * Mirrors SdlActionMode's values but names the extra floating type SEM_TYPE_FLOATING; both use 99
 * for it.
 */
package com.samsung.android.spen.libse;

public class SeActionMode {
    public static final int TYPE_PRIMARY                  = 0;
    public static final int TYPE_FLOATING                 = 1;
    public static final int SEM_TYPE_FLOATING             = 99;
    public static final int DEFAULT_HIDE_DURATION         = -1;

}
