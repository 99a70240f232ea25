package app.backup

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.DocumentsContract
import app.dispatch2.DatabaseBackup
import app.notification.NotificationHelper
import app.util3.PLogger
import com.sec.penup.common.tools.DirectoryManager
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.controller.request.db.DraftManager
import com.sec.penup.controller.request.db.PenupDraftsProvider
import com.sec.penup.internal.smartswitch.CryptoException
import crypto.CryptoUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * The drafts' archive of a phone transfer. Backup: the drafts database and the drafts' folders go
 * into a data folder, which is zipped, encrypted with the session key and handed to the requester's
 * path (or the first of its document URIs) as penup_draft.encrypt. Restore takes that file back,
 * decrypts and unzips it, and inserts the drafts with their files. Each step answers 0 when done.
 */
class DraftArchive(
    private val smartSwitchUris: List<Uri>?,
    private val smartSwitchPath: String?,
    private val sessionKey: String?,
    private val securityLevel: Int
) {
    private val tempDir = DirectoryManager.internalFilesPath + File.separator + "smart_switch_draft"
    private val dataDir = tempDir + File.separator + "data"

    fun prepareData(): Int {
        deleteTempDir()
        if (!File(dataDir).mkdirs()) {
            PLogger.logError(TAG, LogCategory.IO, "Failed to make file/folder")
            return 1
        }
        return 0
    }

    /**
     * Copies the drafts database (its WAL merged) and each draft's folder and original folder, at
     * their paths under the files folder, into the data folder.
     */
    fun exportData(): Int {
        val context = PenUpApp.appContext
        try {
            val dbFile = context.getDatabasePath("PenUpDrafts.db")
            val tempDb = DatabaseBackup.copyDbsToTempDir(dbFile, context.getDatabasePath("PenUpDrafts.db-wal")) ?: return 2
            DatabaseBackup.copyFile(File(tempDb), File(dataDir, dbFile.name))
            context.contentResolver.query(PenupDraftsProvider.CONTENT_URI, null, null, null, null)?.use { cursor ->
                while (cursor.moveToNext()) {
                    for (path in draftFolders(cursor)) {
                        DatabaseBackup.copyFilesRecursively(
                            File(DirectoryManager.internalFilesPath, path), File(dataDir, path), null
                        )
                    }
                    // Export fills the first 35 percent, as zip and encrypt fill the rest.
                    if (cursor.position % 15 == 0) {
                        DraftBackupUtils.sendProgressBroadcast(PROGRESS_BACKUP, 35 * (cursor.position + 1) / cursor.count)
                    }
                }
            }
            return 0
        } catch (e: IOException) {
            PLogger.logError(TAG, LogCategory.COMMON, "exportData err: $e")
            return 2
        }
    }

    fun zipArchive(): Int {
        val zip = File(tempDir, ZIP)
        try {
            BackupUtils.zipArchive(File(dataDir), zip)
        } catch (e: IOException) {
            return 3
        }
        return if (zip.isFile) 0 else 3
    }

    fun encryptArchive(): Int {
        val zip = File(tempDir, ZIP)
        try {
            CryptoUtils.encryptFile(securityLevel, sessionKey ?: return 4, zip, File(tempDir, ENCRYPTED))
        } catch (e: CryptoException) {
            return 4
        }
        zip.delete()
        return 0
    }

    /**
     * The backup's last step: hands penup_draft.encrypt to the requester, into the first document
     * URI's tree when it gave URIs, else into its path.
     */
    fun restoreData(context: Context): Int {
        val encrypted = File(tempDir, ENCRYPTED)
        try {
            if (smartSwitchUris.isNullOrEmpty()) {
                DatabaseBackup.copyFile(encrypted, File(smartSwitchPath, ENCRYPTED))
            } else {
                NotificationHelper.copyToDocumentTree(context, encrypted, smartSwitchUris[0])
            }
        } catch (e: IOException) {
            return 1
        }
        return 0
    }

    /**
     * The restore's first step: brings penup_draft.encrypt into the temp folder, from the path, or
     * from the documents that follow the root URI (each mapped from the root's document id onto the
     * temp folder, then deleted at the source).
     */
    fun importData(context: Context): Int {
        File(dataDir).mkdirs()
        if (smartSwitchUris.isNullOrEmpty()) {
            try {
                DatabaseBackup.copyFile(File(smartSwitchPath, ENCRYPTED), File(tempDir, ENCRYPTED))
            } catch (e: IOException) {
                return 5
            }
            return 0
        }
        val root = smartSwitchUris[0]
        val rootId = if (DocumentsContract.isDocumentUri(context, root)) DocumentsContract.getDocumentId(root) else DocumentsContract.getTreeDocumentId(root)
        val work = File(tempDir)
        for (uri in smartSwitchUris.subList(1, smartSwitchUris.size)) {
            if (!DocumentsContract.isDocumentUri(context, uri)) continue
            val target = File(DocumentsContract.getDocumentId(uri).replaceFirst(rootId, work.absolutePath))
            // A document that maps outside the temp folder is skipped.
            if (!target.canonicalPath.startsWith(work.canonicalPath + File.separator)) continue
            target.parentFile?.mkdirs()
            try {
                context.contentResolver.openInputStream(uri)?.use { input ->
                    FileOutputStream(target).use { input.copyTo(it) }
                }
                DocumentsContract.deleteDocument(context.contentResolver, uri)
            } catch (e: Exception) {
                e.printStackTrace()
                return 5
            }
        }
        return 0
    }

    fun decryptArchive(): Int {
        try {
            CryptoUtils.decryptFile(securityLevel, sessionKey ?: return 6, File(tempDir, ENCRYPTED), File(tempDir, ZIP))
        } catch (e: CryptoException) {
            return 6
        }
        return 0
    }

    /**
     * The archive's entries sit under a folder named after the zip (BackupUtils.zipArchive names
     * its root so), which unzips into the data folder.
     */
    fun unzipArchive(): Int {
        try {
            BackupUtils.unzipArchive(File(tempDir, ZIP), File(dataDir))
        } catch (e: Exception) {
            return 3
        }
        return if (File(dataDir, ZIP).isDirectory) 0 else 3
    }

    /**
     * Inserts the archive's drafts and folders and copies their files back (0 when done, 1 when the
     * archive holds no drafts database or it can't be read).
     */
    fun parseDraftXml(): Int {
        val root = File(dataDir, ZIP)
        return DatabaseBackup.restoreDraftFolders(PenUpApp.appContext, File(root, "PenUpDrafts.db"), root.path, true)
    }

    fun deleteTempDir() {
        File(tempDir).deleteRecursively()
        File(DirectoryManager.internalFilesPath, "smart_switch_db_temp").deleteRecursively()
    }

    /** A draft's folder and its original's folder, relative to the files folder, as DatabaseBackup.copyDraftFiles restores them. */
    private fun draftFolders(cursor: Cursor): List<String> {
        val artistId = cursor.getString(cursor.getColumnIndexOrThrow("artist_id"))
        val pageId = cursor.getString(cursor.getColumnIndexOrThrow("draft_page_id"))
        val location = DraftManager.getLocationForDrawingMode(cursor.getString(cursor.getColumnIndexOrThrow("draft_type")).toInt())
        val originalPageId = DraftManager.getOriginalPageId(cursor)
        return listOfNotNull(
            if (artistId == null || pageId == null) null else DraftManager.buildDraftPath(artistId, location, pageId),
            if (originalPageId == null) null else DraftManager.buildOriginalPath(location, originalPageId)
        )
    }

    companion object {
        private const val TAG = "DraftArchive"
        private const val ZIP = "penup_draft.zip"
        private const val ENCRYPTED = "penup_draft.encrypt"
        private const val PROGRESS_BACKUP = "com.samsung.android.intent.action.PROGRESS_BACKUP_PENUP"
    }
}
