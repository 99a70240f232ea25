/*
 * Groups static native functions that read or write properties of a note file named by its path.
 * They also check validity and remove cache data for that file. No state is held on the Java side;
 * INSTANCE with a private constructor is the only object of this type. Every result comes straight
 * from native code, so Java adds no checks or exceptions.
 */
package com.samsung.android.sdk.pen.worddoc;

public final class SpenWNoteFileImpl {
    /**
     * Only instance, since the constructor is private; all members are static, so it carries no
     * data.
     */
    public static final SpenWNoteFileImpl INSTANCE = new SpenWNoteFileImpl();

    private SpenWNoteFileImpl() {
    }

    /**
     * Each getter takes only the file path and returns the native value as is, with no error
     * conversion here.
     */
    public static final native String WNoteFile_getAppCustomData(String filePath);

    public static final native String WNoteFile_getBodyTextString(String filePath);

    /**
     * Besides the path, this takes an object id and a cache type to select which cached entry's
     * path is returned.
     */
    public static final native String WNoteFile_getCachePath(String filePath, String objectId, int cacheType);

    public static final native long WNoteFile_getCreatedTime(String filePath);

    public static final native long WNoteFile_getDisplayCreatedTime(String filePath);

    public static final native long WNoteFile_getDisplayModifiedTime(String filePath);

    public static final native int WNoteFile_getDocumentType(String filePath);

    public static final native int WNoteFile_getEditableFormatVersion(String filePath);

    public static final native int WNoteFile_getFixedBackgroundTheme(String filePath);

    public static final native String WNoteFile_getFixedFont(String filePath);

    public static final native int WNoteFile_getFixedTextDirection(String filePath);

    public static final native int WNoteFile_getFormatVersion(String filePath);

    public static final native int WNoteFile_getHeight(String filePath);

    public static final native long WNoteFile_getLastModifiedTime(String filePath);

    public static final native long WNoteFile_getLastRecognizedDataModifiedTime(String filePath);

    public static final native int WNoteFile_getMinFormatVersion(String filePath);

    public static final native int WNoteFile_getMinUnknownVersion(String filePath);

    public static final native int WNoteFile_getOrientation(String filePath);

    public static final native String WNoteFile_getOwnerId(String filePath);

    public static final native int WNoteFile_getPageMode(String filePath);

    /**
     * The only function here that takes no file path.
     */
    public static final native int WNoteFile_getSdkFormatVersion();

    public static final native long WNoteFile_getServerCheckPoint(String filePath);

    public static final native int WNoteFile_getWidth(String filePath);

    /**
     * The session id selects which snap-saved data is checked for in the given file.
     */
    public static final native boolean WNoteFile_hasSnapSavedData(String filePath, String sessionId);

    public static final native boolean WNoteFile_isValid(String filePath);

    public static final native boolean WNoteFile_removeAllClosedCache(String filePath);

    public static final native boolean WNoteFile_removeCache(String filePath, String isCleanUp);

    public static final native boolean WNoteFile_removeCacheByName(String filePath, String objectId);

    public static final native boolean WNoteFile_removeCacheDirectory(String filePath, int cacheType);

    /**
     * The list of paths is passed as a single String, not as a collection.
     */
    public static final native boolean WNoteFile_removeClosedCache(String filePath, String filePathList);

    /**
     * Setters return a boolean status and throw nothing here, so callers must check the result
     * themselves.
     */
    public static final native boolean WNoteFile_setAppCustomData(String filePath, String customData);

    public static final native boolean WNoteFile_setDisplayCreatedTime(String filePath, long time);

    public static final native boolean WNoteFile_setDisplayModifiedTime(String filePath, long time);

    public static final native boolean WNoteFile_setDocumentType(String filePath, int type);

    public static final native boolean WNoteFile_setFixedBackgroundTheme(String filePath, int backgroundTheme);

    public static final native boolean WNoteFile_setFixedFont(String filePath, String fontName);

    public static final native boolean WNoteFile_setFixedTextDirection(String filePath, int textDirection);

    public static final native boolean WNoteFile_setOwnerId(String filePath, String ownerId);

    public static final native boolean WNoteFile_setServerCheckPoint(String filePath, long checkPoint);
}
