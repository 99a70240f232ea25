package com.samsung.android.sdk.composer.document;

import android.content.Context;
import android.util.Log;

import com.samsung.android.sdk.composer.document.exception.SpenSDocInvalidPasswordException;
import com.samsung.android.sdk.composer.document.exception.SpenSDocUnsupportedFileException;
import com.samsung.android.sdk.composer.document.exception.SpenSDocUnsupportedVersionException;
import com.samsung.android.sdk.composer.document.textspan.SpenTextSpan;
import com.samsung.android.sdk.composer.document.util.EndTagUtil;
import com.samsung.android.sdk.composer.document.util.LockUtil;
import com.samsung.android.sdk.composer.document.util.LogUtil;
import com.samsung.android.sdk.pen.SpenError;
import com.samsung.android.sdk.pen.document.SpenAlreadyClosedException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Utility class for SDoc file.<br />
 * It can get some information of SDoc files without allocating SDocument.
 * User can only check or update information of SDocument using this class.<p
 * />
 * When deleting cache, flushing cache, trimming cache or saving a file
 * asynchronously, user cannot do any other operations. The operation related to
 * edit file will fail with E_INVALID_STATE error until the operation ends.
 *
 *
 */
public class SpenSDocFile {

    /**
     * Default limit size of cache
     */
    public static final int DEFAULT_CACHE_LIMIT_SIZE = 500 * 1024 * 1024;
    /**
     * Every method in this class is static and works on a path, so it keeps no per-document state
     * between calls.
     */
    private static final String TAG = "SpenSDocFile";

    /**
     * Checks whether the document is valid or not.
     *
     * @param docPath The path of the SDoc.
     *
     * @throws IOException
     * @exception IOException If a disk may be full or file is damaged.
     * @throws SpenSDocUnsupportedVersionException
     * @exception SpenSDocUnsupportedVersionException If user try to open
     *            higher version document.
     * @throws SpenSDocUnsupportedFileException
     * @exception SpenSDocUnsupportedFileException If it does not correspond to
     *            the SDoc file format
     */
    public static void checkValidity(String docPath) throws IOException, SpenSDocUnsupportedFileException, SpenSDocUnsupportedVersionException {
        // checkValidity returns nothing; any invalid result shows up only as one of the exceptions
        // mapped in throwUncheckedException.
        if (!SDocFile_checkValidity(docPath)) {
            throwUncheckedException(SpenError.getError());
        }

        return;
    }

    /**
     * Deletes cache directory of the document.<br />
     * It deletes the cache folder regardless of the cache type and clears the
     * list of files that need to be changed even if cache folder doesn't
     * contain temporary unsaved data.
     *
     * @param context Application's context.
     * @param docPath The path of the SDoc.
     *
     * @throws IOException
     * @exception IOException if a disk may be full or file is damaged.
     */
    public static boolean deleteCacheDirectory(Context context, String docPath) throws IOException {
        // Passing -1 as the cache type is the variant that deletes every cache type. The app's
        // files directory is passed as the root for cache paths.
        boolean result = SDocFile_deleteCacheDirectory(context.getFilesDir().getAbsolutePath(), docPath, -1);

        if (!result) {
            int errorCode = SpenError.getError();
            // This method maps only code 11 to IOException and does not use the shared
            // throwUncheckedException, so unsupported-file and version codes become generic
            // unchecked exceptions here.
            switch (errorCode) {
                // file error
                case 11:
                    throw new IOException();
                default:
                    // If the generic mapper does not throw, result (false) is returned to the
                    // caller.
                    SpenError.ThrowUncheckedException(errorCode);
                    break;
            }
        }

        // On the success path result is always true; a false result can be returned only when the
        // error mapper above does not throw.
        return result;
    }

