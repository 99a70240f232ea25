/*
 * Wraps one native sdoc document that is addressed through an integer handle held in mHandle.
 * nativeInit must run first: it stores the handle from SDoc_init, and every later wrapper passes
 * that handle, with its own arguments, to a matching private external function. Where a wrapper
 * checks the native result (false, null or -1), it reads the code from SpenError.getError().
 * Several wrappers first turn code 11 into IOException, and throwUncheckedException maps code 19
 * to SpenAlreadyClosedException. close, discard and finalize reset mHandle to -1, and close and
 * discard return early when it already is -1, so repeating them does nothing.
 */
package com.samsung.android.sdk.composer.document.sdoc

import android.util.Log
import com.samsung.android.sdk.pen.SpenError
import com.samsung.android.sdk.pen.document.SpenAlreadyClosedException
import java.io.IOException
import java.util.ArrayList

/**
 * The only per-instance state is mHandle; TAG lives in the companion and is shared by all
 * instances.
 */
class SpenSDocImpl
{
    /**
     * Initialize the native document and keep its handle.
     *
     * @return Handle of SDoc
     */
    internal fun nativeInit(cacheDirPath: String, fileFullPath: String, redirectFlag: Boolean, readMode: Int): Int
    {
        // Whatever value SDoc_init returns is kept in mHandle unchanged, so every later wrapper
        // uses it, and it is also handed back to the caller.
        mHandle = SDoc_init(cacheDirPath, fileFullPath, redirectFlag, readMode)
        return mHandle
    }


    /**
     * Close Notes document.
     */
    @Throws(IOException::class)
    internal fun close()
    {
        // -1 marks a handle that was never set (the field starts at -1) or was already released,
        // so a second close makes no native call.
        if (mHandle == -1) {
            return
        }
        // Passes immediate = false, which is the only thing separating this overload from
        // close(immediate).
        if (!SDoc_close(mHandle, false)) {
            val err = SpenError.getError()
            // Code 11 becomes IOException and code 19 becomes SpenAlreadyClosedException here,
            // inline; any other code goes straight to SpenError.ThrowUncheckedException instead of
            // through throwUncheckedException.
            if (err == 11) throw IOException() else if(err == 19) throw SpenAlreadyClosedException("SpenSDoc(" + this + ") is already closed.") else SpenError.ThrowUncheckedException(SpenError.getError())
        }
        // Cleared after a successful native close, so later close calls stop at the -1 check
        // above. The other wrappers do not test this value and pass -1 on to native code as is.
        mHandle = -1
    }


    /**
     * Close this sdoc.
     */
    @Throws(IOException::class)
    internal fun close(immediate: Boolean)
    {
        // Same -1 guard as close(), so repeated calls after a successful close are no-ops.
        if (mHandle == -1) {
            return
        }
        if (!SDoc_close(mHandle, immediate)) {
            // Unlike close(), code 19 is not mapped inline here. It reaches
            // throwUncheckedException, which raises the same SpenAlreadyClosedException with a
            // message lacking the trailing period.
            if (SpenError.getError() == 11) {
                throw IOException()
            } else {
                throwUncheckedException(SpenError.getError())
            }
        }
        mHandle = -1
    }


    /**
     * Finalize the native document and invalidate the handle.
     */
    @Throws(Throwable::class)
    internal fun finalize()
    {
        // SDoc_finalize returns nothing, so there is no error code to read on this path.
        if (mHandle != -1) {
            SDoc_finalize(mHandle)
        }
        // Reset whether or not a handle was held, so close() and discard() called afterwards
        // return at their -1 checks.
        mHandle = -1
    }


    /**
     * Retrieve the index of a content object.
     *
     * @param content
     * The object to find.
     * @return Index of the content, or -2 if content is null.
     */
    internal fun getContentIndex(content: SpenContentBaseCallbackTarget?): Int {
        // A null content returns -2 with an info log and never reaches native code, because
        // SDoc_getContentIndex declares a non-null parameter. Any other result is the native
        // index, passed back without an error lookup.
        var content = content ?: run {
            Log.i(TAG, "content is null")
            return -2
        }

        val index = SDoc_getContentIndex(mHandle, content)
        return index
    }


    /**
     * Retrieve the list of contents.
     *
     * @return Returns an ArrayList of content objects.
     */
    internal fun getContentList(): ArrayList<SpenContentBaseCallbackTarget>? {
        // A null list is treated as failure and reported through throwUncheckedException; a
        // non-null list is returned as native code built it.
        val objList = SDoc_getContentList(mHandle)
        if(objList == null) {
            throwUncheckedException(SpenError.getError())
        }
        return objList
    }


    /**
     * Back up the given content list to the given path.
     */
    @Throws(IOException::class)
    internal fun backupContentList(objList: ArrayList<SpenContentBaseCallbackTarget>?, imagePath: String?)
    {
        // objList and imagePath are forwarded even when null. On failure, code 11 raises
        // IOException before any other code reaches throwUncheckedException.
        val success = SDoc_backupContentList(mHandle, objList, imagePath)
        if(!success) {
            if(SpenError.getError() == 11) {
                throw IOException()
            }
            throwUncheckedException(SpenError.getError())
        }
    }


