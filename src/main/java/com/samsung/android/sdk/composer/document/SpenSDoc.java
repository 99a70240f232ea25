package com.samsung.android.sdk.composer.document;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;

import com.samsung.android.sdk.composer.document.exception.SpenExceedImageLimitException;
import com.samsung.android.sdk.composer.document.exception.SpenExceedTextLimitException;
import com.samsung.android.sdk.composer.document.exception.SpenSDocCancelException;
import com.samsung.android.sdk.composer.document.exception.SpenSDocInvalidPasswordException;
import com.samsung.android.sdk.composer.document.exception.SpenSDocUnsupportedFileException;
import com.samsung.android.sdk.composer.document.exception.SpenSDocUnsupportedVersionException;
import com.samsung.android.sdk.composer.document.util.EndTagUtil;
import com.samsung.android.sdk.composer.document.util.LockUtil;
import com.samsung.android.sdk.composer.document.util.LogUtil;
import com.samsung.android.sdk.pen.SpenError;
import com.samsung.android.sdk.pen.document.SpenAlreadyClosedException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The SpenSDoc class provides interfaces to save and load documents encapsulating logical content and simple edit
 * operations to manipulate the content.
 */

public class SpenSDoc {
    private static final String TAG = "SpenSDoc";

    public static class ReminderData {
        public String reminderUUID = null;
        public long time = 0;
    }

    public static class SearchData {
        public static final int CONTENT_TYPE = 0;
        public static final String CONTENT_TYPE_TEXTBOX = "textbox";
        public static final String CONTENT_TYPE_STROKE = "stroke";

        public boolean hasVisualCue = false;
        public Rect rect = null;
        public String text = null;
        public String filePath = null;
        public int pageWidth = 0;
        public HashMap<Integer, String> customData = null;
    }

    public static class CursorInfo {
        public int index;
        public int pos;

        public CursorInfo() {
        }

        public CursorInfo(int index, int pos) {
            this.index = index;
            this.pos = pos;
        }
    }

    public static class UpdateInfo {
        public SpenContentBase content;
        public int index;
        public int before;
        public int type;
        public int start;
        public int count;
    }

    public interface ContentEventListener {
        public static final int CHANGED_CONTENT = 0;
        public static final int CHANGED_TASK = 1;
        public static final int CHANGED_TEXT = 2;
        public static final int CHANGED_SPAN = 3;

        void onThumbnailAddable(SpenSDoc sDoc, boolean isAddable);

        void onContentAdded(SpenSDoc sDoc,
                            ArrayList<SpenContentBase> contentList,
                            ArrayList<Integer> indexList);

        void onContentRemoved(SpenSDoc sDoc,
                              ArrayList<SpenContentBase> contentList,
                              ArrayList<Integer> indexList);

        void onContentChanged(SpenSDoc sDoc,
                              ArrayList<UpdateInfo> updateInfoList);
    }

    public interface ContentTextChangedListener {
        void onExceedSDocTitleLimit(SpenSDoc sDoc, SpenContentText textBox, boolean isExceed);

        void onExceedSDocTextLimit(SpenSDoc sDoc, SpenContentText textBox, boolean isExceed);
    }

    /**
     * -1 means no native document is open. Every native call passes this handle, and close,
     * discard and finalize reset it to -1 after releasing it.
     */
    private int                     mHandle = -1;
    /**
     * Document-type codes, compared against the value from EndTagUtil and SDoc_getDocumentType.
     */
    private final static int        UNLOCKED_SDOC = 0;
    private final static int        LOCKED_SDOC = 1;
    private final static int        LOCKED_SPD = 2;
    private final static int        LOCKED_SNB = 3;
    private final static int        LOCKED_TMEMO = 4;
    /**
     * Value a caller must pass to confirm that a locked document may be opened.
     */
    private final static String     EXTRA_VALUE_LOCK_CONFIRMED = "CONFIRMED_PASSWORD";
    private final String            SDOC_TEMP_PATH = "/SPenSDK30/SdocTemp";

    private String                  mTempFilePath = null;
    private String                  mTempDirPath = null;

    private SpenSDoc() {
    }

    /**
     * Creates new instance of SpenSDoc and load the SDoc file.
     *
     * @param context
     *            Context object.
     * @param fileFullPath
     *            The full path for SDoc file to be loaded.
     * @param lockedFilePassword
     *            The password when open locked file.
     * @param mode
     *            The opening mode.
     * @throws SpenSDocUnsupportedFileException
     *             if the file is not an SDoc file.<br>
     * @throws SpenSDocInvalidPasswordException
     *             if the password is incorrect.<br>
     * @throws IOException
     *             if loading is failed.<br>
     */
    public SpenSDoc(Context context, String fileFullPath, String lockedFilePassword, int mode)
            throws SpenSDocUnsupportedFileException,
            SpenSDocInvalidPasswordException,
            SpenSDocUnsupportedVersionException,
            IOException {
        Log.d(TAG, "SpenSDoc5() - fileFullPath = [" + LogUtil.logPath(fileFullPath) + "], mode = [" + mode + "]");
        // Passes EXTRA_VALUE_LOCK_CONFIRMED itself as the confirmation value, so a locked file can
        // be opened here with only its password.
        init(context, fileFullPath, EXTRA_VALUE_LOCK_CONFIRMED, lockedFilePassword, false, mode);
    }

    private SpenSDoc(Context context) throws IOException {
        Log.d(TAG, "SpenSDoc1()");
    }

    /**
     * Creates new instance of SpenSDoc and load the SDoc file.
     *
     * @param context
     *            Context object.
     * @param fileFullPath
     *            The full path for SDoc file to be loaded.
     * @param lockedFilePassword
     *            The confirmation value required to open a locked file.
     * @param password
     *            The password when open locked file.
     * @throws SpenSDocInvalidPasswordException
     *             if the password is incorrect.<br>
     * @throws IOException
     *             if loading is failed.<br>
     */
    public SpenSDoc(Context context, String fileFullPath, String lockedFilePassword, String password)
            throws IOException,
            SpenSDocUnsupportedFileException,
            SpenSDocInvalidPasswordException,
            SpenSDocUnsupportedVersionException,
            SpenSDocInvalidPasswordException,
            IOException {
        Log.d(TAG, "SpenSDoc2() - fileFullPath = [" + LogUtil.logPath(fileFullPath) + "], ["
                + (lockedFilePassword != null) + "]");
        init(context, fileFullPath, lockedFilePassword, password, false, 0);
    }

