/*
 * Wraps a native sync-data object, reached through an Int handle, and exposes its counts,
 * timestamps, flags, identifiers, tags, XML form and file form to Kotlin. A usable object needs
 * two things: a non-zero handle, which the Context constructor creates from the app's files
 * directory, and one successful load through readWDoc or parseXml. checkInitialized enforces both
 * before most calls. Mutators forward to a native function that returns false on failure. The last
 * native error code from SpenError is then turned into an exception by one of three mappers,
 * picked by whether the step was a load, a save or anything else. finalize releases the native
 * object and zeroes the handle.
 */
package com.samsung.android.sdk.pen.worddocsync

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.samsung.android.sdk.pen.SpenError
import com.samsung.android.sdk.pen.document.SpenAlreadyClosedException
import com.samsung.android.sdk.pen.document.SpenBoundFileNotFoundException
import com.samsung.android.sdk.pen.document.SpenInvalidCacheException
import com.samsung.android.sdk.pen.document.SpenInvalidPasswordException
import com.samsung.android.sdk.pen.document.SpenUnsupportedTypeException
import com.samsung.android.sdk.pen.document.SpenUnsupportedVersionException
import java.io.IOException

internal class SpenWDocSyncDataImpl {
    /**
     * Kept only so the constructor can read its files directory. The !! there throws
     * NullPointerException when the Context passed in is null.
     */
    private var mContext: Context? = null
    @JvmField
    var mNativeHandle: Int = 0
    /**
     * Becomes true only after readWDoc or parseXml returns normally, and nothing here sets it back
     * to false. Both loaders refuse to run once it is set, so an instance is loaded at most once.
     */
    private var isInitialized: Boolean = false

    /**
     * Reads the last native error code and throws the matching exception, with each message ending
     * in the module name from SpenError.getErrorModule(). It runs after a failed load, so it also
     * maps the password, version and type codes that the save mapper does not. For example, code
     * 12 becomes SpenUnsupportedVersionException, while codes 10 and 11 share one IOException
     * whose text shows the number. Codes not listed go to SpenError.ThrowUncheckedException.
     */
    @Throws(IOException::class, SpenUnsupportedTypeException::class, SpenUnsupportedVersionException::class)
    private fun throwCheckedExceptionLoadWNote() {
        val errorCode = SpenError.getError()
        when (errorCode) {
            17 -> throw SpenInvalidPasswordException(
                "E_INVALID_PASSWORD : the password is wrong. : ${SpenError.getErrorModule()}"
            )
            19 -> {
                val errorModule = SpenError.getErrorModule()
                throw SpenAlreadyClosedException("SpenWDocSyncData($this) is already closed.: $errorModule")
            }
            10,
            11 -> throw IOException("errno($errorCode) ${SpenError.getErrorModule()}")
            12 -> throw SpenUnsupportedVersionException(
                "E_UNSUPPORTED_VERSION - Unsupported version of WNote file format. : ${SpenError.getErrorModule()}")
            13 -> throw SpenUnsupportedTypeException(
                "E_UNSUPPORTED_TYPE - It does not correspond to the WNote file format. : ${SpenError.getErrorModule()}")
            24 -> throw SpenBoundFileNotFoundException(
                "E_BOUND_FILE_NOT_FOUND - Can not find bound file.: ${SpenError.getErrorModule()}")
            25 -> throw SpenInvalidCacheException(
                "E_INVALID_CACHE - Cache is invalid.: ${SpenError.getErrorModule()}")
            else -> SpenError.ThrowUncheckedException(errorCode)
        }
    }

    /**
     * Save-time counterpart of the load mapper. Only codes 10, 11, 19, 24 and 25 get a specific
     * exception here, so a code such as 12, 13 or 17 falls through to
     * SpenError.ThrowUncheckedException.
     */
    @Throws(IOException::class)
    private fun throwCheckedExceptionSaveWNote() {
        val errorCode = SpenError.getError()
        when (errorCode) {
            10,
            11 -> throw IOException("errno($errorCode) ${SpenError.getErrorModule()}")
            19 -> {
                val errorModule = SpenError.getErrorModule()
                throw SpenAlreadyClosedException("SpenWDocSyncData($this) is already closed.: $errorModule")
            }
            24 -> throw SpenBoundFileNotFoundException(
                "E_BOUND_FILE_NOT_FOUND - Can not find bound file.: ${SpenError.getErrorModule()}")
            25 -> throw SpenInvalidCacheException(
                "E_INVALID_CACHE - Cache is invalid.: ${SpenError.getErrorModule()}")
            else -> SpenError.ThrowUncheckedException(errorCode)
        }
    }