    /**
     * Restore a content list from the given path.
     *
     * @return Returns an ArrayList of content objects.
     */
    @Throws(IOException::class)
    internal fun restoreContentList(imagePath: String?): ArrayList<SpenContentBaseCallbackTarget>?
    {
        // Mirror of backupContentList: a null result is the failure signal, and code 11 is mapped
        // to IOException before the general path.
        val objList = SDoc_restoreContentList(mHandle, imagePath)
        if( objList == null) {
            if(SpenError.getError() == 11) {
                throw IOException()
            }
            throwUncheckedException(SpenError.getError())
        }
        return objList
    }


    /**
     * Insert content as last of list
     *
     * @param content
     * Content to append.
     * @return True on success, or false otherwise.
     */
    internal fun nativeAppendContent(content: SpenContentBaseCallbackTarget?): Boolean {
        // The Boolean is returned rather than thrown, so callers must check it.
        // nativeInsertContent follows the same rule.
        val ret = SDoc_appendContent(mHandle, content)
        return ret
    }


    // Only the type and listener are forwarded. unregistContentListener takes just the type, so
    // the same type value must be used to undo a registration.
    internal fun registContentListener(type: Int, listener: SpenSDocContentEventListenerCallbackTarget) {
        if (!SDoc_registContentEventListener(mHandle, type, listener)) {
            throwUncheckedException(SpenError.getError())
        }
    }


    /**
     * Unregisters a content event listener.
     *
     * @param listenerType
     * Type of content event listener to unregister
     */
    internal fun unregistContentListener(listenerType: Int) {
        if (!SDoc_unregistContentEventListener(mHandle, listenerType)) {
            throwUncheckedException(SpenError.getError())
        }
    }


    /**
     * Set listener which is notified when text is changed.
     *
     * @param listener
     * Listener which is notified when text is changed.
     */
    internal fun setContentTextChangedListener(
        listener: SpenSDocContentTextChangedListenerCallbackTarget
    ) {
        if (!SDoc_setContentTextChangedListener(mHandle, listener)) {
            throwUncheckedException(SpenError.getError())
        }
    }


    /**
     * Insert content.
     *
     * @param content
     * Content to insert.
     * @param index
     * Index to insert content to.
     * @return True on success, or false otherwise.
     */
    internal fun nativeInsertContent(content: SpenContentBaseCallbackTarget?, index: Int): Boolean {
        // index is not range-checked here; it goes to SDoc_insertContent exactly as given.
        val ret = SDoc_insertContent(mHandle, content, index)
        return ret
    }


    /**
     * Remove content
     *
     * @param content
     * Target will be removed
     */
    internal fun removeContent(content: SpenContentBaseCallbackTarget?) {
        // Failure is thrown here, unlike nativeAppendContent and nativeInsertContent, which return
        // false.
        val success = SDoc_removeContent(mHandle, content)
        if (!success) {
            throwUncheckedException(SpenError.getError())
        }
    }


    /**
     * Remove empty handwriting
     */
    internal fun removeEmptyContentHandwriting() {
        val success = SDoc_removeEmptyContentHandwriting(mHandle)
        if (!success) {
            throwUncheckedException(SpenError.getError())
        }
    }


    /**
     * Remove all contents
     */
    internal fun removeAllContent() {
        // One Boolean from the native call covers the whole removal; no per-item result is
        // reported.
        if (!SDoc_removeAllContent(mHandle)) {
            throwUncheckedException(SpenError.getError())
        }
    }


    /**
     * Check if content is existed in SDoc
     * @param content
     * Target will be checked
     * @return Existed or not
     */
    internal fun containContent(content: SpenContentBaseCallbackTarget?): Boolean {
        // No error code is read, so a false result is returned as is.
        return SDoc_containContent(mHandle, content)
    }


    /**
     * Retrieve handle
     *
     * @return Handle of SDoc
     */

    internal fun getHandle(): Int {
        // Gives -1 before nativeInit and after a successful close, discard or finalize.
        return mHandle
    }


    /**
     * Retrieve sdoc document type
     */
    internal fun getDocumentType(): Int {
        // Like the other plain getters below, this forwards mHandle and returns the native value
        // without consulting SpenError.
        return SDoc_getDocumentType(mHandle)
    }

    // The Long is passed through unconverted; getModifiedTime below does the same.
    internal fun getCreatedTime(): Long {
        return SDoc_getCreatedTime(mHandle)
    }


    internal fun getModifiedTime(): Long {
        return SDoc_getModifiedTime(mHandle)
    }


    internal fun isFavorite(): Boolean {
        return SDoc_isFavorite(mHandle)
    }


    internal fun setFavorite(isFavorite: Boolean) {
        if (!SDoc_setFavorite(mHandle, isFavorite)) {
            throwUncheckedException(SpenError.getError())
        }
    }