    /**
     * Creates new instance of SpenSDoc and load the SDoc file.
     *
     * @param context
     *            Context object.
     * @param fileFullPath
     *            The full path for SDoc file to be loaded.
     * @param lockFilePassword
     *            The confirmation value required to open a locked file.
     * @param password
     *            The password when open locked file.
     * @param restoreUnsavedData
     *            If true, restore unsaved data.
     * @throws SpenSDocUnsupportedFileException
     *             if the file is not an SDoc file.<br>
     * @throws SpenSDocInvalidPasswordException
     *             if the password is incorrect.<br>
     * @throws IOException
     *             if loading is failed.<br>
     */
    public SpenSDoc(Context context, String fileFullPath, String lockFilePassword, String password,
            boolean restoreUnsavedData)
            throws SpenSDocUnsupportedFileException,
            SpenSDocInvalidPasswordException,
            SpenSDocUnsupportedVersionException,
            IOException {
        Log.d(TAG, "SpenSDoc3() - fileFullPath = [" + LogUtil.logPath(fileFullPath) + "], ["
                + (lockFilePassword != null) + "], restoreUnsavedData = [" + restoreUnsavedData + "]");
        init(context, fileFullPath, lockFilePassword, password, restoreUnsavedData, 0);
    }

    /**
     * Creates new instance of SpenSDoc and load the SDoc file.
     *
     * @param context
     *            Context object.
     * @param fileFullPath
     *            The full path for SDoc file to be loaded.
     * @param lockFilePassword
     *            The confirmation value required to open a locked file.
     * @param password
     *            The password when open locked file.
     * @param mode
     *            The opening mode.
     * @throws SpenSDocUnsupportedFileException
     *             if the file is not an SDoc file.<br>
     * @throws SpenSDocInvalidPasswordException
     *             if the password is incorrect.<br>
     * @throws IOException
     *             if loading is failed.<br>
     */
    public SpenSDoc(Context context, String fileFullPath, String lockFilePassword, String password,
            int mode)
            throws SpenSDocUnsupportedFileException,
            SpenSDocInvalidPasswordException,
            SpenSDocUnsupportedVersionException,
            IOException {
        Log.d(TAG, "SpenSDoc4() - fileFullPath = [" + LogUtil.logPath(fileFullPath) + "], ["
                + (lockFilePassword != null) + "], mode = [" + mode + "]");
        init(context, fileFullPath, lockFilePassword, password, false, mode);
    }

    private SpenSDoc(Context context, String fileFullPath, String password, boolean restoreUnsavedData, int mode) {
        Log.d(TAG, "SpenSDoc0() start!, fileFullPath = [" + LogUtil.logPath(fileFullPath)
                + "], [" + (password != null)
                + "], restoreUnsavedData = [" + restoreUnsavedData + "]"
                + " mode = [" + mode + "]");

        // This constructor opens the path directly, with none of the lock or decryption handling
        // in init. A failed open is raised as an unchecked SpenError exception.
        mHandle = SDoc_init(context.getFilesDir().getAbsolutePath(), fileFullPath, password, restoreUnsavedData, mode);
        if (mHandle == -1) {
            SpenError.ThrowUncheckedException(SpenError.getError());
        }
    }

    /**
     * Shared by the public constructors. It validates and decrypts the file if needed, opens it
     * natively, deletes any temporary copy, and then turns a failed open into a typed exception.
     */
    private void init(Context context, String fileFullPath, String lockedFilePassword,
            String password, boolean restoreUnsavedData, int mode)
            throws SpenSDocUnsupportedFileException,
            SpenSDocInvalidPasswordException,
            SpenSDocUnsupportedVersionException,
            IOException
    {
        Log.d(TAG, "init() - fileFullPath = [" + LogUtil.logPath(fileFullPath) + "], [" + (lockedFilePassword != null)
                + "], mode = [" + mode + "]");

        // The temporary directory sits under the app's internal files directory, so decrypted
        // copies never leave app-private storage.
        mTempDirPath = context.getFilesDir().getAbsolutePath() + SDOC_TEMP_PATH;
        preConstruct(fileFullPath, lockedFilePassword, password);
        // When preConstruct decrypted a locked file, the native layer opens the decrypted
        // temporary copy instead of the path the caller gave.
        String realFilePath = mTempFilePath != null ? mTempFilePath : fileFullPath;
        mHandle = SDoc_init(context.getFilesDir().getAbsolutePath(), realFilePath, lockedFilePassword,
                restoreUnsavedData, mode);

        // Runs before the error check so the decrypted temporary copy is deleted whether SDoc_init
        // succeeded or failed. The same instance may then reuse mTempFilePath.
        postConstruct();

        // Native error codes map to checked exceptions: 11 to IOException, 12 to an unsupported
        // version and 13 to an unsupported file type. 19 becomes SpenAlreadyClosedException, and
        // any other code goes to SpenError as an unchecked exception.
        if (mHandle == -1) {
            switch (SpenError.getError()) {
            case 11:
                throw new IOException();
            case 19:
                throw new SpenAlreadyClosedException("SpenSDoc(" + this + ") is already closed");
            case 12:
                throw new SpenSDocUnsupportedVersionException(
                        "E_UNSUPPORTED_VERSION : It can not support SDoc version");
            case 13:
                throw new SpenSDocUnsupportedFileException(
                        "E_UNSUPPORTED_TYPE : It does not correspond to the SDoc file format");
            default:
                SpenError.ThrowUncheckedException(SpenError.getError());
            }
        }
    }

