/*
 * Extracts a zip archive read from a content Uri into a new, uniquely named subdirectory under the
 * import temp path, and returns that directory or null on failure. Entries are streamed one at a
 * time from a single ZipInputStream. Each entry is written only if its canonical path lies inside
 * the extraction directory. A null input stream is only logged, and the still-empty directory is
 * returned.
 */
package com.sec.penup.ui.draft

import android.content.ContentResolver
import android.net.Uri
import com.sec.penup.common.tools.CommonUtils
import java.io.File
import java.util.UUID
import java.util.zip.ZipInputStream

class UnzipImportFileInTempDirectory(
    private val service: DraftExportImportService,
    private val contentResolver: ContentResolver,
    private val uri: Uri,
) {
    suspend fun unzip(): File? {
        return try {
            // A random UUID name keeps separate imports in separate directories; mkdirs returns
            // false if the directory could not be created.
            val extractDir = File(DraftPaths.IMPORT_TEMP_PATH, UUID.randomUUID().toString())
            if (!extractDir.mkdirs()) {
                DraftExportImportService.log("Failed to create import temporary directory")
                return null
            }
            contentResolver.openInputStream(uri)?.use { inputStream ->
                ZipInputStream(inputStream).use { zipInput ->
                    var entry = zipInput.nextEntry
                    while (entry != null) {
                        // Entry names may contain path segments such as "a/b.png", which resolve
                        // relative to extractDir.
                        val outFile = File(extractDir, entry!!.name)
                        // Skip entries that would resolve outside the extraction directory
                        if (outFile.canonicalPath.startsWith(extractDir.canonicalPath + File.separator)) {
                            if (entry!!.isDirectory) {
                                outFile.mkdirs()
                            } else {
                                outFile.parentFile?.mkdirs()
                                // copyTo stops at the end of the current entry, not the end of the
                                // whole archive.
                                outFile.outputStream().use { out -> zipInput.copyTo(out, DEFAULT_BUFFER_SIZE) }
                            }
                        }
                        zipInput.closeEntry()
                        entry = zipInput.nextEntry
                    }
                }
            } ?: DraftExportImportService.log("Import input stream is null")
            extractDir
        } catch (e: Exception) {
            CommonUtils.logError(DraftExportImportService.TAG, e)
            null
        }
    }
}