    // The list comes straight from native code, without the null check that getContentList
    // applies.
    internal fun getReminderData(): ArrayList<SpenSDocReminderData> {
        return SDoc_getReminderData(mHandle)
    }


    // A null list is allowed and forwarded to SDoc_setReminderData; only a false result is thrown.
    internal fun setReminderData(data: ArrayList<SpenSDocReminderData>?) {
        if (!SDoc_setReminderData(mHandle, data)) {
            throwUncheckedException(SpenError.getError())
        }
    }


    internal fun getSearchData(): ArrayList<SpenSDocSearchData> {
        return SDoc_getSearchData(mHandle)
    }


    // The engine-less overload calls SDoc_getSearchData. This one calls SDoc_getSearchData2 with
    // the engine name, which may be null.
    internal fun getSearchData(engine: String?): ArrayList<SpenSDocSearchData> {
        return SDoc_getSearchData2(mHandle, engine)
    }


    internal fun setSearchData(data: ArrayList<SpenSDocSearchData>?) {
        if (!SDoc_setSearchData(mHandle, data)) {
            throwUncheckedException(SpenError.getError())
        }
    }


    // Engine-specific counterpart of setSearchData(data), routed to SDoc_setSearchData2. A false
    // result is thrown the same way.
    internal fun setSearchData(engine: String?, data: ArrayList<SpenSDocSearchData>?) {
        if (!SDoc_setSearchData2(mHandle, engine, data)) {
            throwUncheckedException(SpenError.getError())
        }
    }


    // The remove wrappers accept and forward a null key. The has, get and set wrappers below
    // reject one with requireNotNull.
    internal fun removeExtraDataByteArray(key: String?) {
        if (!SDoc_removeExtraDataByteArray(mHandle, key)) {
            throwUncheckedException(SpenError.getError())
        }
    }


    internal fun removeExtraDataString(key: String?) {
        if (!SDoc_removeExtraDataString(mHandle, key)) {
            throwUncheckedException(SpenError.getError())
        }
    }


    internal fun removeExtraDataInt(key: String?) {
        if (!SDoc_removeExtraDataInt(mHandle, key)) {
            throwUncheckedException(SpenError.getError())
        }
    }


    internal fun hasExtraDataByteArray(key: String?): Boolean {
        // requireNotNull throws IllegalArgumentException for a null key before any native call,
        // because SDoc_hasExtraDataByteArray takes a non-null String.
        return SDoc_hasExtraDataByteArray(mHandle, requireNotNull(key))
    }


    internal fun hasExtraDataString(key: String?): Boolean {
        // Same null-key rule as hasExtraDataByteArray.
        return SDoc_hasExtraDataString(mHandle, requireNotNull(key))
    }


    internal fun hasExtraDataInt(key: String?): Boolean {
        return SDoc_hasExtraDataInt(mHandle, requireNotNull(key))
    }


    internal fun getExtraDataByteArray(key: String?): ByteArray? {
        // A null ByteArray from native code is handed back to the caller with no error lookup.
        return SDoc_getExtraDataByteArray(mHandle, requireNotNull(key))
    }


    internal fun getExtraDataString(key: String?): String? {
        return SDoc_getExtraDataString(mHandle, requireNotNull(key))
    }


    internal fun getExtraDataInt(key: String?): Int {
        // The native Int is returned without any presence check, so callers that must tell an
        // absent key apart can call hasExtraDataInt first.
        return SDoc_getExtraDataInt(mHandle, requireNotNull(key))
    }


    internal fun setExtraDataByteArray(key: String?, bytes: ByteArray?) {
        // Besides rejecting null, requireNotNull smart-casts key to String for the native call
        // below.
        requireNotNull(key)
        // The length comes from the array itself: a 16-byte array sends len 16, while a null array
        // is sent as null with len 0.
        if (bytes != null) {
            if (!SDoc_setExtraDataByteArray(mHandle, key, bytes, bytes.size)) {
                throwUncheckedException(SpenError.getError())
            }
        } else {
            if (!SDoc_setExtraDataByteArray(mHandle, key, bytes, 0)) {
                throwUncheckedException(SpenError.getError())
            }
        }
    }


    internal fun setExtraDataString(key: String?, str: String?) {
        // A null str is forwarded, so only the key is mandatory here.
        requireNotNull(key)
        if (!SDoc_setExtraDataString(mHandle, key, str)) {
            throwUncheckedException(SpenError.getError())
        }
    }


    internal fun setExtraDataInt(key: String?, value: Int) {
        // The key check runs before the native call; value is sent unchanged.
        requireNotNull(key)
        if (!SDoc_setExtraDataInt(mHandle, key, value)) {
            throwUncheckedException(SpenError.getError())
        }
    }


    @Throws(IOException::class, IllegalArgumentException::class)
    private fun addExtraZipFileList(paths: ArrayList<String>?) {
    }


    private fun clearExtraZipFileList() {
    }