    /**
     * Deletes cache directory of the document.<br />
     *
     * @param context Application's context.
     * @param docPath The path of the SDoc.
     * @param cacheType Type of cache. Check {@link SpenSDoc#CACHE_TYPE_READ}
     *            and {@link SpenSDoc#CACHE_TYPE_WRITE}.
     *
     * @throws IOException
     * @exception IOException if a disk may be full or file is damaged.
     */
    public static boolean deleteCacheDirectory(Context context, String docPath, int cacheType) throws IOException {
        // The same as the two-argument version, except that the caller chooses the cache type
        // instead of -1.
        boolean result = SDocFile_deleteCacheDirectory(context.getFilesDir().getAbsolutePath(), docPath, cacheType);

        if (!result) {
            int errorCode = SpenError.getError();
            switch (errorCode) {
                // file error
                case 11:
                    throw new IOException();
                default:
                    SpenError.ThrowUncheckedException(errorCode);
                    break;
            }
        }

        return result;
    }

    /**
     * Gets the path of cache for an SDoc file.<br />
     * If the file has not cached, it returns null.
     *
     * @param context Application's context
     * @param docPath Path of the SDOC to get cache
     * @param cacheType Type of cache. Check {@link SpenSDoc#CACHE_TYPE_READ}
     *            and {@link SpenSDoc#CACHE_TYPE_WRITE}.
     * @return Path of cache. If the file has not cached, returns null.
     */
    public static String getCachePath(Context context, String docPath, int cacheType) {
        // A null result means no cache and is returned as is; it is not treated as an error.
        return SDocFile_getCachePath(context.getFilesDir().getAbsolutePath(), docPath, cacheType);
    }

    /**
     * Gets unix time (milliseconds elapsed since January 1, 1970) when the
     * document was created.
     *
     * @param docPath The path of the SDoc.
     * @return The document's created time in unix time.
     *
     * @throws IOException
     * @exception IOException If a disk may be full or file is damaged.
     * @throws SpenSDocUnsupportedVersionException
     * @exception SpenSDocUnsupportedVersionException If user try to open
     *            higher version document.
     * @throws SpenSDocUnsupportedFileException
     * @exception SpenSDocUnsupportedFileException If it does not correspond to
     *            the SDoc file format
     */
    public static long getCreatedTime(String docPath) throws IOException, SpenSDocUnsupportedFileException, SpenSDocUnsupportedVersionException {
        // The one-argument form always asks for the fast path (isFast true).
        long created = SDocFile_getCreatedTime(docPath, true);
        // A time of 0 is the failure sign, so a document whose stored created time really is 0
        // would also be reported as an error.
        if (created == 0) {
            throwUncheckedException(SpenError.getError());
        }

        return created;
    }

    /**
     * Gets unix time (milliseconds elapsed since January 1, 1970) when the
     * document was created.
     *
     * @param docPath The path of the SDoc.
     * @param isFast if true, it will try to get from cache. If false, it will
     *            try to get from file directly.
     * @return The document's created time in unix time.
     *
     * @throws IOException
     * @exception IOException If a disk may be full or file is damaged.
     * @throws SpenSDocUnsupportedVersionException
     * @exception SpenSDocUnsupportedVersionException If user try to open
     *            higher version document.
     * @throws SpenSDocUnsupportedFileException
     * @exception SpenSDocUnsupportedFileException If it does not correspond to
     *            the SDoc file format
     */
    public static long getCreatedTime(String docPath, boolean isFast) throws IOException, SpenSDocUnsupportedFileException, SpenSDocUnsupportedVersionException {
        long created = SDocFile_getCreatedTime(docPath, isFast);
        // The same 0-as-failure rule as the one-argument version.
        if (created == 0) {
            throwUncheckedException(SpenError.getError());
        }

        return created;
    }

