/*
 * Exports one draft file set under a name built from the user name. It uses MediaStore on Android
 * Q (API 29) and later, and the downloads path on older versions. On a true result it bumps an
 * AtomicInteger shared with the caller. Exceptions and OutOfMemoryError are logged and swallowed,
 * so a failure only means the counter is not incremented.
 */
package com.sec.penup.ui.draft

import android.os.Build
import com.sec.penup.common.tools.CommonUtils
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.withContext

class ZipFileToExternalStorage(
    private val draftExportData: DraftFileSet,
    private val userName: String,
    private val service: DraftExportImportService,
    private val successCountAtomic: AtomicInteger,
) {
    suspend fun zip() {
        try {
            val fileName = draftExportData.buildFileName(userName)
            val successful = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                service.exportToMediaStore(fileName, draftExportData)
            } else {
                service.exportToDownloads(fileName, draftExportData)
            }
            if (successful) {
                // The atomic increment lets concurrent exports that share one counter each count
                // once; the returned count is discarded.
                withContext(kotlinx.coroutines.o1_2.b) { SuccessCountIncrement(successCountAtomic).invoke() }
            }
        } catch (e: Exception) {
            CommonUtils.logError(DraftExportImportService.TAG, e)
        } catch (e: OutOfMemoryError) {
            CommonUtils.logError(DraftExportImportService.TAG, e)
        }
    }
}