    /**
     * Set listener which is notified when history is edited.
     *
     * @param listener
     * Listener which is notified when history is edited.
     */
    internal fun setSDocHistoryListener(listener: SpenSDocHistoryListenerCallbackTarget) {
        if (!SDoc_setSDocHistoryListener(mHandle, listener)) {
            throwUncheckedException(SpenError.getError())
        }
    }


    /**
     * Commits the current history
     *
     * @return commit result
     */
    internal fun commitHistory(): Boolean {
        // The Boolean is returned, not thrown, unlike clearHistory below.
        return SDoc_commitHistory(mHandle)
    }


    /**
     * Clears the history
     */
    internal fun clearHistory() {
        if (!SDoc_clearHistory(mHandle)) {
            throwUncheckedException(SpenError.getError())
        }
    }


    /**
     * Get current selected region
     *
     * @return SpenSDocCursorInfo object.
     */
    internal fun getSelectedRegionBegin(): SpenSDocCursorInfo {
        return SDoc_getSelectedRegionBegin(mHandle)
    }


    /**
     * Get current selected region
     *
     * @return SpenSDocCursorInfo object.
     */
    internal fun getSelectedRegionEnd(): SpenSDocCursorInfo {
        return SDoc_getSelectedRegionEnd(mHandle)
    }


    // A null begin or end is handed to SpenError.ThrowUncheckedException with code 7 before
    // SDoc_SelectRegion is reached.
    internal fun selectRegion(begin: SpenSDocCursorInfo?, end: SpenSDocCursorInfo?) {
        if (begin == null || end == null) {
            SpenError.ThrowUncheckedException(7)
        }
        if (!SDoc_SelectRegion(mHandle, begin, end)) {
            throwUncheckedException(SpenError.getError())
        }
    }


    internal fun clearSelection() {
        if (!SDoc_clearSelection(mHandle)) {
            throwUncheckedException(SpenError.getError())
        }
    }


    internal fun isSelected(): Boolean {
        return SDoc_isSelected(mHandle)
    }


    /**
     * Get current Cursor Position
     */
    internal fun getCursorPosition(): SpenSDocCursorInfo {
        return SDoc_getCursorPosition(mHandle)
    }


    /**
     * Set Cursor Position
     */
    internal fun setCursorPosition(pos: SpenSDocCursorInfo?) {
        // pos may be null and is forwarded as is; only a false native result is thrown.
        if (!SDoc_setCursorPosition(mHandle, pos)) {
            throwUncheckedException(SpenError.getError())
        }
    }


    /**
     * Clear Cursor Position
     */
    internal fun clearCursorPosition() {
        if (!SDoc_clearCursorInfo(mHandle)) {
            throwUncheckedException(SpenError.getError())
        }
    }


    /**
     * All added files can be unbound.
     */
    internal fun clearAllBoundFiles() {
        if (!SDoc_clearAllBoundFiles(mHandle)) {
            throwUncheckedException(SpenError.getError())
        }
    }


    internal fun getBoundFilesSize(): Long {
        // Returned as the native Long with no failure check.
        return SDoc_getBoundFilesSize(mHandle)
    }


    /**
     * Binds an external file.
     * @param filePath
     * A path where a file is located
     * @return The file index, or -1 on failure
     */
    @Throws(IOException::class)
    internal fun bindFile(filePath: String?): Int {
        // -1 is the failure signal. Code 11 becomes IOException and other codes go through
        // throwUncheckedException; on success the native index is returned.
        val resourceIdx = SDoc_bindFile1(mHandle, filePath)
        if (resourceIdx == -1) {
            if (SpenError.getError() == 11) {
                throw IOException()
            }
            throwUncheckedException(SpenError.getError())
        }
        return resourceIdx
    }


    @Throws(IOException::class)
    internal fun releaseFile(filePath: String?) {
        // Unlike bindFile(String), the native call here returns a Boolean, so false is the failure
        // signal, and code 11 is checked first.
        val s = SDoc_releaseFile1(mHandle, filePath)
        if (!s) {
            if (SpenError.getError() == 11) throw IOException()
            throwUncheckedException(SpenError.getError())
            return
        }
    }


    /**
     * Binds an external file by its id.
     * @param fileId
     * File id
     * @return The file index, or -1 on failure
     */
    internal fun bindFile(fileId: Int): Int {
        // The id overload has no IOException path: every failure code, 11 included, goes to
        // throwUncheckedException.
        val resourceIdx = SDoc_bindFile2(mHandle, fileId)
        if (resourceIdx == -1) {
            throwUncheckedException(SpenError.getError())
        }
        return resourceIdx
    }


    internal fun releaseFile(fileId: Int) {
        // Pairs with bindFile(Int); failure is thrown rather than returned.
        if (!SDoc_releaseFile2(mHandle, fileId)) {
            throwUncheckedException(SpenError.getError())
        }
    }


    internal fun getBoundFilePath(fileId: Int): String? {
        // A null path is the failure signal and is reported through throwUncheckedException;
        // otherwise the native string is returned.
        val path = SDoc_getBoundFilePath(mHandle, fileId)
        if (path == null) {
            throwUncheckedException(SpenError.getError())
        }
        return path
    }