    /**
     * Gets the document type.
     *
     * @param docPath The path of the SDoc.
     * @return The document type.
     *            <p />
     *            <ul>
     *            <li>{@link SpenSDoc#TYPE_NORMAL_DOCUMENT}</li>
     *            <li>{@link SpenSDoc#TYPE_LOCK_DOCUMENT}</li>
     *            <li>{@link SpenSDoc#TYPE_TEMPLATE_DOCUMENT}</li>
     *            <li>{@link SpenSDoc#TYPE_DEMO_DOCUMENT}</li>
     *            </ul>
     *
     * @throws IOException
     * @exception IOException If a disk may be full or file is damaged.
     * @throws SpenSDocUnsupportedVersionException
     * @exception SpenSDocUnsupportedVersionException If user try to open
     *            higher version document.
     * @throws SpenSDocUnsupportedFileException
     * @exception SpenSDocUnsupportedFileException If it does not correspond to
     *            the SDoc file format
     */
    public static int getDocumentType(String docPath) throws IOException, SpenSDocUnsupportedFileException, SpenSDocUnsupportedVersionException {
        int docType = SDocFile_getDocumentType(docPath);
        // -1 is the failure sign; any other value, including 0, is returned as the document type.
        if (docType == -1) {
            throwUncheckedException(SpenError.getError());
        }

        return docType;
    }

    /**
     * Gets the version of SDOC format.
     *
     * @param docPath The path of the SDoc.
     * @return The version of the document.
     *
     * @throws IOException
     * @exception IOException If a disk may be full or file is damaged.
     * @throws SpenSDocUnsupportedVersionException
     * @exception SpenSDocUnsupportedVersionException If user try to open
     *            higher version document.
     * @throws SpenSDocUnsupportedFileException
     * @exception SpenSDocUnsupportedFileException If it does not correspond to
     *            the SDoc file format
     */
    public static int getFormatVersion(String docPath) throws IOException, SpenSDocUnsupportedFileException, SpenSDocUnsupportedVersionException {
        int version = SDocFile_getFormatVersion(docPath);
        // -1 is the failure sign for the format version.
        if (version == -1) {
            throwUncheckedException(SpenError.getError());
        }

        return version;
    }

    /**
     * Gets unix time (milliseconds elapsed since January 1, 1970) when the
     * document was modified.
     *
     * @param docPath The path of the SDoc.
     * @return The document's modified time in unix time.
     *
     * @throws IOException
     * @exception IOException If a disk may be full or file is damaged.
     * @throws SpenSDocUnsupportedVersionException
     * @exception SpenSDocUnsupportedVersionException If user try to open
     *            higher version document.
     * @throws SpenSDocUnsupportedFileException
     * @exception SpenSDocUnsupportedFileException If it does not correspond to
     *            the SDoc file format
     */
    public static long getModifiedTime(String docPath) throws IOException, SpenSDocUnsupportedFileException, SpenSDocUnsupportedVersionException {
        long modified = SDocFile_getModifiedTime(docPath, true);
        // As with the created time, 0 can never be returned as a valid modified time.
        if (modified == 0) {
            throwUncheckedException(SpenError.getError());
        }

        return modified;
    }

    /**
     * Gets unix time (milliseconds elapsed since January 1, 1970) when the
     * document was modified.
     *
     * @param docPath The path of the SDoc.
     * @param isFast if true, it will try to get from cache. If false, it will
     *            try to get from file directly.
     * @return The document's modified time in unix time.
     *
     * @throws IOException
     * @exception IOException If a disk may be full or file is damaged.
     * @throws SpenSDocUnsupportedVersionException
     * @exception SpenSDocUnsupportedVersionException If user try to open
     *            higher version document.
     * @throws SpenSDocUnsupportedFileException
     * @exception SpenSDocUnsupportedFileException If it does not correspond to
     *            the SDoc file format
     */
    public static long getModifiedTime(String docPath, boolean isFast) throws IOException, SpenSDocUnsupportedFileException, SpenSDocUnsupportedVersionException {
        long modified = SDocFile_getModifiedTime(docPath, isFast);
        // The same 0-as-failure rule, with the cache or direct read chosen by isFast.
        if (modified == 0) {
            throwUncheckedException(SpenError.getError());
        }

        return modified;
    }

