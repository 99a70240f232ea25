/*
 * Holds a media session flag whose value, 0x1, differs from SeMediaSession's.
 */
package com.samsung.android.spen.libsdl;

public class SdlMediaSession {
    public SdlMediaSession() {}

    public static final int FLAG_HANDLES_MEDIA_BUTTONS = 0x1;
}
