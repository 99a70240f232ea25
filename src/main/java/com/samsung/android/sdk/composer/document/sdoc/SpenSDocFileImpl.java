/*
 * Exposes native file-level operations through a single stateless instance. Every method is native
 * and goes straight to native code with no Java-side checks or error translation. Most calls take
 * an sdoc path and query or change that file's metadata, reminders, favorite flag, encryption and
 * lock status, or named cache. The three trim-cache calls work on a cache directory or take no
 * arguments at all.
 */
package com.samsung.android.sdk.composer.document.sdoc;

import com.samsung.android.sdk.composer.document.sdoc.textspan.SpenTextSpanData;

import java.util.ArrayList;

public final class SpenSDocFileImpl {
    /**
     * The private constructor makes this the only instance, and the class holds no fields, so
     * callers share no Java state through it.
     */
    public static final SpenSDocFileImpl INSTANCE = new SpenSDocFileImpl();

    private SpenSDocFileImpl() {
    }

    public final native boolean SDocFile_checkValidity(String sdocPath);

    /**
     * This method, getCachePath and isCacheAvailable all take the same path, cacheName and option
     * triple, so a given cache is addressed the same way across the three.
     */
    public final native boolean SDocFile_deleteCacheDirectory(String sdocPath, String cacheName, int option);

    public final native String SDocFile_getCachePath(String sdocPath, String cacheName, int option);

    /**
     * The same relative flag appears on getCreatedTime, getModifiedTime, getTitle and
     * getTitleSpan, and it is passed to native code unchanged.
     */
    public final native long SDocFile_getCreatedTime(String sdocPath, boolean relative);

    public final native int SDocFile_getDocumentType(String sdocPath);

    public final native int SDocFile_getFormatVersion(String sdocPath);

    public final native long SDocFile_getModifiedTime(String sdocPath, boolean relative);

    public final native ArrayList<SpenSDocReminderData> SDocFile_getReminderData(String sdocPath);

    public final native String SDocFile_getTitle(String sdocPath, boolean relative);

    public final native ArrayList<SpenTextSpanData> SDocFile_getTitleSpan(String sdocPath, boolean relative);

    public final native long SDocFile_getUncompressedSize(String sdocPath);

    public final native boolean SDocFile_hasUnsavedData(String sdocPath, String password);

    public final native boolean SDocFile_isCacheAvailable(String sdocPath, String cacheName, int option);

    public final native boolean SDocFile_isEncrypted(String sdocPath);

    public final native boolean SDocFile_isFavorite(String sdocPath);

    public final native boolean SDocFile_isLocked(String sdocPath);

    /**
     * isTrimmingCache and stopTrimCache take no arguments, so any trim in progress that they query
     * or stop is tracked outside this Java object.
     */
    public final native boolean SDocFile_isTrimmingCache();

    public final native boolean SDocFile_setFavorite(String sdocPath, boolean favorite);

    public final native boolean SDocFile_setReminderData(String sdocPath, ArrayList<SpenSDocReminderData> reminderDataList);

    public final native boolean SDocFile_stopTrimCache();

    public final native boolean SDocFile_trimCache(String cacheDir, int version, ArrayList<String> filterList);
}