    /**
     * Gets the reminder datas.
     *
     * @param docPath The path of the SDoc to get.
     * @return Reminder data
     *
     * @throws IOException
     * @exception IOException If a disk may be full or file is damaged.
     * @throws SpenSDocUnsupportedVersionException
     * @exception SpenSDocUnsupportedVersionException If user try to open
     *            higher version document.
     * @throws SpenSDocUnsupportedFileException
     * @exception SpenSDocUnsupportedFileException If it does not correspond to
     *            the SDoc file format
     */
    public static ArrayList<SpenSDoc.ReminderData> getReminderData(String docPath) throws IOException, SpenSDocUnsupportedFileException, SpenSDocUnsupportedVersionException {
        ArrayList<SpenSDoc.ReminderData> reminders = SDocFile_getReminderData(docPath);
        // A null list means failure, so a valid document with no reminders has to come back as a
        // non-null list.
        if (reminders == null) {
            throwUncheckedException(SpenError.getError());
        }

        return reminders;
    }

    /**
     * Gets title of the document.<br />
     *
     * @param docPath The path of the SDoc.
     * @return Title of the document or null if it has no title.
     *
     * @throws IOException
     * @exception IOException If a disk may be full or file is damaged.
     * @throws SpenSDocUnsupportedVersionException
     * @exception SpenSDocUnsupportedVersionException If user try to open
     *            higher version document.
     * @throws SpenSDocUnsupportedFileException
     * @exception SpenSDocUnsupportedFileException If it does not correspond to
     *            the SDoc file format
     */
    public static String getTitle(String docPath) throws IOException, SpenSDocUnsupportedFileException, SpenSDocUnsupportedVersionException {
        // The one-argument form always uses the fast path.
        return getTitle(docPath, true);
    }

    /**
     * Gets title of the document.<br />
     *
     * @param docPath The path of the SDoc.
     * @param isFast If there is option to get title fast, it will be faster,
     *            but result might differ from actual data.
     * @return Title of the document or null if it has no title.
     *
     * @throws IOException
     * @exception IOException If a disk may be full or file is damaged.
     * @throws SpenSDocUnsupportedVersionException
     * @exception SpenSDocUnsupportedVersionException If user try to open
     *            higher version document.
     * @throws SpenSDocUnsupportedFileException
     * @exception SpenSDocUnsupportedFileException If it does not correspond to
     *            the SDoc file format
     */
    public static String getTitle(String docPath, boolean isFast) throws IOException, SpenSDocUnsupportedFileException, SpenSDocUnsupportedVersionException {
        String title = SDocFile_getTitle(docPath, isFast);
        // A null title is treated as failure, so in this code a successful call never returns
        // null, whatever the Javadoc says about documents without a title.
        if (title == null) {
            throwUncheckedException(SpenError.getError());
        }

        return title;
    }

    /**
     * Gets title span of the document.<br />
     *
     * @param docPath The path of the SDoc.
     * @return Title span of the document or null if it has no title.
     *
     * @throws IOException
     * @exception IOException If a disk may be full or file is damaged.
     * @throws SpenSDocUnsupportedVersionException
     * @exception SpenSDocUnsupportedVersionException If user try to open
     *            higher version document.
     * @throws SpenSDocUnsupportedFileException
     * @exception SpenSDocUnsupportedFileException If it does not correspond to
     *            the SDoc file format
     */
    public static ArrayList<SpenTextSpan> getTitleSpan(String docPath) throws IOException, SpenSDocUnsupportedFileException, SpenSDocUnsupportedVersionException {
        // The one-argument form always uses the fast path.
        return getTitleSpan(docPath, true);
    }

    /**
     * Gets title span of the document.<br />
     *
     * @param docPath The path of the SDoc.
     * @param isFast If there is option to get title span fast, it will be
     *            faster, but result might differ from actual data.
     * @return Title span of the document or null if it has no title.
     *
     * @throws IOException
     * @exception IOException If a disk may be full or file is damaged.
     * @throws SpenSDocUnsupportedVersionException
     * @exception SpenSDocUnsupportedVersionException If user try to open
     *            higher version document.
     * @throws SpenSDocUnsupportedFileException
     * @exception SpenSDocUnsupportedFileException If it does not correspond to
     *            the SDoc file format
     */
    public static ArrayList<SpenTextSpan> getTitleSpan(String docPath, boolean isFast) throws IOException, SpenSDocUnsupportedFileException, SpenSDocUnsupportedVersionException {
        ArrayList<SpenTextSpan> titleSpan = SDocFile_getTitleSpan(docPath, isFast);
        // Null is treated as failure here too, so a successful call always returns a non-null
        // list.
        if (titleSpan == null) {
            throwUncheckedException(SpenError.getError());
        }

        return titleSpan;
    }