    internal fun getNewVoiceName(oldVoiceName: String?): String? {
        // Same null-as-failure rule as getBoundFilePath.
        val newVoiceName = SDoc_getNewVoiceName(mHandle, oldVoiceName)
        if (newVoiceName == null) {
            throwUncheckedException(SpenError.getError())
        }
        return newVoiceName
    }


    internal fun findVoiceName(voiceName: String?): Boolean {
        return SDoc_findVoiceName(mHandle, voiceName)
    }


    internal fun setDocumentType(type: Int) {
        if (!SDoc_setDocumentType(mHandle, type)) {
            throwUncheckedException(SpenError.getError())
        }
    }


    /**
     * Retrieve a thumbnail count.
     *
     * @return Returns an integer value which is a thumbnail count.
     */
    internal fun getThumbnailCount(): Int {
        return SDoc_getThumbnailCount(mHandle)
    }


    /**
     * Retrieve maximum thumbnail count
     *
     * @return Maximum thumbnail count
     */
    internal fun getThumbnailMaxCount(): Int {
        return SDoc_getThumbnailMaxCount(mHandle)
    }


    /**
     * Set maximum thumbnail count
     *
     * @param count
     * thumbnail count value to set
     */
    internal fun setThumbnailMaxCount(count: Int) {
        // count is not validated here. If native code returns false, the error is thrown.
        if (!SDoc_setThumbnailMaxCount(mHandle, count)) {
            throwUncheckedException(SpenError.getError())
        }
    }


    /**
     * Retrieve maximum text count
     *
     * @return Maximum text count
     */
    internal fun getTextMaxCount(): Int {
        return SDoc_getTextMaxCount(mHandle)
    }


    /**
     * Set maximum text count
     *
     * @param count
     * text count value to set
     */
    internal fun setTextMaxCount(count: Int) {
        // Same rule as setThumbnailMaxCount: no local check, and a false result is thrown.
        if (!SDoc_setTextMaxCount(mHandle, count)) {
            throwUncheckedException(SpenError.getError())
        }
    }


    internal fun getTitle(): SpenContentTextCallbackTarget {
        return SDoc_getTitle(mHandle)
    }


    /**
     * Retrieve a text(s) length.
     *
     * @return Returns an integer value which is the text size.
     */
    internal fun getTextLength(): Int {
        return SDoc_getTextLength(mHandle)
    }


    internal fun getContentCount(): Int {
        return SDoc_getContentCount(mHandle)
    }


    internal fun getContent(contentIndex: Int): SpenContentBaseCallbackTarget {
        // A null content is reported through throwUncheckedException. The !! then narrows to the
        // non-null return type and throws NullPointerException if null still reaches it.
        val content = SDoc_getContent(mHandle, contentIndex)
        if (content == null) {
            throwUncheckedException(SpenError.getError())
        }
        return content!!


    }

    internal fun getMode(): Int
    {
        return SDoc_getMode(mHandle)
    }

    /**
     * Retrieve cache path
     *
     * @return cache folder path
     */
    internal fun getCachePath(): String {
        return SDoc_getCachePath(mHandle)
    }


    /**
     * Check if opened sdoc file is modified.
     *
     * @return Returns a boolean value which indicates whether opened *.sdoc file is modified or not.
     */
    internal fun isContentChanged(): Boolean {
        return SDoc_isContentChanged(mHandle)
    }


    internal fun isContentChangedByApp(): Boolean {
        return SDoc_isContentChangedByApp(mHandle)
    }


    /**
     * Clear modification flag.
     *
     * @return Result.
     */
    internal fun clearChangedFlag(): Boolean {
        // The Boolean result goes back to the caller instead of being thrown.
        return SDoc_clearChangedFlag(mHandle)
    }


    /**
     * Reload modified *.sdoc file.
     *
     * @throws IOException
     * Error occurred in the file access.
     */
    @Throws(IOException::class)
    internal fun reload() {
        // Code 11 becomes IOException; any other failure code goes through
        // throwUncheckedException.
        if (!SDoc_reload(mHandle)) {
            if (SpenError.getError() == 11) throw IOException() else throwUncheckedException(SpenError.getError())
        }
    }


    internal fun nativeSave4(filePath: String?, archivable: Boolean, autosavePeriod: Long,
                             autosaveOpCount: Long): Boolean {
        // All four arguments pass straight through and the Boolean is returned unchecked.
        // nativeSave2 is the variant without the autosave values.
        return SDoc_save4(mHandle, filePath, archivable, autosavePeriod,
                        autosaveOpCount)
    }


    internal fun nativeSetAppVersion(appVersion: String?): Boolean {
        return SDoc_setAppVersion(mHandle, appVersion)
    }


    /**
     * Lock the open session of this sdoc.
     */
    internal fun lock() {
        // Logged at debug level so lock and unlock calls can be matched in the log; a failed
        // native lock is thrown.
        Log.d(TAG, "lock")
        if (!SDoc_lock(mHandle)) {
            throwUncheckedException(SpenError.getError())
        }
    }


