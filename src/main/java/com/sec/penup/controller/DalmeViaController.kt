/*
 * Sends an art filter request for a content id. It prepares a temp file, re-encodes the image at
 * originalImageUri into it as WEBP, and inserts a DalmeViaApplyItem naming that file and the
 * filter type under request code 11. If decoding or saving fails, the item is null and the insert
 * is still started with it.
 */
package com.sec.penup.controller

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.sec.penup.account.RegistryHelpers
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.DirectoryManager
import com.sec.penup.common.tools.LogUtil
import com.sec.penup.common.tools.PLog
import com.sec.penup.model.DalmeViaApplyItem
import com.sec.penup.model.content.dalmevia.DalmeVia
import java.io.File
import java.io.IOException

class DalmeViaController(activity: FragmentActivity?, val originalImageUri: String)
    : BaseRequestController(activity) {

    fun applyDalmeVia(filterType: Int, contentId: String?) {
        val url = Url.withAppendedId(DalmeVia.APPLY_ART_FILTER_URL, contentId)
        // An existing regular file is reused. The Uri is null if the temp path is a directory or
        // if createNewFile returns false.
        val fileUri = File(DirectoryManager.ART_FILTER_TEMP_FILE_PATH).let { file: File ->
            when {
                file.exists() -> if (!file.isDirectory) Uri.fromFile(file) else null
                // an I/O error while creating the file still yields its Uri
                try {
                    file.createNewFile()
                } catch (e: IOException) {
                    e.printStackTrace()
                    true
                } -> Uri.fromFile(file)
                else -> null
            }
        }
        val item = createDalmeViaItem(filterType, fileUri)
        startInsert(11, url, item)
    }

    private fun createDalmeViaItem(filterType: Int, fileUri: Uri?): DalmeViaApplyItem? {
        // originalImageUri is passed to decodeFile as a file path, not parsed as a Uri. A decode
        // failure logs a warning and returns null before any file is written.
        val originalBitmap = BitmapFactory.decodeFile(originalImageUri) ?: run {
            RegistryHelpers.logWarningWithCategory("makeDalmeViaItem, failed to decode bitmap from URI: ", originalImageUri, TAG, PLog.LogCategory.UI)
            return null
        }

        // A null fileUri skips the save and counts as a failure.
        val isSaveToFile = fileUri?.let {
            CommonUtils.saveBitmapToFile(Bitmap.CompressFormat.WEBP, originalBitmap, it.path)
        } ?: false

        // The bitmap is recycled after the save attempt whether or not it succeeded, because only
        // the saved file is used afterwards.
        if (!originalBitmap.isRecycled) {
            originalBitmap.recycle()
        }

        return if (isSaveToFile && fileUri != null) {
            LogUtil.logInfo(TAG, PLog.LogCategory.UI, "makeDalmeViaItem, success to saved, dalmeViaWebpTempFilePath: $fileUri")
            DalmeViaApplyItem(fileUri, filterType)
        } else {
            LogUtil.logError(TAG, PLog.LogCategory.UI, "makeDalmeViaItem, fail to save")
            null
        }
    }

    companion object {
        val TAG: String = DalmeViaController::class.java.canonicalName ?: "DalmeViaController"
    }
}
