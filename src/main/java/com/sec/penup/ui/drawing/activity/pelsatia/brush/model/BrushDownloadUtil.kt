/*
 * Fetches brush archives over HTTP, unpacks them into a folder and registers admin brushes in the
 * brush database. The HTTP fetch and the unzip step return 0 on success and -1 on failure, and the
 * insert step returns 1 or -1. The one BrushDbHelper that insertAdminBrush writes through is
 * created lazily by instance and is kept in dbHelper. While unpacking, the brush data, grain and
 * shape files get an extra "_orig" copy from backupFile.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.model

import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.ui.drawing.activity.pelsatia.brush.util.BrushPathHelper
import com.sec.penup.common.tools.PLog
import com.sec.penup.account.RegistryHelpers
import com.sec.penup.model.AdminBrushItem
import com.sec.penup.model.brush.BrushEnums
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

object BrushDownloadUtil {
    /**
     * canonicalName is null for anonymous or local classes, so a fixed tag is used as a fallback.
     */
    val logTag = BrushDownloadUtil::class.java.canonicalName ?: "BrushDownloadUtil"
    // The brush library's folder, where it reads each brush (BrushPathHelper), of the running Application.
    val brushDirectory get() = BrushPathHelper.getBrushRootPath() + File.separator
    var dbHelper: BrushDbHelper? = null
    /**
     * The helper is built from the application context on first access and reused afterwards.
     * Setting dbHelper to null makes the next access build a new one.
     */
    val instance: BrushDbHelper
        get() {
            if (dbHelper == null) {
                dbHelper = BrushDbHelper(CommonUtils.getInstance().applicationContext)
            }
            return dbHelper!!
        }

    /**
     * Copies the file beside itself with "_orig" added before the extension. For example,
     * grain.png becomes grain_orig.png. A file with no extension, such as "brush", becomes
     * "brush_orig." with a trailing dot. An existing copy is overwritten.
     */
    fun backupFile(file:File){
        // A file with no parent path is not copied, and no error is raised.
        val parentFolder = file.parent ?: return
        val destFolder= File(parentFolder)
        val dotIndex = file.name.lastIndexOf(".")
        val fileNameBase = if (dotIndex == -1) file.name else file.name.substring(0, dotIndex)
        val fileExtension = file.extension
        val destFileName = "${fileNameBase}_orig.$fileExtension"
        val destFile = File(destFolder, destFileName)

        file.inputStream().use { input ->
            FileOutputStream(destFile).use { output ->
                input.copyTo(output)
            }
        }
    }

    fun downloadFile(file: File, urlString: String): Int {
        var connection: HttpURLConnection? = null
        var input: BufferedInputStream? = null
        var output: FileOutputStream? = null
        return try {
            val url = URL(urlString)
            connection = url.openConnection() as HttpURLConnection
            connection.connect()
            // The status code is read but not checked. For an error status, the connection's
            // getInputStream throws on the next line, and the method returns -1.
            connection.responseCode
            input = BufferedInputStream(connection.inputStream)
            output = FileOutputStream(file)
            // Copies in 1024-byte chunks until read returns -1 at end of stream.
            val buffer = ByteArray(1024)
            while (true) {
                val bytesRead = input.read(buffer)
                if (bytesRead == -1) {
                    break
                }
                output.write(buffer, 0, bytesRead)
            }
            0
        } catch (e: IOException) {
            CommonUtils.logError(logTag, e)
            -1
        } catch (e: Exception) {
            CommonUtils.logError(logTag, e)
            -1
        } finally {
            // This runs on success and on failure, so the connection stream, the file and the
            // buffered stream are closed in every case.
            try {
                connection?.inputStream?.close()
            } catch (e: IOException) {
                // The stream cannot be opened when the request itself failed
            }
            output?.close()
            input?.close()
        }
    }

    /**
     * Builds a default brush from the enum, marks it as ADMIN with the server id and dual flag,
     * and inserts it in one transaction. Any failure is logged and returns -1.
     */
    fun insertAdminBrush(brushItem: BrushEnums, adminBrush: AdminBrushItem): Int {
        val db = instance
        val newBrushId = adminBrush.id
        val isDualBrush = adminBrush.isDualBrush
        try {
            db.ensureCategory(brushItem.categoryName)
            val brush = BrushResources.createDefaultBrushItem(brushItem)
            brush.type = BrushItem.BrushType.ADMIN
            brush.serverId = newBrushId
            brush.isDualBrush = isDualBrush
            val writableDatabase = db.writableDatabase
            writableDatabase.beginTransaction()
            try {
                // A null category name is looked up as an empty string. The new brush takes the
                // order number returned for its category.
                brush.orderNo = db.getPrecedingOrderNo(brush.categoryName ?: "")
                writableDatabase.insert("brushes", null, BrushDbHelper.toContentValuesWithId(brush))
                writableDatabase.setTransactionSuccessful()
            } catch (e: Exception) {
                CommonUtils.logError(BrushDbHelper.TAG, e)
                // The exception is rethrown after logging, so endTransaction runs without
                // setTransactionSuccessful. SQLite then rolls the insert back, and the outer catch
                // logs it again.
                throw e
            } finally {
                writableDatabase.endTransaction()
            }
            return 1
        } catch (e: IOException) {
            CommonUtils.logError(BrushDbHelper.TAG, e)
            return -1
        } catch (e: Exception) {
            CommonUtils.logError(BrushDbHelper.TAG, e)
            return -1
        }
    }

    /**
     * Only IOException is caught and turned into -1. Other exceptions reach the caller.
     */
    fun unzip(file: File, directory: File): Int {
        try {
            ZipInputStream(file.inputStream()).use { zipInputStream ->
                val buffer = ByteArray(1024)
                var entry: ZipEntry? = zipInputStream.nextEntry
                while (entry != null) {
                    val entryName = entry.name
                    val entryFile = File(directory, entryName)
                    val canonicalPath = entryFile.canonicalPath
                    val canonicalDirPath = directory.canonicalPath
                    // Skips entries that resolve outside the directory. For example, with
                    // directory /a/b, the entry "../c.png" becomes /a/c.png and is skipped. The
                    // added separator stops /a/bc from passing as a child of /a/b.
                    if (canonicalPath != canonicalDirPath && !canonicalPath.startsWith(canonicalDirPath + File.separator)) {
                        zipInputStream.closeEntry()
                        entry = zipInputStream.nextEntry
                        continue
                    }
                    if (entry.isDirectory) {
                        entryFile.mkdirs()
                    } else if (!entryName.contains("preview")) {
                        entryFile.parentFile?.mkdirs()
                        FileOutputStream(entryFile).use { fileOutputStream ->
                            while (true) {
                                val bytesRead = zipInputStream.read(buffer)
                                if (bytesRead <= 0) {
                                    break
                                }
                                fileOutputStream.write(buffer, 0, bytesRead)
                            }
                        }
                        // These matches are substring checks, so any path containing the names
                        // also gets a backup copy.
                        if (entryName.contains("brush_data.json") || entryName.contains("grain.png") || entryName.contains(
                                "shape.png"
                            )
                        ) {
                            backupFile(entryFile)
                        }

                    }
                    zipInputStream.closeEntry()
                    entry = zipInputStream.nextEntry
                }
            }
            return 0
        } catch (e: IOException) {
            RegistryHelpers.logWarningWithCategory(
                "[unzip] IOException: ",
                e.message,
                logTag,
                PLog.LogCategory.IO
            )
            return -1
        }
    }
}
