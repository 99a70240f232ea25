package com.sec.penup.ui.artwork

import android.net.Uri
import android.webkit.URLUtil
import androidx.lifecycle.lifecycleScope
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.LogUtil
import com.sec.penup.common.tools.PLog
import com.sec.penup.model.ColoringPageItem
import com.sec.penup.ui.common.BaseDetailActivity
import com.sec.penup.ui.halloffame.TaskUtil
import kotlinx.coroutines.launch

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

    fun downloadAndSetWallpaper(filepath: String, mimeType: String?) {
        // The prefix goes before the name guessed from the path and MIME type.
        val fileName = "wallpaper_" + URLUtil.guessFileName(filepath, null, mimeType)
        val task = DownloadBitmapTask(activity)
        // The result, empty or not, goes to WallpaperResultConsumer.
        TaskUtil.runAsync { task.execute(filepath) }.whenDone(WallpaperResultConsumer(this, fileName, 0))
        // The cancel listener is given the same task as the download.
        activity.updateProgressDialog(true, false, ArtworkCancelListener(task, this, 0))
    }
}