    /**
     * If the document has large objects, such as huge images, it may take more
     * disk space when opening it.<br />
     * If the document is opened, return value may be different from actual
     * size.
     *
     * @param docPath The path of the SDoc.
     * @return The sum of the sizes of the individual compressed files that
     *         comprising the project data, in bytes.
     *         <p />
     *         If it is failed to retrieve, return -1.
     *
     * @throws IOException
     * @exception IOException If a disk may be full or file is damaged.
     * @throws SpenSDocUnsupportedVersionException
     * @exception SpenSDocUnsupportedVersionException If user try to open
     *            higher version document.
     * @throws SpenSDocUnsupportedFileException
     * @exception SpenSDocUnsupportedFileException If it does not correspond to
     *            the SDoc file format
     */
    public static long getUncompressedSize(String docPath) throws IOException, SpenSDocUnsupportedFileException, SpenSDocUnsupportedVersionException {
        long size = SDocFile_getUncompressedSize(docPath);
        // Only -1 is treated as failure; every other value, including 0, is returned as a size in
        // bytes.
        if (size == -1L) {
            throwUncheckedException(SpenError.getError());
        }

        return size;
    }

    /**
     * Checks whether save file is broken(power-off or finishAffinity) or not.
     *
     * @param context Application's context
     * @param docPath Path of the SDOC to check
     * @return If save file is broken, return TRUE. Otherwise return FALSE.
     */
    public static boolean hasUnsavedData(Context context, String docPath) {
        // Cache state is kept under the app's files directory, so these cache queries need a
        // Context to find it.
        return SDocFile_hasUnsavedData(context.getFilesDir().getAbsolutePath(), docPath);
    }

    /**
     * @hide
     * Checks whether cache is available or not.<br />
     * Cache is available only when cache is created and file is not
     * changed.<br />
     *
     * @param context Application's context
     * @param docPath Path of the SDOC to check
     * @param cacheType Type of cache. Check {@link SpenSDoc#CACHE_TYPE_READ}
     *            and {@link SpenSDoc#CACHE_TYPE_WRITE}.
     * @return If cache is available, return TRUE. Otherwise return FALSE.
     */
    public static boolean isCacheAvailable(Context context, String docPath, int cacheType) {
        // The cacheType value is passed to native code unchecked.
        return SDocFile_isCacheAvailable(context.getFilesDir().getAbsolutePath(), docPath, cacheType);
    }

    /**
     * Checks whether the document is encrypted or not.<br />
     *
     * @param docPath The path of the SDoc.
     * @return If the document is encrypted, returns true. Otherwise returns
     *         false.
     */
    public static boolean isEncrypted(String docPath) {
        // No error path here; a native false is returned as is, so a missing file and an
        // unencrypted file look the same.
        return SDocFile_isEncrypted(docPath);
    }

    /**
     * Checks whether the document is marked as favorite or not.
     *
     * @param docPath The path of the SDoc.
     * @return True if the document is marked as favorite. Otherwise false.
     */
    public static boolean isFavorite(String docPath) {
        return SDocFile_isFavorite(docPath);
    }

    /**
     * Checks whether the document is locked or not.
     * This method will scan a document even though the document type is not
     * locked document
     *
     * @param docPath The path of the SDoc.
     * @return If the document is locked document, returns true. Otherwise
     *         returns false.
     */
    public static boolean isLocked(String docPath) {
        return SDocFile_isLocked(docPath);
    }

    /**
     * Checks whether another instance is trimming the cache or not.<br />
     * Trim cache only works if there is no instance open so that the openable
     * status of an instance is same regardless of when it opened.<br />
     * {@link #stopTrimCache()} will not be effective when user is trimming
     * cache.
     *
     * @return true if another instance is trimming the cache
     *         <p />
     *         false otherwise
     */
    public static boolean isTrimmingCache() {
        // This is a process-wide query with no path; it reports whether any trim is running.
        return SDocFile_isTrimmingCache();
    }