    /**
     * Used after every other failed native call. Only code 19 gets its own exception,
     * SpenAlreadyClosedException, and unlike the two mappers above its message carries no error
     * module. Every other code is passed to SpenError.ThrowUncheckedException.
     */
    private fun throwUncheckedException() {
        val errorCode = SpenError.getError()
        if (errorCode == 19) {
            throw SpenAlreadyClosedException("SpenWDocSyncData($this) is already closed")
        }
        SpenError.ThrowUncheckedException(errorCode)
    }

    /**
     * The handle check runs first. An object built with the no-argument constructor, or one
     * already finalized, therefore reports the missing handle even if it had been loaded, while a
     * live but unloaded object reports that it is not initialized. Both cases throw
     * IllegalStateException before any native call is made.
     */
    private fun checkInitialized() {
        if (mNativeHandle == 0) {
            throw IllegalStateException("native handle is not initialized")
        }
        if (!isInitialized) {
            throw IllegalStateException("WDocSyncData is not initialized")
        }
    }

    /**
     * These read-only properties ask native code for a fresh value on each access, and nothing is
     * cached on the Kotlin side.
     */
    internal val bodyObjectCount: Int
        get() {
            checkInitialized()
            return WDocSyncData_getBodyObjectCount(mNativeHandle)
        }

    internal val objectStrokeCount: Int
        get() {
            checkInitialized()
            return WDocSyncData_getObjectStrokeCount(mNativeHandle)
        }

    internal val nonObjectStrokeCount: Int
        get() {
            checkInitialized()
            return WDocSyncData_getNonObjectStrokeCount(mNativeHandle)
        }

    /**
     * The map and list are whatever the native call builds; the getter adds only the
     * initialization check.
     */
    internal val objectStrokeMap: HashMap<String, SpenWDocSyncObjectStrokeImpl>
        get() {
            checkInitialized()
            return WDocSyncData_getObjectStrokeMap(mNativeHandle)
        }

    internal val contentFileList: ArrayList<SpenWDocSyncContentFileImpl>
        get() {
            checkInitialized()
            return WDocSyncData_getContentFileList(mNativeHandle)
        }

    /**
     * This and getDownSyncInstance do not go through checkInitialized. They pass the current
     * handle, whatever its value, straight to native code, so they run even before a load.
     */
    internal fun getNoteTree(): SpenWDocSyncNoteTreeImpl {
        return WDocSyncData_getNoteTree(mNativeHandle)
    }

    internal fun getDownSyncInstance(): SpenWDocSyncDataImpl {
        return WDocSyncData_getDownSyncInstance(mNativeHandle)
    }

    /**
     * Getters return the native value as is; a zero time or an empty string is not treated as an
     * error.
     */
    internal fun getMsLastSyncTime(): Long {
        checkInitialized()
        return WDocSyncData_getMsLastSyncTime(mNativeHandle)
    }

    /**
     * Every setter follows one pattern: check initialization, forward the value, and if native
     * code returns false, turn the last native error into an exception through
     * throwUncheckedException. The value itself is not validated here, so a zero or negative time
     * reaches native code unchanged.
     */
    internal fun setMsLastSyncTime(value: Long) {
        checkInitialized()
        if (!WDocSyncData_setMsLastSyncTime(mNativeHandle, value)) {
            throwUncheckedException()
        }
    }

    internal fun getDisplayCreatedTime(): Long {
        checkInitialized()
        return WDocSyncData_getDisplayCreatedTime(mNativeHandle)
    }

    internal fun setDisplayCreatedTime(value: Long) {
        checkInitialized()
        if (!WDocSyncData_setDisplayCreatedTime(mNativeHandle, value)) {
            throwUncheckedException()
        }
    }

    internal fun getDisplayModifiedTime(): Long {
        checkInitialized()
        return WDocSyncData_getDisplayModifiedTime(mNativeHandle)
    }

    internal fun setDisplayModifiedTime(value: Long) {
        checkInitialized()
        if (!WDocSyncData_setDisplayModifiedTime(mNativeHandle, value)) {
            throwUncheckedException()
        }
    }

