package com.sec.penup.ui.artwork

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.MimeTypeMap
import android.webkit.URLUtil
import androidx.lifecycle.lifecycleScope
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.LogUtil
import com.sec.penup.common.tools.PLog
import com.sec.penup.model.ColoringPageItem
import com.sec.penup.ui.common.BaseDetailActivity
import com.sec.penup.ui.halloffame.AsyncCall
import app.bitmap.ImageUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ArtworkWallpaperDelegate(val activity: BaseDetailActivity<*>) {

    companion object {
        @JvmField
        val TAG = ArtworkWallpaperDelegate::class.java.canonicalName ?: "ArtworkDetailActivityWallpaperDelegate"
    }

    /**
     * URI of the temporary file; deleteTempFile only logs when it is null.
     */
    var tempUri: Uri? = null

    fun deleteTempFile() {
        if (tempUri != null) {
            try {
                // A count of zero or less is only logged; a SecurityException is logged, not
                // rethrown.
                val deletedRow: Int = activity.contentResolver.delete(tempUri!!, null, null)
                if (deletedRow <= 0) {
                    LogUtil.i(TAG, PLog.LogCategory.IO, "Failed to delete the file.")
                }
            } catch (exception: SecurityException) {
                CommonUtils.logError(TAG, exception)
            }
        } else {
            LogUtil.i(TAG, PLog.LogCategory.IO, "Temp file URI is null ...")
        }
    }

    fun setAsWallpaper(coloringPageItem: ColoringPageItem) {
        activity.lifecycleScope.launch {
            setAsWallpaperTask(this@ArtworkWallpaperDelegate, coloringPageItem)
        }
    }

    /** A coloring page is set as wallpaper the way an artwork is: its file is downloaded first. */
    private suspend fun setAsWallpaperTask(delegate: ArtworkWallpaperDelegate, item: ColoringPageItem) {
        val url = item.fileUrl ?: return
        delegate.downloadAndSetWallpaper(url, MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url)))
    }

    /**
     * The downloaded bitmap is saved to the gallery as a JPEG (tempUri, which deleteTempFile
     * removes when the wallpaper screen returns with 3002), then the wallpaper screen opens on it.
     * A failed save ends here.
     */
    suspend fun doOnSetAsWallpaperTaskFinished(bitmap: Bitmap, fileName: String) {
        val uri = withContext(Dispatchers.IO) {
            ImageUtils.saveBitmapToGallery(activity, bitmap, fileName, Bitmap.CompressFormat.JPEG)
        } ?: return
        tempUri = uri
        val intent = Intent("android.intent.action.SET_WALLPAPER")
        intent.setDataAndType(uri, "image/*")
        // Lets the wallpaper screen read the saved image.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivityForResultChecked(intent, 3002, true)
    }

    fun downloadAndSetWallpaper(filepath: String, mimeType: String?) {
        // The prefix goes before the name guessed from the path and MIME type.
        val fileName = "wallpaper_" + URLUtil.guessFileName(filepath, null, mimeType)
        val task = DownloadBitmapTask(activity)
        // The result, empty or not, goes to WallpaperResultConsumer.
        // Kept in the task's disposables, so cancelling the progress dialog stops it.
        task.disposables.add(AsyncCall.of { task.execute(filepath) }.then(WallpaperResultConsumer(this, fileName, 0)))
        // The cancel listener is given the same task as the download.
        activity.updateProgressDialog(true, false, ArtworkCancelListener(task, this, 0))
    }
}
