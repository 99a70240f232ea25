/*
 * Handles brush files on disk. copyFiles walks a directory, registers each JSON brush file as an
 * admin brush in the brushes table, renders its previews, and writes an "_orig" copy of every
 * file. downloadFile streams a URL into a file, and unzip extracts an archive while skipping
 * entries that resolve outside the target directory. Each returns 0 on success and -1 after
 * logging a handled failure, so callers check the result code rather than catching.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.model

import android.database.sqlite.SQLiteDatabase
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.model.brush.BrushEnums
import com.sec.penup.ui.drawing.activity.pelsatia.brush.util.BrushPreviewUtils
import app.util3.FileManager
import app.util3.PLogger
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.util.concurrent.atomic.AtomicInteger
import java.util.zip.ZipInputStream

object BrushFileHelper {

    /**
     * Ends with a separator, so file names can be appended directly.
     */
    val BRUSH_DIRECTORY =
            FileManager.filesDir + File.separator + "Brush" + File.separator

    @Throws(IOException::class)
    fun copyFiles(dir: BrushEnums, source: File, serverId: String): Int {
        // A missing source returns -1 before any database work.
        if (!source.exists()) {
            PLogger.logError("com.sec.penup.ui.drawing.activity.pelsatia.brush.model.k", LogCategory.IO,
                    "[copyFiles] " + source + " does not exist")
            return -1
        }

        // listFiles returns null when source is not a directory or cannot be read. Only top-level
        // files are handled, because the isFile check skips subdirectories.
        val list = source.listFiles() ?: return -1
        for (src in list) {
            if (src.isFile) {
                // Resolves to the same path as src, since both sit in source.
                val dst = File(source, src.name)
                // Matches any name ending in json, with or without a dot before it.
                if (src.name.endsWith("json")) {
                    val dbHelper = BrushDbHelper(PenUpApp.instance.applicationContext)
                    var db: SQLiteDatabase? = null
                    try {
                        val item = BrushResources.loadBrushFromFile(dir, dst)
                        item.type = BrushItem.BrushType.ADMIN
                        item.serverId = serverId
                        db = dbHelper.writableDatabase
                        db.beginTransaction()
                        val brushes = dbHelper.queryBrushes(item.categoryName, true)
                        // Places the new brush 1000 below the first brush returned; for example, a
                        // first orderNo of 500 gives -500, and an empty category gives 0.
                        val orderNo = if (brushes.isEmpty()) {
                            0
                        } else {
                            // Order number 1000 below the first brush of the category
                            val counter = AtomicInteger(brushes[0].orderNo)
                            counter.addAndGet(-1000)
                            counter.get()
                        }
                        item.orderNo = orderNo
                        // The insert is committed only because setTransactionSuccessful runs
                        // before endTransaction.
                        db.insert("brushes", null, BrushDbHelper.toContentValues(item))
                        db.setTransactionSuccessful()
                        db.endTransaction()
                    } catch (e: Exception) {
                        PLogger.logError("com.sec.penup.ui.drawing.activity.pelsatia.brush.model.i", LogCategory.IO,
                                "[insertAdminBrush] IOException: " + e.message)
                        // Ending the transaction without marking it successful rolls this insert
                        // back. Returning -1 stops the loop, but files handled earlier keep their
                        // rows.
                        db?.let { if (it.inTransaction()) it.endTransaction() }
                        return -1
                    } finally {
                        // Runs on both success and failure, so the helper is closed before the
                        // early return.
                        dbHelper.close()
                    }
                    // Both previews, first with false and then with true, are rendered from
                    // freshly reloaded items, and only after the insert succeeded.
                    BrushPreviewUtils.generatePreview(BrushResources.loadBrushFromFile(dir, dst), false)
                    BrushPreviewUtils.generatePreview(BrushResources.loadBrushFromFile(dir, dst), true)
                }

                // Strips the last extension: "pen.json" becomes "pen", and "pen" stays "pen".
                val name = src.name.let {
                    val idx = it.lastIndexOf(".")
                    if (idx == -1) it else it.substring(0, idx)
                }

                // "pen.json" becomes "pen_orig.json"; a name with no dot becomes "pen_orig."
                // because ext is empty.
                val orig = src.name.let {
                    val ext = it.substringAfterLast(".", "")
                    "$name" + "_orig." + ext
                }
                // The copy is written beside the source file and is made for every file, not only
                // JSON ones.
                val origFile = File(source, orig)
                try {
                    FileInputStream(dst).use { input ->
                        FileOutputStream(origFile).use { output ->
                            val buffer = ByteArray(1024)
                            var len: Int
                            while (input.read(buffer).also { len = it } > 0) {
                                output.write(buffer, 0, len)
                            }
                        }
                    }
                } catch (e: IOException) {
                    PLogger.logError("com.sec.penup.ui.drawing.activity.pelsatia.brush.model.k", LogCategory.IO,
                            "[copyFiles] IOException: " + e.message)
                    // A failed copy aborts the whole walk with -1.
                    return -1
                }
            }
        }
        return 0
    }

    @Throws(IOException::class)
    fun downloadFile(copySrcPath: File, copyPath: String): Int {
        var conn: URLConnection? = null
        var output: FileOutputStream? = null
        var input: BufferedInputStream? = null
        try {
            // A URL that is not HTTP fails this cast; the exception is caught below and gives -1.
            conn = URL(copyPath).openConnection() as HttpURLConnection
            conn.connect()
            conn.responseCode
            input = BufferedInputStream(conn.inputStream)
            output = FileOutputStream(copySrcPath)

            val data = ByteArray(1024)
            var count: Int
            // Copies until read returns -1 at the end of the stream.
            while (input.read(data).also { count = it } != -1) {
                output.write(data, 0, count)
            }
        } catch (e: Exception) {
            PLogger.logError("com.sec.penup.ui.drawing.activity.pelsatia.brush.model.k", LogCategory.COMMON,
                    e.toString())
            return -1
        } finally {
            // runCatching is used because reading inputStream again can throw when the connection
            // failed; the other streams are then closed.
            runCatching { conn?.inputStream?.close() }
            output?.close()
            input?.close()
        }
        return 0
    }

    /**
     * Unzips a zip file into the given directory.
     *
     * @param zipFile the input zip file
     * @param dir the zip file content will be unzipped into this directory
     * @return 0 if success, -1 if fail
     */
    fun unzip(zipFile: File, dir: File): Int {
        try {
            ZipInputStream(FileInputStream(zipFile)).use { zipIs ->
                var ze = zipIs.nextEntry
                while (ze != null) {
                    val fileName = ze.name
                    val newFile = File(dir, fileName)
                    // Skip entries that would be written outside the target directory
                    if (!newFile.canonicalPath.startsWith(dir.canonicalPath + File.separator)) {
                        zipIs.closeEntry()
                        ze = zipIs.nextEntry
                        continue
                    }
                    if (ze.isDirectory) {
                        newFile.mkdirs()
                    } else {
                        // Parent directories are created first, because a file entry may come
                        // before any entry for its directory.
                        val dirs = newFile.parentFile
                        dirs?.mkdirs()
                        FileOutputStream(newFile).use { fos ->
                            val buffer = ByteArray(1024)
                            var len: Int
                            while (zipIs.read(buffer).also { len = it } > 0) {
                                fos.write(buffer, 0, len)
                            }
                        }
                    }
                    zipIs.closeEntry()
                    ze = zipIs.nextEntry
                }
            }
            // Returns 0 even when some entries were skipped.
            return 0
        } catch (e: IOException) {
            PLogger.logError("com.sec.penup.ui.drawing.activity.pelsatia.brush.model.k", LogCategory.IO,
                    "[unzip] IOException: " + e.message)
            return -1
        }
    }
}