    internal fun getSyncModifiedTime(): Long {
        checkInitialized()
        return WDocSyncData_getSyncModifiedTime(mNativeHandle)
    }

    internal fun setSyncModifiedTime(value: Long) {
        checkInitialized()
        if (!WDocSyncData_setSyncModifiedTime(mNativeHandle, value)) {
            throwUncheckedException()
        }
    }

    internal fun getContentFileDirPath(): String {
        checkInitialized()
        return WDocSyncData_getContentFileDirPath(mNativeHandle)
    }

    /**
     * currentTime goes to native code as given. A false result is handled like a failed setter,
     * through throwUncheckedException.
     */
    internal fun removeUnchangedData(currentTime: Long) {
        checkInitialized()
        if (!WDocSyncData_removeUnchangedData(mNativeHandle, currentTime)) {
            throwUncheckedException()
        }
    }

    internal fun isFavorite(): Boolean {
        checkInitialized()
        return WDocSyncData_isFavorite(mNativeHandle)
    }

    internal fun setFavorite(isFavorite: Boolean) {
        checkInitialized()
        if (!WDocSyncData_setFavorite(mNativeHandle, isFavorite)) {
            throwUncheckedException()
        }
    }

    internal fun isLocked(): Boolean {
        checkInitialized()
        return WDocSyncData_isLocked(mNativeHandle)
    }

    internal fun setLocked(isLocked: Boolean) {
        checkInitialized()
        if (!WDocSyncData_setLocked(mNativeHandle, isLocked)) {
            throwUncheckedException()
        }
    }

    internal fun getBookmark(): String {
        checkInitialized()
        return WDocSyncData_getBookmark(mNativeHandle)
    }

    /**
     * No empty-string check is made here, unlike readWDoc and writeWDoc, so an empty bookmark is
     * forwarded to native code.
     */
    internal fun setBookmark(bookmark: String) {
        checkInitialized()
        if (!WDocSyncData_setBookmark(mNativeHandle, bookmark)) {
            throwUncheckedException()
        }
    }

    internal fun getModelName(): String {
        checkInitialized()
        return WDocSyncData_getModelName(mNativeHandle)
    }

    internal fun setModelName(name: String) {
        checkInitialized()
        if (!WDocSyncData_setModelName(mNativeHandle, name)) {
            throwUncheckedException()
        }
    }

    internal fun getTagList(): ArrayList<String> {
        checkInitialized()
        return WDocSyncData_getTagList(mNativeHandle)
    }

    /**
     * The caller's list object itself is handed to native code. The Kotlin side neither copies nor
     * checks it, so an empty list is passed through as is.
     */
    internal fun setTagList(tagList: ArrayList<String>) {
        checkInitialized()
        if (!WDocSyncData_setTagList(mNativeHandle, tagList)) {
            throwUncheckedException()
        }
    }

    internal fun getState(): String {
        checkInitialized()
        return WDocSyncData_getState(mNativeHandle)
    }

    internal fun setState(state: String) {
        checkInitialized()
        if (!WDocSyncData_setState(mNativeHandle, state)) {
            throwUncheckedException()
        }
    }

    internal fun isConverted(): Boolean {
        checkInitialized()
        return WDocSyncData_isConverted(mNativeHandle)
    }

    internal fun setConverted(isConverted: Boolean) {
        checkInitialized()
        if (!WDocSyncData_setConverted(mNativeHandle, isConverted)) {
            throwUncheckedException()
        }
    }

    internal fun getMsSyncAccountId(): String {
        checkInitialized()
        return WDocSyncData_getMsSyncAccountId(mNativeHandle)
    }

    internal fun setMsSyncAccountId(id: String) {
        checkInitialized()
        if (!WDocSyncData_setMsSyncAccountId(mNativeHandle, id)) {
            throwUncheckedException()
        }
    }

    internal fun getAppNoteUuid(): String {
        checkInitialized()
        return WDocSyncData_getAppNoteUuid(mNativeHandle)
    }

    internal fun setAppNoteUuid(uuid: String) {
        checkInitialized()
        if (!WDocSyncData_setAppNoteUuid(mNativeHandle, uuid)) {
            throwUncheckedException()
        }
    }