    /**
     * Checks a file before the native layer opens it. A missing file counts as a new document and
     * passes unchecked. A file whose end tag marks it LOCKED_SDOC must come with the confirmation
     * value in the second argument. If it is also encrypted, it must have a non-empty key in the
     * third argument and is decrypted into mTempFilePath. As init calls it, the second argument
     * receives init's lockedFilePassword and the third receives init's password.
     */
    private void preConstruct(String fileFullPath, String password, String lockedFilePassword)
            throws IOException,
            SpenSDocUnsupportedVersionException,
            SpenSDocUnsupportedFileException,
            SpenSDocInvalidPasswordException
    {
        Log.d(TAG, "preConstruct()");

        File file = new File(fileFullPath);
        if (!file.exists()) {
            Log.d(TAG, "preConstruct() - new");
            // Do nothing because it's new file.
        } else {
            EndTagUtil endTagUtil = new EndTagUtil(null);
            endTagUtil.parse(fileFullPath, true);

            Log.d(TAG, "preConstruct() - ct = " + endTagUtil.getCreatedTime() + ", mt = "
                    + endTagUtil.getModifiedTime());

            int type = endTagUtil.getDocumentType();
            if (type != LOCKED_SDOC) {
                Log.d(TAG, "preConstruct() - normal");
            } else {
                Log.d(TAG, "preConstruct() - Locked file [" + endTagUtil.getDocumentType() + "], ["
                        + endTagUtil.getCurrentFormatVersion() + "], ["
                        + endTagUtil.isEncrypted() + "]");
                // A locked document is refused unless the caller passes exactly
                // EXTRA_VALUE_LOCK_CONFIRMED. A null value is refused as well.
                if (password == null || !password.equals(EXTRA_VALUE_LOCK_CONFIRMED)) {
                    throw new SpenSDocInvalidPasswordException(
                            "preConstruct() - open locked file without confirmation");
                }
                // A locked but unencrypted file needs no decryption, so it is opened in place with
                // no temporary copy.
                if (endTagUtil.isEncrypted()) {
                    if (lockedFilePassword == null || lockedFilePassword.isEmpty()) {
                        throw new SpenSDocInvalidPasswordException(
                                "preConstruct() - open locked file with no password");
                    }

                    // The directory must exist before the temporary path below is written into it.
                    checkTempDirectory();
                    // The name is built from the file name without its extension plus the current
                    // time in milliseconds. For example "/x/notes/memo.sdoc" becomes mTempDirPath
                    // + "/memo_1700000000000.tmp". The path must contain a '.' after its last '/';
                    // otherwise substring receives bad bounds and throws.
                    mTempFilePath = mTempDirPath
                            + fileFullPath.substring(fileFullPath.lastIndexOf("/"), fileFullPath.lastIndexOf("."))
                            + "_" + System.currentTimeMillis() + ".tmp";

                    LockUtil.decrypt(fileFullPath, mTempFilePath, lockedFilePassword);

                    // If decryption leaves no output file, the key is treated as wrong.
                    File tmpFile = new File(mTempFilePath);
                    if (!tmpFile.exists()) {
                        throw new SpenSDocInvalidPasswordException(
                                "preConstruct() - fail to unlock file");
                    }

                    // Output that decrypts but does not parse as an SDoc also means a wrong key.
                    // That output is deleted so it does not linger in the temporary directory, and
                    // the error is reported as an invalid password.
                    EndTagUtil internalEndTagUtil = new EndTagUtil(null);
                    boolean parsed = false;
                    try {
                        internalEndTagUtil.parse(mTempFilePath, true);
                        parsed = true;
                    } catch (SpenSDocUnsupportedFileException ce) {    // decrypt is fail
                        if (!tmpFile.delete()) {
                            Log.d(TAG, "preConstruct() - fail to delete temporary file.");
                        }
                        throw new SpenSDocInvalidPasswordException(
                                "preConstruct() - decrypt fail. [" + endTagUtil.getCurrentFormatVersion() + "]");
                    } finally {
                        if (!parsed) {
                            postConstruct();
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes the decrypted temporary copy and clears mTempFilePath. A failed delete is only
     * logged.
     */
    private void postConstruct() {
        if (mTempFilePath != null) {
            File file = new File(mTempFilePath);
            if (file.exists()) {
                if (!file.delete()) {
                    Log.d(TAG, "load() - fail to delete temporary file.");
                }
            }
            mTempFilePath = null;
        }
    }

    private void checkTempDirectory() throws IOException {
        // Locks on the class so that instances creating the shared directory at the same moment do
        // not race between exists() and mkdir(). mkdir creates only the last level, so the parent
        // files directory must already exist.
        synchronized (SpenSDoc.class) {
            File tmpDir = new File(mTempDirPath);
            if (!tmpDir.exists()) {
                if (!tmpDir.mkdir()) {
                    Log.e(TAG, "Fail to create temp directory.");
                    throw new IOException("Fail to create temp directory.");
                }
            }
        }
    }

    /**
     * Deletes depth-first, because a directory can be deleted only once it is empty. It stops at
     * the first entry that cannot be deleted.
     */
    private static void deleteFile(File file) throws IOException {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    deleteFile(f);
                }
            }
        }
        if (!file.delete()) {
            throw new IOException("Fail to delete [" + LogUtil.logPath(file.getPath()) + "]");
        }
    }

    /**
     * Replaces destFile with originFile even when destFile already exists. The old destination is
     * first moved aside to a timestamped .tmp name, the origin is renamed into place, and only
     * then is the moved-aside copy removed. A null argument or identical paths return without
     * doing anything.
     */
    private static void forceRenameTo(String originFile, String destFile) throws IOException {
        if (originFile == null || destFile == null) {
            Log.e(TAG, "forceRenameTo() - Invalid argument.");
            return;
        } else if (originFile.equals(destFile)) {
            Log.i(TAG, "forceRenameTo() - cur path is same as new path. ["
                    + LogUtil.logPath(originFile) + "]");
            return;
        }

        File origin = new File(originFile);
        if (!origin.exists()) {
            throw new IOException("forceRenameTo() - Fail to get current path File. ["
                    + LogUtil.logPath(originFile) + "]");
        }

        String tmpFile = destFile + "_" + System.currentTimeMillis() + ".tmp";
        File tmp = new File(tmpFile);
        File dest = new File(destFile);
        if (dest.exists()) {
            // If the origin rename below fails after this step, the old destination stays under
            // the .tmp name and is not moved back.
            if (!dest.renameTo(tmp)) {
                throw new IOException("forceRenameTo() - Cannot rename origin dest file ["
                        + LogUtil.logPath(destFile) + "] to [" + LogUtil.logPath(tmpFile) + "]");
            }
        }

        if (!origin.renameTo(dest)) {
            throw new IOException("forceRenameTo() - Cannot rename temp file ["
                    + LogUtil.logPath(originFile) + "] to [" + LogUtil.logPath(destFile) + "]");
        }

        if (tmp.exists()) {
            deleteFile(tmp);
        }
    }

    /**
     * Appends the SpenContent to the end of SpenContentList.
     *
     * @param content
     *            the SpenContent to be appended.
     *
     * @see #insertContent
     */
    /*
     * It is 20 when the thumbnail count has reached the maximum.
     * It is 21 when the text count has reached the maximum.
     */
    public void appendContent(SpenContentBase content) throws SpenExceedImageLimitException,
            SpenExceedTextLimitException {
        // 20 means the thumbnail count is at its maximum and 21 means the text count is at its
        // maximum. Other codes are raised unchecked.
        if (!SDoc_appendContent(mHandle, content)) {
            int error = SpenError.getError();
            if (error == 20) {
                throw new SpenExceedImageLimitException("Exceed image limit");
            } else if (error == 21) {
                throw new SpenExceedTextLimitException("Exceed text limit");
            }
            throwUncheckedException(SpenError.getError());
        }
    }

    /**
     * Backups the contents in the SpenContentList.<br>
     *
     * @param content_list
     *            the list of contents to be backed up.
     * @param content_dir
     *            the folder for the backup operation.
     *
     * @see #restoreContentList
     */
    public void backupContentList(ArrayList<SpenContentBase> content_list, String content_dir)
            throws IOException {
        if (!SDoc_backupContentList(mHandle, content_list, content_dir)) {
            int error = SpenError.getError();
            switch (error) {
            case 11:
                throw new IOException();
            default:
                throwUncheckedException(error);
                break;
            }
        }
    }

    public boolean beginTransaction() {
        return SDoc_beginTransaction(mHandle);
    }

    /**
     * -1 from the native layer means failure and is raised as an unchecked exception. Any other
     * value is the new id.
     */
    public int bindFile(int documentId) {
        int newId = SDoc_bindFile2(mHandle, documentId);
        if (newId == -1) {
            throwUncheckedException(SpenError.getError());
        }
        return newId;
    }

    /*
     * Returns the internal document id for the file.<br>
     */
    public int bindFile(String file) throws IOException {
        // Returns the native document id for the file. On failure, -1 with error 11 becomes an
        // IOException.
        int documentId = SDoc_bindFile1(mHandle, file);
        if (documentId == -1) {
            int error = SpenError.getError();
            switch (error) {
            case 11:
                throw new IOException();
            default:
                throwUncheckedException(error);
                break;
            }
        }
        return documentId;
    }

    public void clearAllBoundFiles() {
        if (!SDoc_clearAllBoundFiles(mHandle)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    /**
     * Clears the changed flag of the SpenSDoc. <br>
     * <br>
     * The changed flag is to check whether contents in the SpenSDoc is modified or not. <br>
     *
     * @see #isContentChanged
     * @see #isContentChangedByApp
     */
    public boolean clearChangedFlag() {
        return SDoc_clearChangedFlag(mHandle);
    }

    public void clearCursorPosition() {
        if (!SDoc_clearCursorInfo(mHandle)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    public void clearSelection() {
        if (!SDoc_clearSelection(mHandle)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    /**
     * Close the SpenSDoc. <br>
     * <br>
     * There is no need for this operation if {@link #discard()} has already been called.
     *
     * @throws IOException
     *             if closing is failed.<br>
     * @throws SpenAlreadyClosedException
     *             if the SpenSDoc is already closed.<br>
     *
     * @see #discard
     * @see #save
     */
    public void close() throws IOException {
        // Calling close again after a successful close or discard does nothing, because the handle
        // is already -1.
        if (mHandle != -1) {
            if (!SDoc_close(mHandle, false)) {
                switch (SpenError.getError()) {
                case 11:
                    throw new IOException();
                case 19:
                    throw new SpenAlreadyClosedException("SpenSDoc(" + this + ") is already closed.");
                default:
                    SpenError.ThrowUncheckedException(SpenError.getError());
                }
            }
            // Reached only on success. If the native close fails, the handle stays set so the
            // caller can retry or discard.
            mHandle = -1;
        }
    }

    /**
     * Closes the SpenSDoc. <br>
     *
     * @param saveAllBoundFiles
     *            If true, all bound files are saved as well.
     *
     * @see #close()
     */
    public void close(boolean saveAllBoundFiles) throws IOException {
        // Same as close(), but 19 has no separate case here; it reaches throwUncheckedException,
        // which still raises SpenAlreadyClosedException.
        if (mHandle != -1) {
            if (!SDoc_close(mHandle, saveAllBoundFiles)) {
                int error = SpenError.getError();
                switch (error) {
                case 11:
                    throw new IOException();
                default:
                    throwUncheckedException(error);
                    break;
                }
            }
            mHandle = -1;
        }
    }

    /**
     * Discard the contents in this SpenSDoc.<br>
     * <br>
     * After calling discard(), do not use this instance of the SpenSDoc. <br>
     *
     * @throws IOException
     *             when a problem occurs during the discarding operation.<br>
     * @throws SpenAlreadyClosedException
     *             if the SpenSDoc is already closed.<br>
     *
     * @see #beginTransaction
     * @see #reserveDiscard
     * @see #save
     * @see #close
     */
    public void discard() throws IOException {
        // After a successful discard the handle is -1, so later close calls do nothing.
        if (mHandle != -1) {
            if (!SDoc_discard(mHandle)) {
                int error = SpenError.getError();
                switch (error) {
                case 11:
                    throw new IOException();
                default:
                    throwUncheckedException(error);
                    break;
                }
            }
            mHandle = -1;
        }
    }

    /**
     * Ends the transaction mode that began with the beginTransaction() operation.<br>
     *
     * @return true when successful, false otherwise.
     *
     * @see #beginTransaction()
     */
    public boolean endTransaction() {
        return SDoc_endTransaction(mHandle);
    }

    @Override
    protected void finalize() throws Throwable {
        // Releases the native document only if close or discard did not already do so.
        try {
            if (mHandle != -1) {
                SDoc_finalize(mHandle);
            }
        } finally {
            super.finalize();
        }
        mHandle = -1;
    }

    public boolean findVoiceName(String xmlPath) {
        return SDoc_findVoiceName(mHandle, xmlPath);
    }

    /**
     * Gets the path of the bound file with the <code>documentId</code>.
     */
    public String getBoundFilePath(int documentId) {
        // A null path means the id could not be resolved and is raised as an error.
        String path = SDoc_getBoundFilePath(mHandle, documentId);
        if (path == null) {
            throwUncheckedException(SpenError.getError());
        }
        return path;
    }

    public long getBoundFilesSize() {
        return SDoc_getBoundFilesSize(mHandle);
    }

    public String getCachePath() {
        return SDoc_getCachePath(mHandle);
    }

    /**
     * Gets the content at the <code>index</code>.
     *
     * @param index
     *            content index.
     * @return content at the index.
     */
    public SpenContentBase getContent(int index) {
        SpenContentBase content = SDoc_getContent(mHandle, index);
        if (content == null) {
            throwUncheckedException(SpenError.getError());
        }
        return content;
    }

    public int getContentCount() {
        return SDoc_getContentCount(mHandle);
    }

    public int getContentIndex(SpenContentBase content) {
        // -2 is returned for a null content without calling the native layer. Otherwise the native
        // result is returned unchanged.
        int index = -2;
        if (content == null) {
            Log.i(TAG, "content is null");
        } else {
            index = SDoc_getContentIndex(mHandle, content);
        }
        return index;
    }

    /**
     * Get content list.
     *
     * @return the content list.
     */
    public ArrayList<SpenContentBase> getContentList() {
        ArrayList<SpenContentBase> list = SDoc_getContentList(mHandle);
        if (list == null) {
            throwUncheckedException(SpenError.getError());
        }
        return list;
    }

    public long getCreatedTime() {
        return SDoc_getCreatedTime(mHandle);
    }

    public CursorInfo getCursorPosition() {
        return SDoc_getCursorPosition(mHandle);
    }

    public int getDocumentType() {
        return SDoc_getDocumentType(mHandle);
    }

    public byte[] getExtraDataByteArray(String key) {
        return SDoc_getExtraDataByteArray(mHandle, key);
    }

    public int getExtraDataInt(String key) {
        return SDoc_getExtraDataInt(mHandle, key);
    }

    public String getExtraDataString(String key) {
        return SDoc_getExtraDataString(mHandle, key);
    }

    public int getMode() {
        return SDoc_getMode(mHandle);
    }

    public long getModifiedTime() {
        return SDoc_getModifiedTime(mHandle);
    }

    public String getNewVoiceName(String xmlPath) {
        String fileName = SDoc_getNewVoiceName(mHandle, xmlPath);
        if (fileName == null) {
            throwUncheckedException(SpenError.getError());
        }
        return fileName;
    }

    public ArrayList<ReminderData> getReminderData() {
        return SDoc_getReminderData(mHandle);
    }

    public ArrayList<SearchData> getSearchData() {
        return SDoc_getSearchData(mHandle);
    }

    public ArrayList<SearchData> getSearchData(String contentType) {
        return SDoc_getSearchData2(mHandle, contentType);
    }

    public CursorInfo getSelectedRegionBegin() {
        return SDoc_getSelectedRegionBegin(mHandle);
    }

    public CursorInfo getSelectedRegionEnd() {
        return SDoc_getSelectedRegionEnd(mHandle);
    }

    public int getTextLength() {
        return SDoc_getTextLength(mHandle);
    }

    public int getTextMaxCount() {
        return SDoc_getTextMaxCount(mHandle);
    }

    public int getThumbnailCount() {
        return SDoc_getThumbnailCount(mHandle);
    }

    public int getThumbnailMaxCount() {
        return SDoc_getThumbnailMaxCount(mHandle);
    }

    public SpenContentText getTitle() {
        return SDoc_getTitle(mHandle);
    }

    public boolean hasExtraDataByteArray(String key) {
        return SDoc_hasExtraDataByteArray(mHandle, key);
    }

    public boolean hasExtraDataInt(String key) {
        return SDoc_hasExtraDataInt(mHandle, key);
    }

    public boolean hasExtraDataString(String key) {
        return SDoc_hasExtraDataString(mHandle, key);
    }

    /**
     * Inserts the <code>content</code> to the <i>index</i>.
     *
     * @param content
     *            a content to insert.
     * @param index
     *            content index to insert.
     *
     * @see #appendContent
     */
    public void insertContent(SpenContentBase content, int index)
            throws SpenExceedImageLimitException, SpenExceedTextLimitException {
        if (!SDoc_insertContent(mHandle, content, index)) {
            int error = SpenError.getError();
            if (error == 20) {
                throw new SpenExceedImageLimitException("Exceed image limit");
            } else if (error == 21) {
                throw new SpenExceedTextLimitException("Exceed text limit");
            }
            throwUncheckedException(SpenError.getError());
        }
    }

    /**
     * Returns whether or not the SpenSDoc is closed.<br>
     *
     * @return true if the SpenSDoc is closed, false otherwise.
     *
     * @see #close
     */

    public boolean isClosed() {
        return SDoc_isClosed(mHandle);
    }

    /**
     * Checks for changes in SpenSDoc, if the changed flag is true, <br>
     * content inside SpenSDoc is changed. <br>
     * <br>
     * You can set the changed flag false by calling {@link #clearChangedFlag}. <br>
     *
     * @see #clearChangedFlag
     * @see #isContentChangedByApp
     * @see #SpenSDoc
     */
    public boolean isContentChanged() {
        return SDoc_isContentChanged(mHandle);
    }

    /**
     * Checks for changes in SpenSDoc. < br>
     *
     * @see #clearChangedFlag
     * @see #isContentChanged
     * @see #SpenSDoc
     */
    public boolean isContentChangedByApp() {
        return SDoc_isContentChangedByApp(mHandle);
    }

    public boolean isFavorite() {
        return SDoc_isFavorite(mHandle);
    }

    /**
     * Return whether the SpenSDoc is locked.<br>
     *
     * @return true when the SpenSDoc is locked, otherwise return false.<br>
     *
     * @see #lock
     * @see #unlock
     */
    public boolean isLocked() {
        Log.d(TAG, "isLocked");
        return SDoc_isLocked(mHandle);
    }

    public boolean isSaving() {
        return SDoc_isSaving(mHandle);
    }

    /**
     * Checks whether the contents are selected or not.
     *
     * @return true when the contents are selected.
     *
     * @see #selectRegion
     * @see #clearSelection
     */
    public boolean isSelected() {
        return SDoc_isSelected(mHandle);
    }

    /**
     * Returns whether in Transaction mode or not.<br>
     * <br>
     *
     * @return true when it is in transaction mode, otherwise return false.
     *
     * @see #beginTransaction
     * @see #endTransaction
     */
    public boolean isTransaction() {
        return SDoc_isTransaction(mHandle);
    }

    /**
     * locks the SpenSDoc. <br>
     *
     * @see #unlock
     * @see #isLocked
     * @see #SpenSDoc
     */
    public void lock() {
        Log.d(TAG, "lock");
        if (!SDoc_lock(mHandle)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    /**
     * Saves the SpenSDoc.<br>
     *
     * @throws IOException
     *             when a problem occurs during the saving operation.<br>
     * @see #discard
     * @see #save
     * @see #close
     */
    public void quickSave() throws IOException {
        if (!SDoc_quickSave(mHandle)) {
            int error = SpenError.getError();
            switch (error) {
            case 11:
                throw new IOException();
            default:
                throwUncheckedException(error);
                break;
            }
        }
    }

    /**
     * Registers a {@link SpenSDoc.ContentEventListener ContentEventListener} to listen for changed SpenSDoc content.
     *
     * @param type
     *            one of the CHANGED_ constants of {@link SpenSDoc.ContentEventListener ContentEventListener}.
     * @param listener
     *            {@link SpenSDoc.ContentEventListener ContentEventListener} interface.
     */
    public void registContentListener(int type, ContentEventListener listener) {
        if (!SDoc_registContentEventListener(mHandle, type, listener)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    public void releaseFile(int documentId) {
        if (!SDoc_releaseFile2(mHandle, documentId)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    public void releaseFile(String fileName) throws IOException {
        if (!SDoc_releaseFile1(mHandle, fileName)) {
            int error = SpenError.getError();
            switch (error) {
            case 11:
                throw new IOException();
            default:
                throwUncheckedException(error);
                break;
            }
        }
    }

    /**
     * Reloads the already loaded SpenSDoc.<br>
     *
     * @throws IOException
     *             if reloading fails.<br>
     * @see #SpenSDoc
     */
    public void reload() throws IOException {
        if (!SDoc_reload(mHandle)) {
            int error = SpenError.getError();
            switch (error) {
            case 11:
                throw new IOException();
            default:
                throwUncheckedException(error);
                break;
            }
        }
    }

    /**
     * Removes all content in the SpenSDoc.
     *
     * @see #removeContent
     */
    public void removeAllContent() {
        if (!SDoc_removeAllContent(mHandle)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    /**
     * Removes the <code>content</code>.
     *
     * @param content
     *            a content to be removed.
     *
     * @see #removeAllContent
     */
    public void removeContent(SpenContentBase content) {
        if (!SDoc_removeContent(mHandle, content)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    public void removeEmptyContentHandwriting() {
        if (!SDoc_removeEmptyContentHandwriting(mHandle)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    public void removeExtraDataByteArray(String key) {
        if (!SDoc_removeExtraDataByteArray(mHandle, key)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    public void removeExtraDataInt(String key) {
        if (!SDoc_removeExtraDataInt(mHandle, key)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    public void removeExtraDataString(String key) {
        if (!SDoc_removeExtraDataString(mHandle, key)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    public void reserveDiscard(boolean toReserve) {
        if (!SDoc_reserveDiscard(mHandle, toReserve)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    /**
     * Restores the preserved contents in the specified folder. This function should be used with
     * backupContentList.
     *
     * @param content_dir
     *            the folder where contents exist.
     * @return the content list that was preserved before.
     *
     * @see #backupContentList
     */
    public ArrayList<SpenContentBase> restoreContentList(String content_dir) throws IOException {
        // A null list means failure. Error 11 becomes an IOException, and anything else is raised
        // unchecked.
        ArrayList<SpenContentBase> list = SDoc_restoreContentList(mHandle, content_dir);
        if (list == null) {
            int error = SpenError.getError();
            switch (error) {
            case 11:
                throw new IOException();
            default:
                throwUncheckedException(error);
                break;
            }
        }
        return list;
    }

    public void save(String saveFilePath, String password) throws IOException {
        save(saveFilePath, password, false);
    }

    public void save(String saveFilePath, String password, long maxThumbnailWidth,
            long maxThumbnailHeight)
            throws IOException,
            IllegalArgumentException {
        save(saveFilePath, password, false, maxThumbnailWidth, maxThumbnailHeight);
    }

    /**
     * Saves the SpenSDoc. <br>
     *
     * @param saveFilePath
     *            the full or relative path of the file including name and extension.<br>
     * @param password
     *            the password used to lock the file when the SpenSDoc is locked.
     * @param saveAllBoundFiles
     *            If true, save all bound files before saving.
     * @throws IOException
     *             if saving failed.<br>
     * @throws IllegalArgumentException
     *             if the SpenSDoc is locked and password is null.
     *
     * @see #close
     */
    public void save(String saveFilePath, String password, boolean saveAllBoundFiles)
            throws
            IOException {
        Log.d(TAG, "save2() - [" + LogUtil.logPath(saveFilePath) + "]");

        // A locked document is saved to a timestamped .tmp file beside the target, encrypted in
        // place, and then swapped over the target. The target path therefore never holds an
        // unencrypted copy.
        if (SDoc_getDocumentType(mHandle) == LOCKED_SDOC) {
            if (password == null) {
                throw new IllegalArgumentException("save2() - invalid argument");
            }

            // Only the shared temporary directory is created here. The .tmp file itself is written
            // next to saveFilePath.
            checkTempDirectory();
            String tmpFile = saveFilePath + "_" + System.currentTimeMillis() + ".tmp";
            if (!SDoc_save2(mHandle, tmpFile, saveAllBoundFiles)) {
                int error = SpenError.getError();
                switch (error) {
                case 11:
                    throw new IOException();
                default:
                    throwUncheckedException(error);
                    break;
                }
            }

            try {
                LockUtil.encrypt(tmpFile, password);
            } catch (Exception e) {
                File file = new File(tmpFile);
                if (file.exists()) {
                    deleteFile(file);
                }
                throw new IOException("save2() - Fail to lock file");
            }
            // forceRenameTo replaces an existing file at saveFilePath.
            forceRenameTo(tmpFile, saveFilePath);
        } else {
            if (!SDoc_save2(mHandle, saveFilePath, saveAllBoundFiles)) {
                int error = SpenError.getError();
                switch (error) {
                case 11:
                    throw new IOException();
                default:
                    throwUncheckedException(error);
                    break;
                }
            }
        }
    }

    /**
     * Saves the SpenSDoc with thumbnail info.
     *
     * @param saveFilePath
     *            the full or relative path of the file including name and extension.
     * @param password
     *            the password used to lock the file when the SpenSDoc is locked.
     * @param saveAllBoundFiles
     *            If true, save all bound files before saving.
     * @param maxThumbnailWidth
     *            the maximum width of thumbnail.
     * @param maxThumbnailHeight
     *            the maximum height of thumbnail.
     * @throws IOException
     *             if saving failed.<br>
     * @throws IllegalArgumentException
     *             if the SpenSDoc is locked and password is null.
     */
    public void save(String saveFilePath, String password, boolean saveAllBoundFiles,
            long maxThumbnailWidth, long maxThumbnailHeight)
            throws IOException, IllegalArgumentException {
        Log.d(TAG, "save4() - [" + LogUtil.logPath(saveFilePath) + "]");

        // Same locked-document flow as save(String, String, boolean), with thumbnail limits passed
        // through to the native save.
        if (SDoc_getDocumentType(mHandle) == LOCKED_SDOC) {
            if (password == null) {
                throw new IllegalArgumentException("save4() - invalid argument");
            }

            checkTempDirectory();
            String tmpFile = saveFilePath + "_" + System.currentTimeMillis() + ".tmp";
            if (!SDoc_save4(mHandle, tmpFile, saveAllBoundFiles, maxThumbnailWidth, maxThumbnailHeight)) {
                int error = SpenError.getError();
                switch (error) {
                case 11:
                    throw new IOException();
                default:
                    throwUncheckedException(error);
                    break;
                }
            }

            try {
                LockUtil.encrypt(tmpFile, password);
            } catch (Exception e) {
                File file = new File(tmpFile);
                if (file.exists()) {
                    deleteFile(file);
                }
                throw new IOException("save4() - Fail to lock file");
            }
            forceRenameTo(tmpFile, saveFilePath);
        } else {
            if (!SDoc_save4(mHandle, saveFilePath, saveAllBoundFiles, maxThumbnailWidth, maxThumbnailHeight)) {
                int error = SpenError.getError();
                switch (error) {
                case 11:
                    throw new IOException();
                default:
                    throwUncheckedException(error);
                    break;
                }
            }
        }
    }

    // Throws SpenSDocCancelException when saving is cancelled.
    public void saveEx(String saveFilePath, String password, boolean saveAllBoundFiles,
            long maxThumbnailWidth, long maxThumbnailHeight)
            throws IOException, IllegalArgumentException,
            SpenSDocCancelException {
        Log.d(TAG, "saveEx() - [" + LogUtil.logPath(saveFilePath) + "]");

        // Same flow as the thumbnail save. Here error 22 becomes SpenSDocCancelException, raised
        // when saving is cancelled. Unlike the save methods, this one does not reject a null
        // password before encrypting.
        if (SDoc_getDocumentType(mHandle) == LOCKED_SDOC) {
            checkTempDirectory();
            String tmpFile = saveFilePath + "_" + System.currentTimeMillis() + ".tmp";
            if (!SDoc_save4(mHandle, tmpFile, saveAllBoundFiles, maxThumbnailWidth, maxThumbnailHeight)) {
                int error = SpenError.getError();
                switch (error) {
                case 11:
                    throw new IOException();
                // 22 is the native code for a cancelled save.
                case 22:
                    throw new SpenSDocCancelException("Save cancel.");
                default:
                    throwUncheckedException(error);
                    break;
                }
            }

            try {
                LockUtil.encrypt(tmpFile, password);
            } catch (Exception e) {
                File file = new File(tmpFile);
                if (file.exists()) {
                    deleteFile(file);
                }
                throw new IOException("saveEx() - Fail to lock file");
            }
            forceRenameTo(tmpFile, saveFilePath);
        } else {
            if (!SDoc_save4(mHandle, saveFilePath, saveAllBoundFiles, maxThumbnailWidth, maxThumbnailHeight)) {
                int error = SpenError.getError();
                switch (error) {
                case 11:
                    throw new IOException();
                case 22:
                    throw new SpenSDocCancelException("Save cancel.");
                default:
                    throwUncheckedException(error);
                    break;
                }
            }
        }
    }

    /**
     * Selects the region of SpenSDoc in the range of <code>from</code> and <code>to</code>.
     *
     * @param from
     *            the start point of region.
     * @param to
     *            the end point of region.
     *
     * @see #isSelected
     * @see #clearSelection
     */
    public void selectRegion(CursorInfo from, CursorInfo to) {
        // Error code 7 is raised for a null endpoint before the native call.
        if (from == null || to == null) {
            SpenError.ThrowUncheckedException(7);
        }

        if (!SDoc_SelectRegion(mHandle, from, to)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    /**
     * Sets the {@link SpenSDoc.ContentTextChangedListener ContentTextChangedListener.} to listen to text change events of a
     * SpenSDoc.
     *
     * @param listener
     *            {@link SpenSDoc.ContentTextChangedListener ContentTextChangedListener.}
     */
    public void setContentTextChangedListener(ContentTextChangedListener listener) {
        if (!SDoc_setContentTextChangedListener(mHandle, listener)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    public void setCursorPosition(CursorInfo cursorInfo) {
        if (!SDoc_setCursorPosition(mHandle, cursorInfo)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    public void setDocumentType(int documentType) {
        if (!SDoc_setDocumentType(mHandle, documentType)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    public void setExtraDataByteArray(String key, byte[] value) {
        // A null array is passed with length 0; otherwise the array length is passed with it.
        if (value != null) {
            if (!SDoc_setExtraDataByteArray(mHandle, key, value, value.length)) {
                throwUncheckedException(SpenError.getError());
            }
        } else {
            if (!SDoc_setExtraDataByteArray(mHandle, key, value, 0)) {
                throwUncheckedException(SpenError.getError());
            }
        }
    }

    public void setExtraDataInt(String key, int value) {
        if (!SDoc_setExtraDataInt(mHandle, key, value)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    public void setExtraDataString(String key, String value) {
        if (!SDoc_setExtraDataString(mHandle, key, value)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    public void setFavorite(boolean isFavorite) {
        if (!SDoc_setFavorite(mHandle, isFavorite)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    public void setReminderData(ArrayList<ReminderData> reminderDataList) {
        if (!SDoc_setReminderData(mHandle, reminderDataList)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    public void setSearchData(String contentType, ArrayList<SearchData> searchDataList) {
        if (!SDoc_setSearchData2(mHandle, contentType, searchDataList)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    public void setSearchData(ArrayList<SearchData> searchDataList) {
        if (!SDoc_setSearchData(mHandle, searchDataList)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    public void setTextMaxCount(int maxCount) {
        if (!SDoc_setTextMaxCount(mHandle, maxCount)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    public void setThumbnailMaxCount(int maxCount) {
        if (!SDoc_setThumbnailMaxCount(mHandle, maxCount)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    public void stopSave() {
        if (!SDoc_stopSave(mHandle)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    /**
     * Unlock the locked SpenSDoc. <br>
     *
     * @see #lock
     * @see #isLocked
     * @see #SpenSDoc
     */
    public void unlock() {
        Log.d(TAG, "unlock");
        if (!SDoc_unlock(mHandle)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    public void unregistContentListener(int type) {
        if (!SDoc_unregistContentEventListener(mHandle, type)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    private void addExtraZipFileList(ArrayList<String> fileList) throws IOException, IllegalArgumentException {
    }

    private void clearExtraZipFileList() {
    }

    /**
     * Converts a native error code into an unchecked exception. 19 becomes
     * SpenAlreadyClosedException, naming this instance.
     */
    private void throwUncheckedException(int error) {
        if (error == 19) {
            throw new SpenAlreadyClosedException("SpenSDoc(" + this + ") is already closed");
        }
        SpenError.ThrowUncheckedException(error);
    }

    ///////////////////////////////////////////////////////////
    // natives
    ///////////////////////////////////////////////////////////
    private native boolean SDoc_SelectRegion(int handle, CursorInfo from, CursorInfo to);

    private native boolean SDoc_appendContent(int handle, SpenContentBase content);

    private native boolean SDoc_backupContentList(int handle, ArrayList<SpenContentBase> content_list,
            String content_dir);

    private native boolean SDoc_beginTransaction(int handle);

    private native int SDoc_bindFile1(int handle, String file);

    private native int SDoc_bindFile2(int handle, int documentId);

    private native boolean SDoc_clearAllBoundFiles(int handle);

    private native boolean SDoc_clearChangedFlag(int handle);

    private native boolean SDoc_clearCursorInfo(int handle);

    private native boolean SDoc_clearSelection(int handle);

    private native boolean SDoc_close(int handle, boolean saveAllBoundFiles);

    private native boolean SDoc_discard(int handle);

    private native boolean SDoc_endTransaction(int handle);

    private native void SDoc_finalize(int handle);

    private native boolean SDoc_findVoiceName(int handle, String xmlPath);

    private native String SDoc_getBoundFilePath(int handle, int documentId);

    private native long SDoc_getBoundFilesSize(int handle);

    private native String SDoc_getCachePath(int handle);

    private native SpenContentBase SDoc_getContent(int handle, int index);

    private native int SDoc_getContentCount(int handle);

    private native int SDoc_getContentIndex(int handle, SpenContentBase content);

    private native ArrayList<SpenContentBase> SDoc_getContentList(int handle);

    private native long SDoc_getCreatedTime(int handle);

    private native CursorInfo SDoc_getCursorPosition(int handle);

    private native int SDoc_getDocumentType(int handle);

    private native byte[] SDoc_getExtraDataByteArray(int handle, String key);

    private native int SDoc_getExtraDataInt(int handle, String key);

    private native String SDoc_getExtraDataString(int handle, String key);

    private native int SDoc_getMode(int handle);

    private native long SDoc_getModifiedTime(int handle);

    private native String SDoc_getNewVoiceName(int handle, String xmlPath);

    private native ArrayList<ReminderData> SDoc_getReminderData(int handle);

    private native ArrayList<SearchData> SDoc_getSearchData(int handle);

    private native ArrayList<SearchData> SDoc_getSearchData2(int handle, String sDocContentType);

    private native CursorInfo SDoc_getSelectedRegionBegin(int handle);

    private native CursorInfo SDoc_getSelectedRegionEnd(int handle);

    private native int SDoc_getTextLength(int handle);

    private native int SDoc_getTextMaxCount(int handle);

    private native int SDoc_getThumbnailCount(int handle);

    private native int SDoc_getThumbnailMaxCount(int handle);

    private native SpenContentText SDoc_getTitle(int handle);

    private native boolean SDoc_hasExtraDataByteArray(int handle, String key);

    private native boolean SDoc_hasExtraDataInt(int handle, String key);

    private native boolean SDoc_hasExtraDataString(int handle, String key);

    private native int SDoc_init(String internalFilesDir, String
            filePath, String password, boolean restoreUnsavedData, int mode);

    private native boolean SDoc_insertContent(int handle, SpenContentBase content, int index);

    private native boolean SDoc_isClosed(int handle);

    private native boolean SDoc_isContentChanged(int handle);

    private native boolean SDoc_isContentChangedByApp(int handle);

    private native boolean SDoc_isFavorite(int handle);

    private native boolean SDoc_isLocked(int handle);

    private native boolean SDoc_isSaving(int handle);

    private native boolean SDoc_isSelected(int handle);

    private native boolean SDoc_isTransaction(int handle);

    private native boolean SDoc_lock(int handle);

    private native boolean SDoc_quickSave(int handle);

    private native boolean SDoc_registContentEventListener(int handle, int type,
            ContentEventListener Listener);

    private native boolean SDoc_releaseFile1(int handle, String file);

    private native boolean SDoc_releaseFile2(int handle, int documentId);

    private native boolean SDoc_reload(int handle);

    private native boolean SDoc_removeAllContent(int handle);

    private native boolean SDoc_removeContent(int handle, SpenContentBase content);

    private native boolean SDoc_removeEmptyContentHandwriting(int handle);

    private native boolean SDoc_removeExtraDataByteArray(int handle, String key);

    private native boolean SDoc_removeExtraDataInt(int handle, String key);

    private native boolean SDoc_removeExtraDataString(int handle, String key);

    private native boolean SDoc_reserveDiscard(int handle, boolean toReserve);

    private native ArrayList<SpenContentBase> SDoc_restoreContentList(int handle, String content_dir);

    private native boolean SDoc_save1(int handle, String saveFilePath);

    private native boolean SDoc_save2(int handle, String saveFilePath, boolean saveAllBoundFiles);

    private native boolean SDoc_save3(int handle, String saveFilePath, long maxThumbnailWidth,
            long maxThumbnailHeight);

    private native boolean SDoc_save4(int handle, String saveFilePath, boolean saveAllBoundFiles,
            long maxThumbnailWidth,
            long maxThumbnailHeight);

    private native boolean SDoc_setContentTextChangedListener(int handle,
            ContentTextChangedListener listener);

    private native boolean SDoc_setCursorPosition(int handle, CursorInfo cursorInfo);

    private native boolean SDoc_setDocumentType(int handle, int documentType);

    private native boolean SDoc_setExtraDataByteArray(int handle, String key,
            byte[] value, int length);

    private native boolean SDoc_setExtraDataInt(int handle, String key, int value);

    private native boolean SDoc_setExtraDataString(int handle, String key, String value);

    private native boolean SDoc_setFavorite(int handle, boolean isFavorite);

    private native boolean SDoc_setReminderData(int handle, ArrayList<ReminderData> reminderDataList);

    private native boolean SDoc_setSearchData(int handle, ArrayList<SearchData> searchDataList);

    private native boolean SDoc_setSearchData2(int handle, String sDocContentType, ArrayList<SearchData> searchDataList);

    private native boolean SDoc_setTextMaxCount(int handle, int textMaxCount);

    private native boolean SDoc_setThumbnailMaxCount(int handle, int thumbnailMaxCount);

    private native boolean SDoc_stopSave(int handle);

    private native boolean SDoc_unlock(int handle);

    private native boolean SDoc_unregistContentEventListener(int handle, int type);

}