    /**
     * Unlock the open session of this sdoc.
     * This must pair with lock
     */
    internal fun unlock() {
        Log.d(TAG, "unlock")
        if (!SDoc_unlock(mHandle)) {
            throwUncheckedException(SpenError.getError())
        }
    }


    /**
     * Check if the open session of this sdoc is locked.
     */
    internal val isLocked: Boolean
        get() {
            // Logs on every read, so polling this property writes one debug line per access.
            Log.d(TAG, "isLocked")
            return SDoc_isLocked(mHandle)
        }


    /**
     * Get if this sdoc is closed
     * @return Is closed
     */
    internal fun isClosed(): Boolean {
        // Asks native code rather than testing mHandle == -1; after close, -1 is the handle that
        // gets passed.
        return SDoc_isClosed(mHandle)
    }


    /**
     * Get if this sdoc has undoable history
     * @return Has undoable history
     */
    internal fun isUndoable(): Boolean {
        return SDoc_isUndoable(mHandle)
    }


    /**
     * Get if this sdoc has redoable history
     * @return Has redoable history
     */
    internal fun isRedoable(): Boolean {
        return SDoc_isRedoable(mHandle)
    }


    internal fun isUndoing(): Boolean {
        return SDoc_isUndoing(mHandle)
    }


    internal fun isRedoing(): Boolean {
        return SDoc_isRedoing(mHandle)
    }


    /**
     * Begin a transaction. Following undo/redo history will be grouped until endTransaction.
     * @return Result.
     */
    internal fun beginTransaction(): Boolean {
        // The Boolean is returned, and nothing here enforces a matching endTransaction; callers
        // own the pairing.
        return SDoc_beginTransaction(mHandle)
    }


    /**
     * End the current transaction.
     * @return Result.
     */
    internal fun endTransaction(): Boolean {
        return SDoc_endTransaction(mHandle)
    }


    /**
     * Get if this sdoc is in transaction
     * @return Is in transaction
     */
    internal fun isTransaction(): Boolean {
        return SDoc_isTransaction(mHandle)
    }


    internal fun undoInSdoc() {
        // A failed undo is thrown through throwUncheckedException; no Boolean is returned.
        // redoInSdoc behaves the same way.
        if (!SDoc_undo(mHandle)) {
            SpenError.getError()
            throwUncheckedException(SpenError.getError())
        }
    }


    internal fun redoInSdoc()
    {
        if (!SDoc_redo(mHandle)) {
            SpenError.getError()
            throwUncheckedException(SpenError.getError())
        }
    }


    /**
     * Check if SDoc is saving.
     *
     * @return A boolean value which shows whether SDoc is saving datas or not
     */
    internal val isSaving: Boolean
        get() {
            // Read from native code on each access; no value is cached.
            return SDoc_isSaving(mHandle)
        }

    internal fun nativeSave2(filePath: String?, archivable: Boolean): Boolean
    {
        // Two-argument save that returns the native Boolean without an error lookup, like
        // nativeSave4.
        return SDoc_save2(mHandle, filePath, archivable)
    }

    internal fun stopSave()
    {
        // A false result from SDoc_stopSave is thrown through throwUncheckedException.
        if (!SDoc_stopSave(mHandle)) {
            throwUncheckedException(SpenError.getError())
        }
        return
    }


    /**
     * Reserve or cancel discarding of this document.
     */
    internal fun reserveDiscard(reserve: Boolean) {
        // Both reserving and cancelling use this one call, chosen by reserve; a false native
        // result is thrown.
        if (!SDoc_reserveDiscard(mHandle, reserve)) {
            throwUncheckedException(SpenError.getError())
        }
    }


    @Throws(IOException::class)
    internal fun discard() {
        // Same -1 guard as close(), so discarding an already closed or discarded document returns
        // early.
        if (mHandle == -1) {
            return
        }
        if (!SDoc_discard(mHandle)) {
            // Code 11 becomes IOException, and other codes go through throwUncheckedException.
            // mHandle is cleared only when the native discard succeeds.
            if (SpenError.getError() == 11) throw IOException() else throwUncheckedException(SpenError.getError())
        }
        mHandle = -1
    }


    @Throws(IOException::class)
    internal fun quickSave() {
        // Leaves mHandle as is, unlike discard and close. Code 11 becomes IOException.
        if (!SDoc_quickSave(mHandle)) {
            if (SpenError.getError() == 11) throw IOException() else throwUncheckedException(SpenError.getError())
        }
    }


    // Shared mapping for the failure paths outside close(). Code 19 becomes
    // SpenAlreadyClosedException with this instance's toString() in the message; every other code
    // goes to SpenError.ThrowUncheckedException.
    internal fun throwUncheckedException(errorCode: Int) {
        if (errorCode == 19) throw SpenAlreadyClosedException("SpenSDoc(" + this + ") is already closed") else SpenError.ThrowUncheckedException(
            errorCode
        )
    }