    internal fun getCommitId(): String {
        checkInitialized()
        return WDocSyncData_getCommitId(mNativeHandle)
    }

    internal fun setCommitId(id: String) {
        checkInitialized()
        if (!WDocSyncData_setCommitId(mNativeHandle, id)) {
            throwUncheckedException()
        }
    }

    internal fun getMappedUuid(): String {
        checkInitialized()
        return WDocSyncData_getMappedUuid(mNativeHandle)
    }

    internal fun setMappedUuid(uuid: String) {
        checkInitialized()
        if (!WDocSyncData_setMappedUuid(mNativeHandle, uuid)) {
            throwUncheckedException()
        }
    }

    internal fun getMappedAt(): Long {
        checkInitialized()
        return WDocSyncData_getMappedAt(mNativeHandle)
    }

    /**
     * The Long goes to native code unchanged, as with the other time setters.
     */
    internal fun setMappedAt(mappedAt: Long) {
        checkInitialized()
        if (!WDocSyncData_setMappedAt(mNativeHandle, mappedAt)) {
            throwUncheckedException()
        }
    }

    internal fun getMsSyncDocumentUuid(): String {
        checkInitialized()
        return WDocSyncData_getMsSyncDocumentUuid(mNativeHandle)
    }

    internal fun setMsSyncDocumentUuid(uuid: String) {
        checkInitialized()
        if (!WDocSyncData_setMsSyncDocumentUuid(mNativeHandle, uuid)) {
            throwUncheckedException()
        }
    }

    /**
     * Needs a loaded object. The XML string is built entirely by native code and returned without
     * change.
     */
    internal fun composeXml(): String {
        checkInitialized()
        return WDocSyncData_composeXml(mNativeHandle)
    }

    /**
     * String-based loader. The order of checks matters: the already-loaded check runs before the
     * argument check, so a loaded object rejects even an empty string with IllegalStateException.
     * An empty string throws IllegalArgumentException without reaching native code.
     * checkInitialized is not called, because isInitialized is still false at this point. A native
     * failure goes through the load mapper, so a wrong password, unsupported version or wrong type
     * each surface as their own exception.
     */
    @Throws(SpenUnsupportedTypeException::class, SpenUnsupportedVersionException::class, IOException::class)
    internal fun parseXml(xml: String) {
        if (isInitialized) {
            throw IllegalStateException("parseXml() - WDocSyncData is already initialized")
        }
        if (TextUtils.isEmpty(xml)) {
            throw IllegalArgumentException("parseXml() - xml string is invalid")
        }
        if (!WDocSyncData_parseXml(mNativeHandle, xml)) {
            throwCheckedExceptionLoadWNote()
        }
        // Marking the object loaded unlocks every member guarded by checkInitialized and blocks
        // any later parseXml or readWDoc call.
        isInitialized = true
    }

    /**
     * The Int time is widened to Long for the native call, so its value is kept exactly. The
     * largest value a caller can pass is Int.MAX_VALUE, 2147483647.
     */
    internal fun update(currentTime: Int) {
        checkInitialized()
        if (!WDocSyncData_update(mNativeHandle, currentTime.toLong())) {
            throwUncheckedException()
        }
    }

    @Throws(
        IOException::class,
        SpenUnsupportedTypeException::class,
        SpenUnsupportedVersionException::class,
        IllegalArgumentException::class
    )
    /**
     * File-based loader with the same order of steps as parseXml: reject an already-loaded object,
     * then an empty path, then run the native read, whose failure goes through the load mapper.
     * isInitialized becomes true only after all of that.
     */
    internal fun readWDoc(filePath: String) {
        if (isInitialized) {
            throw IllegalStateException("readWDoc() - WDocSyncData is already initialized")
        }
        if (TextUtils.isEmpty(filePath)) {
            throw IllegalArgumentException("readWDoc() - sdocx path is invalid")
        }
        if (!WDocSyncData_readWDoc(mNativeHandle, filePath)) {
            throwCheckedExceptionLoadWNote()
        }
        isInitialized = true
    }

    /**
     * Unlike the loaders, this requires an object that is already loaded. An empty path throws
     * IllegalArgumentException before native code runs. A failed write goes through the save
     * mapper, so codes 10 and 11 surface as IOException.
     */
    @Throws(IOException::class)
    internal fun writeWDoc(filePath: String) {
        checkInitialized()
        if (TextUtils.isEmpty(filePath)) {
            throw IllegalArgumentException("writeWDoc() - sdocx path is invalid")
        }
        if (!WDocSyncData_writeWDoc(mNativeHandle, filePath)) {
            throwCheckedExceptionSaveWNote()
        }
    }