    /**
     * This API locks the sdoc file and add file end tag information.
     *
     * @param docPath
     * @param password If set, scramble is used. If unset, just fill up
     *            reserved area.
     * @throws IllegalArgumentException
     *             <p>
     *             if [docPath, password] is null
     *             </p>
     * @throws SpenSDocUnsupportedVersionException
     * @exception SpenSDocUnsupportedVersionException If user try to open
     *            higher version document.
     * @throws SpenSDocUnsupportedFileException
     * @exception SpenSDocUnsupportedFileException If it does not correspond to
     *            the SDoc file format
     * @throws IllegalStateException
     *             <p>
     *             if the document is already locked.
     *             </p>
     * @throws IOException
     *             <p>
     *             if docPath is invalid
     *             </p>
     */
    public static void lock(final String docPath, final String password) throws IOException, SpenSDocUnsupportedFileException, SpenSDocUnsupportedVersionException {
        Log.d(TAG, "lock()");
        // An empty password is allowed and leads to a different encryption mode in LockUtil; only
        // null is rejected.
        if (docPath == null || password == null) {
            // password can be empty
            // but not be null
            throw new IllegalArgumentException("lock() - invalid argument");
        }

        // The existence check gives a clear IOException before the end-tag parser opens the file.
        if (!new File(docPath).exists()) {
            throw new IOException("lock() - the file isn't exist." + "[" + LogUtil.logPath(docPath) + "]");
        }

        // set end tag information in .SDOC file
        EndTagUtil endTagUtil = new EndTagUtil(null);
        // when locking .sdoc, must set when file with no end tag.
        endTagUtil.parse(docPath, true);
        // Document type 0 is the only state accepted for locking, and locking sets it to 1; unlock
        // checks for that same value.
        final int docType = endTagUtil.getDocumentType();
        if (docType != 0) {
            throw new IllegalStateException("lock() - the file" + "[" + LogUtil.logPath(docPath) + "]" + " is locked already.");
        }

        // The end tag must be rewritten before encryption. If encryption fails after this, the
        // file is left marked as locked but not encrypted.
        endTagUtil.setDocumentType(1);
        // The created and modified times are written back unchanged, so locking keeps the original
        // timestamps.
        endTagUtil.setCreatedTime(endTagUtil.getCreatedTime());
        endTagUtil.setModifiedTime(endTagUtil.getModifiedTime());
        endTagUtil.update(docPath);

        // encrypt sdoc file
        // set reserved area or scramble according to password
        LockUtil.encrypt(docPath, password);
    }

    /**
     * Set favorite to the document.
     *
     * @param docPath The path of the SDoc.
     * @param isFavorite true if set as favorite, otherwise false.
     *
     * @throws IOException
     * @exception IOException If a disk may be full or file is damaged.
     * @throws SpenSDocUnsupportedVersionException
     * @exception SpenSDocUnsupportedVersionException If user try to open
     *            higher version document.
     * @throws SpenSDocUnsupportedFileException
     * @exception SpenSDocUnsupportedFileException If it does not correspond to
     *            the SDoc file format
     */
    public static void setFavorite(String docPath, boolean isFavorite) throws IOException, SpenSDocUnsupportedFileException, SpenSDocUnsupportedVersionException {
        // Failure can only be seen by checking the boolean result; setFavorite returns nothing on
        // success.
        if (!SDocFile_setFavorite(docPath, isFavorite)) {
            throwUncheckedException(SpenError.getError());
        }

        return;
    }

