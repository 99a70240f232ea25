/*
 * Copies a source file into a directory and name chosen by a subclass on an AsyncTask worker
 * thread, returning the new file or null. Subclasses supply saveDirectory and getFileName;
 * doInBackground creates the directory when needed and streams the bytes in 16 KB chunks.
 */
package app.recording

import android.os.AsyncTask
import app.util3.PLogger
import com.sec.penup.common.tools.PLog
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

abstract class SaveFileTask(
    val source: File,
    val pageId: String
) : AsyncTask<Void, Int, File>() {

    abstract val saveDirectory: File?

    abstract fun getFileName(pageId: String): String

    public final override fun doInBackground(vararg params: Void): File? {
        val saveDir = saveDirectory
        val filename = getFileName(pageId)
        // A null directory returns null, though getFileName has already been called.
        if (saveDir == null) {
            return null
        }
        if (!saveDir.exists() && !saveDir.mkdirs()) {
            PLogger.logDebug(TAG, PLog.LogCategory.IO, "Failed to make file/folder")
        }

        // Existence is checked again after mkdirs, so only a directory still missing aborts the
        // save.
        if (!saveDir.exists()) {
            PLogger.logError(TAG, PLog.LogCategory.COMMON, "Save Path Creation Error")
            return null
        }

        // A file of the same name is overwritten.
        val saveFile = File(saveDir, filename)
        try {
            FileInputStream(source).use { input ->
                FileOutputStream(saveFile).use { out ->
                    val buffer = ByteArray(BUFFER_SIZE)
                    var size: Int
                    // read returns -1 at end of stream; the loop also stops on 0.
                    while (input.read(buffer).also { size = it } > 0) {
                        out.write(buffer, 0, size)
                    }
                }
            }
            return saveFile
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    companion object {
        private const val TAG = "D2.a"
        private const val BUFFER_SIZE = 16 * 1024
    }
}
