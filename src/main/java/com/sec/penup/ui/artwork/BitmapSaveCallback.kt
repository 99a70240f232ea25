/*
 * Saves a downloaded bitmap as a PNG at the task's path, then tells a listener the outcome. The
 * incoming value must be a non-null Optional of Bitmap, or the cast throws. The listener gets the
 * original Optional only when compress reported success. In every other case, including an empty
 * input or an IO error, it gets an empty Optional.
 */
package com.sec.penup.ui.artwork

import android.graphics.Bitmap
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PLog
import io.reactivex.functions.Consumer
import java.io.File
import java.io.FileOutputStream
import java.util.Optional

internal class BitmapSaveCallback constructor(private val task: ImageDownloadTask, private val listener: Consumer<Any?>) : (Any?) -> Unit, Consumer<Any?> {
    override fun accept(data: Any?) = invoke(data)

    override fun invoke(data: Any?) {
        val path = task.path
        val result = data as Optional<Bitmap>
        val img = result.orElse(null)
        var saved = false

        if (img != null) {
            try {
                val parent = File(path.substring(0, path.lastIndexOf('/')))
                // A failed mkdirs is only logged. The FileOutputStream below then fails, and the
                // catch leads to an empty result.
                if (!parent.exists() && !parent.mkdirs()) {
                    PLog.logInfo("DownloadImageTask", PLog.LogCategory.IO, "Failed to make file/folder")
                }
                saved = FileOutputStream(path).use { out -> img.compress(Bitmap.CompressFormat.PNG, 100, out) }
            } catch (e: Exception) {
                CommonUtils.logError(ImageDownloadTask.TAG, e)
            }

        }

        if (saved) {
            listener.accept(result)
        } else {
            listener.accept(Optional.empty<Bitmap>())
        }
    }
}
