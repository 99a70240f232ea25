/*
 * Saves a loaded bitmap as a PNG at the task's path, then reports to the observer. The observer
 * gets the original bitmap if the write succeeded and an empty Optional otherwise.
 */
package com.sec.penup.ui.artwork

import android.graphics.Bitmap
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.ui.beltevan.BitmapObserver
import logging.Logger
import reactive.ResultObserver
import java.io.File
import java.io.FileOutputStream
import java.util.Optional

internal class DownloadImageLoaderCallback(
    private val task: DownloadImageTask,
    private val observer: ResultObserver
) : (Optional<Bitmap>) -> Unit {
    override fun invoke(bitmap: Optional<Bitmap>) {
        val scene = bitmap.orElse(null)
        var isSuccess = false
        val path = task.path
        if (scene != null) {
            try {
                // The parent directory is everything before the last slash; a path with no slash
                // makes substring throw, which the catch turns into a failure.
                val dirPath = path.substring(0, path.lastIndexOf('/'))
                val dir = File(dirPath)
                if (!dir.exists()) {
                    val isCreated: Boolean = dir.mkdirs()
                    // A failed mkdirs is only logged; the write is still attempted, and any
                    // exception it raises is caught below.
                    if (!isCreated) {
                        Logger.log("DownloadImageTask", LogCategory.IO, "Failed to make file/folder")
                    }
                }
                // Success only counts once the stream has been closed without error
                isSuccess = FileOutputStream(path).use { out ->
                    scene.compress(Bitmap.CompressFormat.PNG, 100, out)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // An empty input bitmap skips the write, so it is also reported as empty.
        if (isSuccess) {
            (observer as BitmapObserver).onBitmapLoaded(bitmap)
        } else {
            (observer as BitmapObserver).onBitmapLoaded(Optional.empty())
        }
    }
}
