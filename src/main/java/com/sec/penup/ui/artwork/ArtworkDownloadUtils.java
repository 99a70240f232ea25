/*
 * Holds the download log tag: the class's canonical name, or a fixed fallback when that name is
 * null.
 */
package com.sec.penup.ui.artwork;

public abstract class ArtworkDownloadUtils {
    public static final String TAG;

    static {
        String canonicalName = ArtworkDownloadUtils.class.getCanonicalName();
        TAG = canonicalName == null ? "ArtworkDownloadManager" : canonicalName;
    }
}
