/*
 * Holds action mode type constants and a default hide duration; the extra floating type uses 99
 * rather than the standard 1.
 */
package com.samsung.android.spen.libsdl;

public class SdlActionMode {
        public static final int TYPE_PRIMARY                  = 0;
        public static final int TYPE_FLOATING                 = 1;
        public static final int TYPE_FLOATING_TW              = 99;
        public static final int DEFAULT_HIDE_DURATION         = -1;
}