    /**
     * Set reminder datas.
     *
     * @param docPath The path of the SDoc to set.
     * @param reminder Reminder data
     *
     * @throws IOException
     * @exception IOException If a disk may be full or file is damaged.
     * @throws SpenSDocUnsupportedVersionException
     * @exception SpenSDocUnsupportedVersionException If user try to open
     *            higher version document.
     * @throws SpenSDocUnsupportedFileException
     * @exception SpenSDocUnsupportedFileException If it does not correspond to
     *            the SDoc file format
     */
    public static void setReminderData(String docPath, ArrayList<SpenSDoc.ReminderData> reminder) throws IOException, SpenSDocUnsupportedFileException, SpenSDocUnsupportedVersionException {
        // The reminder list is passed to native code as given; a null list is not rejected here.
        if (!SDocFile_setReminderData(docPath, reminder)) {
            throwUncheckedException(SpenError.getError());
        }

        return;
    }

    /**
     * Stops trimming cache.
     */
    public static void stopTrimCache() {
        // Unlike the path-based methods, this uses SpenError's generic mapping, so a file error
        // here is not turned into IOException.
        if (!SDocFile_stopTrimCache()) {
            SpenError.ThrowUncheckedException(SpenError.getError());
        }

        return;
    }

    /**
     * Shared mapping for path-based calls: 11 becomes IOException, 12 the unsupported version
     * exception, 13 the unsupported file exception, 19 an already-closed exception, and anything
     * else goes to SpenError.
     */
    private static void throwUncheckedException(int errorCode) throws IOException, SpenSDocUnsupportedFileException, SpenSDocUnsupportedVersionException {
        switch (errorCode) {
            // file error
            case 11:
                throw new IOException();
            // unsupported type
            case 13:
                throw new SpenSDocUnsupportedFileException("E_UNSUPPORTED_TYPE : It does not correspond to the SDoc file format");
            // unsupported version
            case 12:
                throw new SpenSDocUnsupportedVersionException("E_UNSUPPORTED_VERSION : code version can note support this file");
            // already closed
            case 19:
                throw new SpenAlreadyClosedException("SpenSDocFile is already closed");
            // If SpenError.ThrowUncheckedException does not throw, the caller goes on and returns
            // the failure value from native code (0, -1 or null).
            default:
                SpenError.ThrowUncheckedException(errorCode);
                break;
        }
    }

    /**
     * Requests deleting files that are older until the cache folder size is
     * under the limit size.<br />
     * The maximum of the limit size is 500MB.<br />
     * This method could not cancel by user.<br />
     * User should call {@link #stopTrimCache()} to stop deleting operation.
     * <p />
     * If other instance is running at the same time, this method fails.
     *
     * @param context Application's context
     * @param limitSize Size limit of cache folder. The minimum of limit size is
     *            0. If there is no limitation, use
     *            {@link SpenSDocFile#DEFAULT_CACHE_LIMIT_SIZE}
     */
    public static void trimCache(Context context, int limitSize) {
        // Equivalent to trimming with no paths excluded from deletion.
        trimCache(context, limitSize, null);
    }

    /**
     * Requests deleting files that are older until the cache folder size is
     * under the limit size.<br />
     * The maximum of the limit size is 500MB.<br />
     * This method could not cancel by user.<br />
     * User should call {@link #stopTrimCache()} to stop deleting operation.
     * <p />
     * If other instance is running at the same time, this method fails.
     *
     * @param context Application's context
     * @param limitSize Size limit of cache folder. The minimum of limit size is
     *            0. If there is no limitation, use
     *            {@link SpenSDocFile#DEFAULT_CACHE_LIMIT_SIZE}
     * @param exceptPath List of paths that should not delete even though it is
     *            older than other caches.
     */
    public static void trimCache(Context context, int limitSize, ArrayList<String> exceptPath) {
        // limitSize is not checked against the documented 0 to 500MB range here. Failures,
        // including another instance already trimming, go through SpenError's generic mapping.
        if (!SDocFile_trimCache(context.getFilesDir().getAbsolutePath(), limitSize, exceptPath)) {
            SpenError.ThrowUncheckedException(SpenError.getError());
        }

        return;
    }

