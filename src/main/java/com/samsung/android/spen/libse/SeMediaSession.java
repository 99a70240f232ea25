/*
 * Holds a media-button flag whose bit, 0x10000000, differs from SdlMediaSession's 0x1.
 */
package com.samsung.android.spen.libse;

public class SeMediaSession {
    public SeMediaSession() {}

    public static final int FLAG_HANDLES_MEDIA_BUTTONS = 0x10000000;
}