    // Returns the handle that nativeInit stores in mHandle.
    private external fun SDoc_init(
            cacheDirPath: String, fileFullPath: String, redirectFlag: Boolean,
            readMode: Int
    ): Int


    // immediate is the flag that separates the two close() overloads; close() always sends false.
    private external fun SDoc_close(handle: Int, immediate: Boolean): Boolean


    private external fun SDoc_finalize(handle: Int)


    private external fun SDoc_backupContentList(
            handle: Int,
            objList: ArrayList<SpenContentBaseCallbackTarget>?, imagePath: String?
    ): Boolean


    private external fun SDoc_restoreContentList(
            handle: Int,
            imagePath: String?
    ): ArrayList<SpenContentBaseCallbackTarget>?


    private external fun SDoc_getContent(
            handle: Int,
            index: Int
    ): SpenContentBaseCallbackTarget?


    private external fun SDoc_getContentIndex(
            handle: Int,
            content: SpenContentBaseCallbackTarget
    ): Int


    private external fun SDoc_getContentList(handle: Int): ArrayList<SpenContentBaseCallbackTarget>?


    private external fun SDoc_appendContent(
            handle: Int,
            content: SpenContentBaseCallbackTarget?
    ): Boolean


    private external fun SDoc_registContentEventListener(
            handle: Int,
            eventType: Int,
            listener: SpenSDocContentEventListenerCallbackTarget?
    ): Boolean


    private external fun SDoc_unregistContentEventListener(
            handle: Int,
            eventType: Int
    ): Boolean


    private external fun SDoc_setContentTextChangedListener(
            handle: Int,
            listener: SpenSDocContentTextChangedListenerCallbackTarget?
    ): Boolean


    private external fun SDoc_insertContent(
            handle: Int, obj: SpenContentBaseCallbackTarget?,
            index: Int
    ): Boolean


    private external fun SDoc_removeContent(
            handle: Int,
            obj: SpenContentBaseCallbackTarget?
    ): Boolean


    private external fun SDoc_removeEmptyContentHandwriting(handle: Int): Boolean


    private external fun SDoc_removeAllContent(handle: Int): Boolean


    private external fun SDoc_containContent(
            handle: Int,
            obj: SpenContentBaseCallbackTarget?
    ): Boolean


    private external fun SDoc_isClosed(handle: Int): Boolean


    private external fun SDoc_getDocumentType(handle: Int): Int


    private external fun SDoc_getCreatedTime(handle: Int): Long


    private external fun SDoc_getModifiedTime(handle: Int): Long


    private external fun SDoc_isFavorite(handle: Int): Boolean


    private external fun SDoc_setFavorite(handle: Int, isFavorite: Boolean): Boolean


    private external fun SDoc_getReminderData(handle: Int): ArrayList<SpenSDocReminderData>


    private external fun SDoc_setReminderData(
            handle: Int,
            data: ArrayList<SpenSDocReminderData>?
    ): Boolean


    private external fun SDoc_getSearchData(handle: Int): ArrayList<SpenSDocSearchData>


    private external fun SDoc_getSearchData2(
            handle: Int,
            engine: String?
    ): ArrayList<SpenSDocSearchData>


    private external fun SDoc_setSearchData(
            handle: Int,
            data: ArrayList<SpenSDocSearchData>?
    ): Boolean


    private external fun SDoc_setSearchData2(
            handle: Int,
            engine: String?,
            data: ArrayList<SpenSDocSearchData>?
    ): Boolean


    private external fun SDoc_removeExtraDataByteArray(handle: Int, key: String?): Boolean


    private external fun SDoc_removeExtraDataString(handle: Int, key: String?): Boolean


    private external fun SDoc_removeExtraDataInt(handle: Int, key: String?): Boolean


    // The key is declared non-null, which is why the has, get and set wrappers call requireNotNull
    // first.
    private external fun SDoc_hasExtraDataByteArray(handle: Int, key: String): Boolean


    private external fun SDoc_hasExtraDataString(handle: Int, key: String): Boolean


    private external fun SDoc_hasExtraDataInt(handle: Int, key: String): Boolean


    private external fun SDoc_getExtraDataByteArray(handle: Int, key: String): ByteArray?


    private external fun SDoc_getExtraDataString(handle: Int, key: String): String?


    private external fun SDoc_getExtraDataInt(handle: Int, key: String): Int


    // len is the byte count that setExtraDataByteArray takes from the array, or 0 when data is
    // null.
    private external fun SDoc_setExtraDataByteArray(
            handle: Int,
            key: String,
            data: ByteArray?,
            len: Int
    ): Boolean


    private external fun SDoc_setExtraDataString(handle: Int, key: String, str: String?): Boolean


    private external fun SDoc_setExtraDataInt(handle: Int, key: String, value: Int): Boolean


    private external fun SDoc_setSDocHistoryListener(
            handle: Int,
            listener: SpenSDocHistoryListenerCallbackTarget?
    ): Boolean


    private external fun SDoc_clearHistory(handle: Int): Boolean


