/*
 * Copies single page files, packs a directory tree into a zip and unpacks a zip into a directory,
 * and also reads counts from API list responses, does GF(2) polynomial arithmetic and starts push
 * token registration or unregistration. zipArchive resets the shared progress counters, then hands
 * the root to the recursive addToZip. unzipArchive walks the archive's entries and calls
 * extractEntry for each file that resolves inside the target directory. Both archive directions
 * broadcast progress from 35 to 70 through DatabaseMigrator. That progress comes from three
 * companion fields, which each archive run resets before use.
 */
package app.backup

import app.cache.ApiResponse
import android.content.Context
import android.text.TextUtils
import androidx.databinding.SharedUtils
import app.migration.DatabaseMigrator
import app.notification2.PushListener
import app.util.callbacks.MultiCallback
import app.util3.PLogger
import com.google.android.exoplayer2.video.IndexedTaskRunnable
import com.google.firebase.messaging.FirebaseMessaging
import com.sec.penup.common.tools.PLog.LogCategory
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream

abstract class BackupUtils {

    companion object
    {

        const val DEFAULT_FLAGS: Int = 0

        /** The list response's "totalCount"; 0 when the response, its result or the field is absent. */
        @JvmStatic
        fun getTotalCount(response: ApiResponse?): Int = response?.result?.optInt("totalCount", 0) ?: 0

        /**
         * Copies the page file [src] as [fileName] into [dst] (a directory, or the target file
         * itself); returns the copy, or null when there is nothing to copy or the copy fails.
         */
        @JvmStatic
        fun copyPageFile(src: File?, dst: File?, fileName: String): File? {
            if (src == null || dst == null || !src.exists()) return null
            // When dst does not exist, isDirectory is false, so dst itself becomes the target
            // path. For example, an existing directory /x/pages with fileName p1.png gives
            // /x/pages/p1.png.
            val target = if (dst.isDirectory) File(dst, fileName) else dst
            return try {
                // The result of mkdirs is ignored. If the parent cannot be made, copyTo throws and
                // the catch turns that into null.
                target.parentFile?.mkdirs()
                // overwrite = true replaces an existing target file, and copyTo returns that
                // target, which becomes the result.
                src.copyTo(target, overwrite = true)
            } catch (e: Exception) {
                PLogger.logError("BackupUtils", LogCategory.COMMON, "copyPageFile failed: " + e.message)
                null
            }
        }

        /** The length of the list [key] in the response's result; 0 when the response or list is absent. */
        @JvmStatic
        fun getArrayLength(response: ApiResponse?, key: String): Int = response?.result?.optJSONArray(key)?.length() ?: 0

        // Counts the 1024-byte read chunks while zipping and the extracted files while unzipping.
        // Progress is sent whenever this is a multiple of 1000.
        @JvmField
        var entryCount = 0

        // Running byte total compared against totalBytes to compute progress. zipArchive and
        // unzipArchive both reset it.
        @JvmField
        var bytesDone = 0L

        // Denominator for progress. While it is 0 or less, no progress is sent.
        @JvmField
        var totalBytes = 0L

        // Adds sourceFile to zos under fileName. A directory gets an entry name ending in "/" and
        // its children are added recursively under fileName plus "/" plus the child name. A file
        // is streamed into one entry. Hidden files and hidden directories, with everything under
        // them, are skipped. Progress counters must be set up by the caller before this runs.
        @JvmStatic
        fun addToZip(sourceFile: File, fileName: String, zos: ZipOutputStream) {
            PLogger.logDebug(
                TAG,
                LogCategory.COMMON,
                "fileToZip: $sourceFile - fileName: $fileName"
            )
            if (sourceFile.isHidden) {
                return
            }
            if (sourceFile.isDirectory) {
                PLogger.logDebug(
                    TAG,
                    LogCategory.COMMON,
                    "fileToZip: $sourceFile is directory "
                )
                if (fileName.endsWith("/")) {
                    zos.putNextEntry(ZipEntry(fileName))
                    zos.closeEntry()
                } else {
                    zos.putNextEntry(ZipEntry("$fileName/"))
                    zos.closeEntry()
                }
                // listFiles can return null, for example on an I/O error, and then only the
                // directory entry itself is written.
                val children = sourceFile.listFiles()
                if (children != null) {
                    for (childFile in children) {
                        addToZip(childFile, fileName + "/" + childFile.name, zos)
                    }
                }

                PLogger.logDebug(
                    TAG,
                    LogCategory.COMMON,
                    "fileToZip: $sourceFile return "
                )


            } else {
                PLogger.logDebug(
                    TAG,
                    LogCategory.COMMON,
                    "fileToZip: $sourceFile is NOT directory "
                )

                // use closes the file input. The zip entry stays open until the next putNextEntry
                // or finish closes it.
                FileInputStream(sourceFile).use { fis ->
                    zos.putNextEntry(
                        ZipEntry(
                            fileName
                        )
                    )
                    val bufferBytes = ByteArray(1024)
                    var readBytes: Int
                    // The loop writes each chunk to the entry and ends when read returns -1 at the
                    // end of the file.
                    while (fis.read(bufferBytes).also { readBytes = it } >= 0) {
                        zos.write(bufferBytes, 0, readBytes)
                        bytesDone += readBytes.toLong()
                        // The check runs before the increment, so it fires on the first chunk and
                        // then every 1000th chunk, about once per megabyte. For example, bytesDone
                        // 50 of totalBytes 100 gives p 0.5, 35 * 0.5 = 17 after truncation, and
                        // progress 52.
                        if (entryCount % 1000 == 0 && totalBytes > 0) {
                            var p = bytesDone / totalBytes.toDouble()
                            if (p >= 1.0) {
                                p = 1.0
                            }
                            val calcProgress = (35.0 * p).toInt() + 35
                            DatabaseMigrator.sendProgressIntent(
                                calcProgress,
                                "com.samsung.android.intent.action.PROGRESS_BACKUP_PENUP"
                            )
                            PLogger.logDebug(
                                TAG,
                                LogCategory.COMMON,
                                "ZIP send Progress Intent: $calcProgress"
                            )
                        }
                        entryCount++
                    }
                }
            }
        }

        // Writes sourceRoot into destZipFile at compression level 8. The nested use blocks close
        // the zip, buffer and file streams in reverse order, even on failure.
        @JvmStatic
        fun zipArchive(sourceRoot: File, destZipFile: File) {
            try {
                PLogger.logDebug(
                    TAG,
                    LogCategory.COMMON,
                    "Zip start"
                )
                val destParentDir = destZipFile.parentFile
                // A failure to create the parent directory is only logged. The FileOutputStream
                // below then fails and reaches the catch.
                if (destParentDir != null && !destParentDir.exists() && !destParentDir.mkdirs()) {
                    PLogger.logDebug(
                        TAG,
                        LogCategory.IO,
                        "Failed to make file/folder"
                    )
                }
                FileOutputStream(destZipFile).use { fileOutputStream ->
                    BufferedOutputStream(fileOutputStream).use { bufferedOutputStream ->
                        ZipOutputStream(bufferedOutputStream).use { zipOutputStream ->
                            zipOutputStream.setLevel(8)
                            // The counters are companion fields shared with unzipArchive, so they
                            // are reset here before the walk begins.
                            entryCount = 0
                            bytesDone = 0
                            // totalBytes must be set before addToZip so that its progress ratio
                            // has a denominator.
                            totalBytes = SharedUtils.S(sourceRoot)
                            // Entry names are rooted at the zip's own file name. For example, a
                            // directory root zipped to out.zip gives out.zip/ and then
                            // out.zip/a.png.
                            addToZip(sourceRoot, destZipFile.name, zipOutputStream)
                            zipOutputStream.finish()
                        }
                    }
                }
            } catch (e: RuntimeException) {
                // RuntimeExceptions are passed on unlogged. Other exceptions are logged below and
                // then rethrown.
                throw e
            } catch (e: Exception) {
                PLogger.logError(
                    TAG,
                    LogCategory.COMMON,
                    "zipException"
                )
                throw e
            }
        }

        // Extracts every entry of sourceZipFile under destDir and keeps each entry's modification
        // time. Any read or write error is logged and rethrown, which stops extraction partway
        // through.
        @JvmStatic
        fun unzipArchive(sourceZipFile: File?, destDir: File?) {
            PLogger.logDebug(
                TAG,
                LogCategory.COMMON,
                "Unzip start\n zipFile: $sourceZipFile\n destDir: $destDir"
            )

            // destDir is asserted non-null here. A failed mkdirs is only logged, and extraction
            // still goes ahead.
            if (!destDir!!.exists()) {
                if (!destDir.mkdirs()) {
                    PLogger.logDebug(
                        TAG,
                        LogCategory.IO,
                        "Failed to delete file/folder"
                    )
                }
            }
            try {
                FileInputStream(sourceZipFile).use { fileInputStream ->
                    ZipInputStream(fileInputStream).use { zipInputStream ->
                        var entry: ZipEntry?
                        var entryFileName: String?
                        entryCount = 0
                        bytesDone = 0
                        // totalBytes is the archive's size on disk, while bytesDone adds up the
                        // uncompressed entry sizes. The ratio can therefore pass 1, which is why
                        // it is clamped below.
                        totalBytes = sourceZipFile!!.length()


                        // nextEntry moves the stream to the start of the next entry's data and
                        // returns null after the last one.
                        while (zipInputStream.nextEntry.also { entry = it } != null) {
                            entryFileName = entry!!.name ?: ""
                            // Entries with an empty name are skipped entirely.
                            if (!TextUtils.isEmpty(entry!!.name)) {
                                val entryFile = File(destDir, entryFileName)
                                if (entry!!.isDirectory) {
                                    // mkdirs also returns false when the directory already exists,
                                    // so this message may appear for directories that are present.
                                    if (!entryFile.absoluteFile.mkdirs()) {
                                        PLogger.logDebug(
                                            TAG,
                                            LogCategory.IO,
                                            "Failed to make file/folder"
                                        )
                                    }
                                } else {
                                    val path = entryFile.canonicalPath
                                    // Only entries that resolve inside destDir are extracted.
                                    if (path.startsWith(destDir.canonicalPath + File.separator)) {
                                        val parentDir = entryFile.parentFile
                                        if (parentDir != null && !parentDir.exists()) {
                                            if (!parentDir.mkdirs()) {
                                                PLogger.logDebug(
                                                    TAG,
                                                    LogCategory.IO,
                                                    "Failed to make file/folder"
                                                )
                                            }
                                        }
                                        // extractEntry reads only up to the end of the current
                                        // entry, so the loop can go on to the next one.
                                        extractEntry(zipInputStream, entryFile)
                                        if (!entryFile.setLastModified(entry!!.time)) {
                                            PLogger.logDebug(
                                                TAG,
                                                LogCategory.IO,
                                                "Failed to set modified time to target file"
                                            )
                                        }
                                        bytesDone += entry!!.size
                                        val written = bytesDone
                                        // Here entryCount counts extracted files, so restore
                                        // progress is sent at the first file and then every 1000th
                                        // file, using the same 35 to 70 scale as zipping.
                                        if (entryCount % 1000 == 0 && totalBytes > 0) {
                                            var p = written / totalBytes.toDouble()
                                            if (p >= 1.0) {
                                                p = 1.0
                                            }
                                            val calcProgress = (35.0 * p).toInt() + 35
                                            DatabaseMigrator.sendProgressIntent(
                                                calcProgress,
                                                "com.samsung.android.intent.action.PROGRESS_RESTORE_PENUP"
                                            )
                                            PLogger.logDebug(
                                                TAG,
                                                LogCategory.COMMON,
                                                "UNZIP send Progress Intent: $calcProgress"
                                            )
                                        }
                                        entryCount++
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                PLogger.logError(
                    TAG,
                    LogCategory.COMMON,
                    "unzip err: " + e.toString()
                )
                throw e
            }
            PLogger.logDebug(
                TAG,
                LogCategory.COMMON,
                "Unzip done"
            )
        }

        // Copies the remaining bytes of the current zip entry into targetFile. It closes only the
        // output file and leaves zipInputStream open for the caller's next entry. Errors are
        // logged and rethrown.
        @JvmStatic
        fun extractEntry(zipInputStream: ZipInputStream, targetFile: File?) {
            try {
                FileOutputStream(targetFile).use { fout ->
                    val buffer = ByteArray(1024)
                    while (true) {
                        val length = zipInputStream.read(buffer)
                        // On a ZipInputStream, -1 marks the end of the current entry, not the end
                        // of the whole archive.
                        if (length == -1) {
                            break
                        }
                        fout.write(buffer, 0, length)
                    }
                }
            } catch (e: Exception) {
                PLogger.logError(TAG, LogCategory.COMMON, "unzipEntry err: $e")
                throw e
            }
        }

        private const val TAG = "p3.b"

        // Index of the highest set bit, -1 for 0.
        @JvmStatic
        fun floorLog2(x: Int): Int {
            // For example, 12 (binary 1100) shifts four times, so count ends at 3. A negative
            // input has its sign bit set and gives 31.
            var x: Int = x
            var count = -1
            while (x != 0) {
                x = x ushr 1
                count++
            }
            return count
        }

        // Remainder of the GF(2) polynomial x divided by m.
        @JvmStatic
        fun polyMod(x: Int, m: Int): Int {
            // A zero modulus prints an error and returns 0 instead of looping.
            if (m == 0) {
                System.err.println("Error: to be divided by 0")
                return 0
            }
            var x = x
            // shl binds looser than minus, so m is shifted by the degree difference to line up its
            // top bit with x's top bit. XOR then clears that bit. For example, x = 1011 and m = 11
            // go 1011 to 0111 to 0001, giving 1. An input of 0 has degree -1 and is returned as
            // is.
            while (floorLog2(x) >= floorLog2(m)) x = x xor (m shl floorLog2(x) - floorLog2(m))
            return x
        }

        // Carry-less product of x and y reduced modulo the polynomial m.
        @JvmStatic
        fun gfMultiply(x: Int, y: Int, m: Int): Int {
            // Both operands are reduced first so that each starts with a degree lower than m's.
            var x = polyMod(x, m)
            var y = polyMod(y, m)
            var result = 0
            if (y != 0) {
                // This holds the bit just above m's degree. Once y reaches it, y is reduced by XOR
                // with m, so y always stays below m's degree.
                val three = 1 shl floorLog2(m)
                // Shift-and-add: each set bit of x adds the current multiple of y. For example,
                // with m = 111, x = 2 and y = 3, y becomes 110, which reduces to 001, and that is
                // added once, giving 1.
                while (x != 0) {
                    if ((x and 1) == 1) result = result xor y
                    x = x ushr 1
                    y = y shl 1
                    if (y >= three) y = y xor m
                }
            }
            return result
        }

        @JvmStatic
        fun registerPush(context: Context) {
            PLogger.logDebug(TAG, LogCategory.NETWORK, "register // context = $context")
            // The token request is asynchronous. This returns at once, and the result goes to the
            // MultiCallback built from context and 3.
            FirebaseMessaging.getInstance().token.addOnCompleteListener(MultiCallback(context, 3))
        }

        @JvmStatic
        fun unregisterPush(context: Context, listener: PushListener) {
            PLogger.logDebug(TAG, LogCategory.NETWORK, "unregister // context = $context")
            // The work runs on a newly started thread, so this returns before unregistration
            // finishes. The outcome is delivered to listener by whatever IndexedTaskRunnable does.
            Thread(IndexedTaskRunnable(21, context, listener)).start()
        }

    }

    init {
        ConcurrentHashMap<Any, Any>()
    }


}