    /**
     * Leaves mNativeHandle at 0 and mContext null, so every guarded member throws
     * IllegalStateException until a handle is assigned to the exposed field.
     */
    constructor() {
    }

    /**
     * Creates the native object, passing the absolute path of the app's files directory. The
     * returned handle is stored before it is checked, so on failure the field holds 0 and the last
     * native error becomes an exception through throwUncheckedException.
     */
    constructor(context: Context?) {
        mContext = context
        val dirPath = mContext!!.filesDir.absolutePath
        mNativeHandle = WDocSyncData_init(dirPath)
        if (mNativeHandle == 0) {
            throwUncheckedException()
        }
    }

    @Throws(Throwable::class)
    @JvmName("finalize")
    internal fun finalize() {
        Log.i(LOG_TAG, "finalize() : ${this.hashCode()}")
        WDocSyncData_finalize(mNativeHandle)
        mNativeHandle = 0
    }

    companion object {
        private const val LOG_TAG = "Model_WDocSyncData"

        /**
         * JNI bindings. Each takes the handle except WDocSyncData_init, which returns a new one.
         * The boolean results signal failure as false, and the callers above then read the details
         * from SpenError.getError().
         */
        @JvmStatic private external fun WDocSyncData_getBodyObjectCount(handle: Int): Int
        @JvmStatic private external fun WDocSyncData_getObjectStrokeCount(handle: Int): Int
        @JvmStatic private external fun WDocSyncData_getNonObjectStrokeCount(handle: Int): Int
        @JvmStatic private external fun WDocSyncData_getObjectStrokeMap(handle: Int): HashMap<String, SpenWDocSyncObjectStrokeImpl>
        @JvmStatic private external fun WDocSyncData_getContentFileList(handle: Int): ArrayList<SpenWDocSyncContentFileImpl>
        @JvmStatic private external fun WDocSyncData_getNoteTree(handle: Int): SpenWDocSyncNoteTreeImpl
        @JvmStatic private external fun WDocSyncData_init(resDirPath: String): Int
        @JvmStatic private external fun WDocSyncData_getDownSyncInstance(handle: Int): SpenWDocSyncDataImpl
        @JvmStatic private external fun WDocSyncData_getMsLastSyncTime(handle: Int): Long
        @JvmStatic private external fun WDocSyncData_setMsLastSyncTime(handle: Int, value: Long): Boolean
        @JvmStatic private external fun WDocSyncData_getDisplayCreatedTime(handle: Int): Long
        @JvmStatic private external fun WDocSyncData_setDisplayCreatedTime(handle: Int, value: Long): Boolean
        @JvmStatic private external fun WDocSyncData_getDisplayModifiedTime(handle: Int): Long
        @JvmStatic private external fun WDocSyncData_setDisplayModifiedTime(handle: Int, value: Long): Boolean
        @JvmStatic private external fun WDocSyncData_getSyncModifiedTime(handle: Int): Long
        @JvmStatic private external fun WDocSyncData_setSyncModifiedTime(handle: Int, value: Long): Boolean
        @JvmStatic private external fun WDocSyncData_getContentFileDirPath(handle: Int): String
        @JvmStatic private external fun WDocSyncData_removeUnchangedData(handle: Int, value: Long): Boolean
        @JvmStatic private external fun WDocSyncData_isFavorite(handle: Int): Boolean
        @JvmStatic private external fun WDocSyncData_setFavorite(handle: Int, value: Boolean): Boolean
        @JvmStatic private external fun WDocSyncData_isLocked(handle: Int): Boolean
        @JvmStatic private external fun WDocSyncData_setLocked(handle: Int, value: Boolean): Boolean
        @JvmStatic private external fun WDocSyncData_getBookmark(handle: Int): String
        @JvmStatic private external fun WDocSyncData_setBookmark(handle: Int, bookMark: String): Boolean
        @JvmStatic private external fun WDocSyncData_getModelName(handle: Int): String
        @JvmStatic private external fun WDocSyncData_setModelName(handle: Int, modelName: String): Boolean
        @JvmStatic private external fun WDocSyncData_getTagList(handle: Int): ArrayList<String>
        @JvmStatic private external fun WDocSyncData_setTagList(handle: Int, tagList: ArrayList<String>): Boolean
        @JvmStatic private external fun WDocSyncData_getState(handle: Int): String
        @JvmStatic private external fun WDocSyncData_setState(handle: Int, state: String): Boolean
        @JvmStatic private external fun WDocSyncData_isConverted(handle: Int): Boolean
        @JvmStatic private external fun WDocSyncData_setConverted(handle: Int, value: Boolean): Boolean
        @JvmStatic private external fun WDocSyncData_getMsSyncAccountId(handle: Int): String
        @JvmStatic private external fun WDocSyncData_setMsSyncAccountId(handle: Int, msSyncAccountId: String): Boolean
        @JvmStatic private external fun WDocSyncData_getAppNoteUuid(handle: Int): String
        @JvmStatic private external fun WDocSyncData_setAppNoteUuid(handle: Int, appNoteUuid: String): Boolean
        @JvmStatic private external fun WDocSyncData_getCommitId(handle: Int): String
        @JvmStatic private external fun WDocSyncData_setCommitId(handle: Int, commitId: String): Boolean
        @JvmStatic private external fun WDocSyncData_getMappedUuid(handle: Int): String
        @JvmStatic private external fun WDocSyncData_setMappedUuid(handle: Int, mappedUuid: String): Boolean
        @JvmStatic private external fun WDocSyncData_getMappedAt(handle: Int): Long
        @JvmStatic private external fun WDocSyncData_setMappedAt(handle: Int, mappedAt: Long): Boolean
        @JvmStatic private external fun WDocSyncData_getMsSyncDocumentUuid(handle: Int): String
        @JvmStatic private external fun WDocSyncData_setMsSyncDocumentUuid(handle: Int, msSyncDocumentId: String): Boolean
        @JvmStatic private external fun WDocSyncData_composeXml(handle: Int): String
        @JvmStatic private external fun WDocSyncData_parseXml(handle: Int, str: String): Boolean
        @JvmStatic private external fun WDocSyncData_update(handle: Int, time: Long): Boolean
        @JvmStatic private external fun WDocSyncData_readWDoc(handle: Int, sdocxPath: String): Boolean
        @JvmStatic private external fun WDocSyncData_writeWDoc(handle: Int, sdocxPath: String): Boolean
        @JvmStatic private external fun WDocSyncData_finalize(handle: Int)

        // Logs every tag of the XML string and the accumulated size count.
        fun printXml(sml_str: String) {
            Log.d(LOG_TAG, "printXml")

            // Splitting on '<' gives one token per tag, holding the tag body plus any text that
            // follows its '>'. A string that begins with '<' produces an empty first token, which
            // the isNotEmpty check skips.
            val sml_token = sml_str.split(Regex("<")).dropLastWhile { it.isEmpty() }.toTypedArray()
            // Despite its name, nTabCount is a running total: one per tag, one more for each
            // closing tag, plus the length of the text after a tag. Each log line shows the total
            // as it stood before that tag was counted.
            var nTabCount = 0
            var skipCount: Int
            var strXml: String
            // Worked example: for "<a>hi</a>" the tokens are "a>hi" and "/a>". The first logs "0 :
            // <a>hi" and raises the total to 3, one for the tag plus two for "hi". The second logs
            // "3 : </a>" and adds 2 because it starts with '/', so the final line reads "Size =
            // 5".
            for (token in sml_token) {
                skipCount = 0
                if (token.isNotEmpty()) {
                    strXml = "<$token"
                    Log.d(LOG_TAG, "$nTabCount : $strXml")
                    // dropLastWhile removes trailing empty pieces, so a tag with no text after its
                    // '>' yields a single element and adds no text length.
                    val childTokens = token.split(Regex(">")).dropLastWhile { it.isEmpty() }.toTypedArray()
                    nTabCount++
                    if (childTokens[0].startsWith("/")) {
                        skipCount = 1
                    }
                    nTabCount += skipCount
                    if (childTokens.size > 1) {
                        strXml = childTokens[1]
                        nTabCount += strXml.length
                    }
                }
            }
            Log.d(LOG_TAG, "Size = $nTabCount")
        }
    }
}