    /**
     * This API unlocks the locked sdoc file.
     *
     * @param docPath
     * @param password could be empty.
     * @throws IllegalArgumentException if docPath is null
     *
     * @throws SpenSDocUnsupportedVersionException
     * @exception SpenSDocUnsupportedVersionException If user try to open
     *            higher version document.
     * @throws SpenSDocInvalidPasswordException
     * @exception SpenSDocInvalidPasswordException If invalid password or file
     *            was encrypted.
     * @throws IOException
     * @exception IOException If a disk may be full, permission denied or file
     *            is damaged.
     * @throws SpenSDocUnsupportedFileException
     * @exception SpenSDocUnsupportedFileException If it does not correspond to
     *            the SDoc file format
     */
    public static void unlock(final String docPath, final String password) throws IOException, SpenSDocUnsupportedFileException, SpenSDocUnsupportedVersionException, SpenSDocInvalidPasswordException {
        Log.d(TAG, "unlock()");
        // Only docPath is required. A null password reaches LockUtil.decrypt, and only when the
        // end tag says the file is encrypted.
        if (docPath == null) {
            // password can be empty
            throw new IllegalArgumentException("lock() - invalid argument");
        }

        if (!new File(docPath).exists()) {
            throw new IOException("unlock() - the file isn't exist." + "[" + LogUtil.logPath(docPath) + "]");
        }

        // set end tag information in .SDOC file
        EndTagUtil endTagUtil = new EndTagUtil(null);
        endTagUtil.parse(docPath, true);
        final int docType = endTagUtil.getDocumentType();
        // Only document type 1, the value lock writes, can be unlocked; any other type throws
        // before the file is changed.
        if (docType != 1) {
            throw new IllegalStateException("lock() - the file" + "[" + LogUtil.logPath(docPath) + "]" + " is not locked.");
        }

        // de-obfuscate sdoc file
        if (endTagUtil.isEncrypted()) {
            LockUtil.decrypt(docPath, password);
        }
        // The encryption info is removed after decrypt succeeds. A wrong password throws from
        // decrypt, and the end tag stays unchanged.
        endTagUtil.removeEncryptionInfo();

        endTagUtil.setDocumentType(0);
        endTagUtil.setCreatedTime(endTagUtil.getCreatedTime());
        endTagUtil.setModifiedTime(endTagUtil.getModifiedTime());
        // The start position is reset against the file before update writes the end tag back, so
        // the end tag matches the decrypted content.
        endTagUtil.resetStartPosition(docPath);
        endTagUtil.update(docPath);
    }

    private static native int SDocFile_getDocumentType(String docPath);

    private static native ArrayList<SpenSDoc.ReminderData> SDocFile_getReminderData(String docPath);

    private static native boolean SDocFile_setFavorite(String docPath, boolean isFavorite);

    private static native boolean SDocFile_setReminderData(String docPath, ArrayList<SpenSDoc.ReminderData> reminder);

    /**
     * cacheMainPath is the app files directory that the public wrappers supply from the Context.
     */
    private static native String SDocFile_getCachePath(String cacheMainPath, String docPath, int cacheType);

    private static native boolean SDocFile_deleteCacheDirectory(String cacheMainPath, String docPath, int cacheType);

    private static native boolean SDocFile_isCacheAvailable(String cacheMainPath, String docPath, int cacheType);

    private static native boolean SDocFile_hasUnsavedData(String cacheMainPath, String docPath);

    private static native long SDocFile_getCreatedTime(String docPath, boolean isFast);

    private static native String SDocFile_getTitle(String docPath, boolean isFast);

    private static native ArrayList<SpenTextSpan> SDocFile_getTitleSpan(String docPath, boolean isFast);

    private static native long SDocFile_getModifiedTime(String docPath, boolean isFast);

    private static native int SDocFile_getFormatVersion(String docPath);

    private static native long SDocFile_getUncompressedSize(String docPath);

    private static native boolean SDocFile_checkValidity(String docPath);

    private static native boolean SDocFile_trimCache(String cacheMainPath, int limitSize, ArrayList<String> exceptPath);

    private static native boolean SDocFile_stopTrimCache();

    private static native boolean SDocFile_isTrimmingCache();

    private static native boolean SDocFile_isFavorite(String docPath);

    private static native boolean SDocFile_isEncrypted(String docPath);

    private static native boolean SDocFile_isLocked(String docPath);
}