    private external fun SDoc_commitHistory(handle: Int): Boolean


    private external fun SDoc_getSelectedRegionBegin(handle: Int): SpenSDocCursorInfo


    private external fun SDoc_getSelectedRegionEnd(handle: Int): SpenSDocCursorInfo


    private external fun SDoc_SelectRegion(
            handle: Int,
            begin: SpenSDocCursorInfo?,
            end: SpenSDocCursorInfo?
    ): Boolean


    private external fun SDoc_clearSelection(handle: Int): Boolean


    private external fun SDoc_isSelected(handle: Int): Boolean


    private external fun SDoc_getCursorPosition(handle: Int): SpenSDocCursorInfo


    private external fun SDoc_setCursorPosition(
            handle: Int,
            localCursor: SpenSDocCursorInfo?
    ): Boolean


    private external fun SDoc_clearCursorInfo(handle: Int): Boolean


    private external fun SDoc_clearAllBoundFiles(handle: Int): Boolean


    private external fun SDoc_getBoundFilesSize(handle: Int): Long


    // Returns the resource index; bindFile(String) treats -1 as failure.
    private external fun SDoc_bindFile1(handle: Int, filePath: String?): Int


    private external fun SDoc_bindFile2(handle: Int, fileId: Int): Int


    private external fun SDoc_releaseFile1(handle: Int, filePath: String?): Boolean


    private external fun SDoc_releaseFile2(handle: Int, filePath: Int): Boolean


    private external fun SDoc_getBoundFilePath(handle: Int, fileId: Int): String?


    private external fun SDoc_getNewVoiceName(handle: Int, oldVoiceName: String?): String?


    private external fun SDoc_findVoiceName(handle: Int, voiceName: String?): Boolean


    private external fun SDoc_setDocumentType(handle: Int, value: Int): Boolean


    private external fun SDoc_getThumbnailCount(handle: Int): Int


    private external fun SDoc_getThumbnailMaxCount(handle: Int): Int


    private external fun SDoc_setThumbnailMaxCount(handle: Int, maxCount: Int): Boolean


    private external fun SDoc_getTextMaxCount(handle: Int): Int


    private external fun SDoc_setTextMaxCount(handle: Int, maxCount: Int): Boolean


    private external fun SDoc_getTitle(handle: Int): SpenContentTextCallbackTarget


    private external fun SDoc_getTextLength(handle: Int): Int


    private external fun SDoc_getContentCount(handle: Int): Int


    private external fun SDoc_getCachePath(handle: Int): String

    private external fun SDoc_getMode(handle: Int) : Int


    private external fun SDoc_isContentChanged(handle: Int): Boolean


    private external fun SDoc_reload(handle: Int): Boolean


    private external fun SDoc_clearChangedFlag(handle: Int): Boolean


    private external fun SDoc_save1(handle: Int, filePath: String): Boolean


    private external fun SDoc_save2(handle: Int, filePath: String?, archivable: Boolean): Boolean


    private external fun SDoc_save3(handle: Int, filePath: String, seqNum: Long, prevSeqNum: Long): Boolean


    private external fun SDoc_save4(
            handle: Int,
            filePath: String?,
            archivable: Boolean,
            autosavePeriod: Long,
            autosaveOpCount: Long
    ): Boolean


    private external fun SDoc_lock(handle: Int): Boolean


    private external fun SDoc_unlock(handle: Int): Boolean


    private external fun SDoc_isLocked(handle: Int): Boolean


    private external fun SDoc_undo(handle: Int): Boolean


    private external fun SDoc_redo(handle: Int): Boolean


    private external fun SDoc_beginTransaction(handle: Int): Boolean


    private external fun SDoc_isRedoable(handle: Int): Boolean


    private external fun SDoc_isUndoable(handle: Int): Boolean


    private external fun SDoc_isRedoing(handle: Int): Boolean


    private external fun SDoc_isUndoing(handle: Int): Boolean


    private external fun SDoc_endTransaction(handle: Int): Boolean


    private external fun SDoc_isTransaction(handle: Int): Boolean


    private external fun SDoc_setAppVersion(handle: Int, appVersion: String?): Boolean


    private external fun SDoc_isContentChangedByApp(handle: Int): Boolean


    private external fun SDoc_isSaving(handle: Int): Boolean


    private external fun SDoc_stopSave(handle: Int): Boolean


    private external fun SDoc_reserveDiscard(handle: Int, reserve: Boolean): Boolean


    // Success lets discard() set mHandle to -1; false sends it to its error mapping.
    private external fun SDoc_discard(handle: Int): Boolean


    private external fun SDoc_quickSave(handle: Int): Boolean


    // -1 means no native document. @JvmField exposes this as a plain field with no getter or
    // setter. nativeInit sets it, and close, discard and finalize reset it.
    @JvmField
    var mHandle = -1

    companion object {
        /**
         * Log tag used by getContentIndex, lock, unlock and isLocked.
         */
        private const val TAG = "SpenSDoc"
    }
}
