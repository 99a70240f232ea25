/*
 * Holds extra key code constants; SeKeyEvent repeats the same six names and values, so a change
 * here is not reflected there.
 */
package com.samsung.android.spen.libsdl;

public class SdlKeyEvent {
    public static final int KEYCODE_CLIPBOARD             = 1009;
    public static final int KEYCODE_QUESTION              = 1014;
    public static final int KEYCODE_SPEAKER               = 1012;
    public static final int KEYCODE_TEXT                  = 1013;
    public static final int KEYCODE_USER                  = 1015;
    public static final int KEYCODE_WPS_BUTTON            = 1042;

}
