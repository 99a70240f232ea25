/*
 * Runs draft export and import as a foreground service, driven by intent actions sent to
 * onStartCommand. Export reads a JSON draft list from preferences, turns each draft into a
 * DraftFileSet, checks free space, and writes one .penup zip per draft to MediaStore on Android Q
 * and later, or to the public Downloads folder before that. Import takes archive URIs, checks
 * space, unzips each into its own directory under DraftPaths.IMPORT_TEMP_PATH, checks data.json
 * versions, then moves files under new draft ids and saves a database row for each. Both jobs run
 * in one Main-thread scope and switch to Dispatchers.IO for file work. Progress goes to the
 * notification and to local broadcasts, and each job ends with a result broadcast.
 */
package com.sec.penup.ui.draft

import android.app.Service
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.IBinder
import android.os.StatFs
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.text.TextUtils
import android.webkit.MimeTypeMap
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.DirectoryManager
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.controller.request.db.DraftManager
import com.sec.penup.model.DraftData
import com.sec.penup.model.DraftItem
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext
import org.json.JSONException
import org.json.JSONObject
import app.web.SignInManager
import app.util.AppUtils

/**
 * Only one export and one import job are tracked at a time; a new request of either kind cancels
 * the previous job of that kind.
 */
class DraftExportImportService : Service() {
    /**
     * The SupervisorJob stops a failure in one launched job from cancelling the scope or the other
     * job.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    /**
     * Holds the latest export job, which the cancel action and stopForegroundIfIdle read.
     */
    private var exportJob: Job? = null
    /**
     * Holds the latest import job; importDrafts' finally block compares against it to decide who
     * clears the temp root.
     */
    private var importJob: Job? = null

    /**
     * Binding is not offered, so clients can only start the service with intents.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * A null intent or an unknown action does nothing. START_NOT_STICKY means the system does not
     * restart the service with a null intent after killing it.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null) {
            when (intent.action) {
                "android.penup.intent.action.DRAFT_EXPORT_IMPORT_SERVICE_EXPORT" -> {
                    // The old job is cancelled before the new one is stored. Its coroutine still
                    // finishes and sends its own result.
                    exportJob?.cancel()

                    // The draft list is handed over through preferences, not intent extras. It is
                    // removed right after reading, so each stored list is used by only one start.
                    val exportDraftJson = PreferenceRegistry.bundleArrayListPreferences.getString("key_export_draft_list")
                    PreferenceRegistry.bundleArrayListPreferences.remove("key_export_draft_list")

                    // A missing or empty string gives null. A JSON "[]" gives an empty list, which
                    // goes on to export with a total of 0.
                    val exportDraftList: ArrayList<DraftItem>? = if (!TextUtils.isEmpty(exportDraftJson)) {
                        val type = object : TypeToken<ArrayList<DraftItem>>() {}.type
                        Gson().fromJson(exportDraftJson, type)
                    } else {
                        null
                    }

                    val count = exportDraftList?.size ?: 0
                    // Foreground is entered before any early exit. The count picks the title: 2 or
                    // more gives the plural title, 0 or 1 the singular one.
                    startForegroundNotification(DraftExportImportEnums.ActionType.EXPORT, count)

                    if (exportDraftList == null) {
                        log("No drafts to export")
                        // With no list there is nothing to run, so a general error with 0 of 0 is
                        // sent and the notification is removed at once.
                        sendExportResult(DraftExportImportEnums.ExportResult(DraftExportImportEnums.ExportResultType.ERROR_GENERAL, 0, 0))
                        stopForeground(STOP_FOREGROUND_REMOVE)
                    } else {
                        exportJob = coroutineScope.launch {
                            val result = exportDrafts(exportDraftList)
                            sendExportResult(result)
                            // The job passes itself so stopForegroundIfIdle skips it; it is still
                            // active at this point.
                            stopForegroundIfIdle(coroutineContext[Job])
                        }
                    }
                }

                "android.penup.intent.action.DRAFT_EXPORT_IMPORT_SERVICE_IMPORT" -> {
                    importJob?.cancel()

                    // Entries that are not Uri are dropped. uris is null only when the extra is
                    // absent; an empty array still starts an import with a total of 0.
                    val parcelableUris = intent.getParcelableArrayExtra("android.penup.intent.extra.EXTRA_DRAFT_EXPORT_IMPORT_SERVICE_URIS")
                    val uris = parcelableUris?.mapNotNull { it as? Uri }
                    val count = uris?.size ?: 0
                    startForegroundNotification(DraftExportImportEnums.ActionType.IMPORT, count)

                    val folderName = intent.getStringExtra("android.penup.intent.extra.EXTRA_DRAFT_EXPORT_IMPORT_SERVICE_FOLDER_NAME")
                    // When the extra is absent no job starts, so no import result is broadcast.
                    if (uris == null) {
                        log("No draft to import")
                    } else {
                        importJob = coroutineScope.launch {
                            val result = importDrafts(uris, folderName)
                            sendImportResult(result, folderName)
                            stopForegroundIfIdle(coroutineContext[Job])
                        }
                    }
                }

                "android.penup.intent.action.DRAFT_EXPORT_IMPORT_SERVICE_CANCEL_EXPORT" -> {
                    // The notification is reset to zero progress; a total of 0 gives the singular
                    // title.
                    startForegroundNotification(DraftExportImportEnums.ActionType.EXPORT, 0)
                    // When the service is cancelled, exportJob triggers sending results and removing the foreground notification
                    if (exportJob?.isActive == true) {
                        exportJob?.cancel()
                    } else {
                        // No export is running, so there is no job to remove the notification and
                        // it is removed here.
                        stopForeground(STOP_FOREGROUND_REMOVE)
                    }
                }

                "android.penup.intent.action.DRAFT_EXPORT_IMPORT_SERVICE_CANCEL_IMPORT" -> {
                    startForegroundNotification(DraftExportImportEnums.ActionType.IMPORT, 0)
                    // When the service is cancelled, importJob triggers sending results and removing the foreground notification
                    if (importJob?.isActive == true) {
                        importJob?.cancel()
                    } else {
                        stopForeground(STOP_FOREGROUND_REMOVE)
                    }
                }
            }
        }
        // The service is not restarted after being killed; unfinished work is simply lost.
        return START_NOT_STICKY
    }

    /**
     * Two counters are kept. numberExported counts archives actually written, while count only
     * drives the progress bar. The result is SUCCESS only when every draft in the list was
     * written. For example, 3 drafts with one missing its thumbnail give 2 of 3 and ERROR_GENERAL.
     */
    private suspend fun exportDrafts(list: List<DraftItem>): DraftExportImportEnums.ExportResult {
        val numberExported = AtomicInteger(0)
        val totalCount = list.size
        log("Export start: $totalCount")

        val account = SignInManager.getInstance(applicationContext).account
        // The account name becomes the archive file name prefix, or "guest" when nobody is signed
        // in.
        val artistName = account?.name ?: "guest"
        var count = 0
        try {
            // Set the total progress.
            notifyProgress(DraftExportImportEnums.ActionType.EXPORT, 0, totalCount)

            // The draft files live under the normalized account id. Without it no path can be
            // built, so the export ends with no files written.
            val artistID = DraftManager.normalizeArtistId(SignInManager.getInstance(PenUpApp.getInstance().applicationContext).getAccountId())

            if (artistID == null) {
                log("Export artist directory unavailable")
                return DraftExportImportEnums.ExportResult(DraftExportImportEnums.ExportResultType.ERROR_GENERAL, numberExported.get(), totalCount)
            }

            // Drafts whose id or required files are missing become null and are dropped here
            // instead of failing the whole export.
            val exportDataList = ArrayList(list.mapNotNull { draft ->
                createExportItem(artistID, draft)
            })
            log("Created export data: ${exportDataList.size}")

            // Space is checked once for the whole batch, before anything is written.
            if (!hasEnoughSpaceForExport(exportDataList)) {
                log("Not enough space to export")
                return DraftExportImportEnums.ExportResult(DraftExportImportEnums.ExportResultType.ERROR_NOT_ENOUGH_SPACE, numberExported.get(), totalCount)
            }

            // Cancellation or an exception in one draft jumps to the catch below, so later drafts
            // are not written.
            exportDataList.forEach { exportData ->
                // Each exported file is a zip of the note file, the thumbnail file, the optional original
                // and timelapse files, and a data.json file with the draft's meta data
                zipFileToExternalStorage(exportData, artistName, numberExported)

                // Counted even when writing returned false, so the bar still reaches the total.
                count++
                notifyProgress(DraftExportImportEnums.ActionType.EXPORT, count, totalCount)
            }

            log("Export done: ${numberExported.get()} of $totalCount")
            return DraftExportImportEnums.ExportResult(if (numberExported.get() == list.size) {
                DraftExportImportEnums.ExportResultType.SUCCESS
            } else {
                DraftExportImportEnums.ExportResultType.ERROR_GENERAL
            }, numberExported.get(), totalCount)
        } catch (e: java.lang.Exception) {
            CommonUtils.logError(TAG, e)
            return DraftExportImportEnums.ExportResult(DraftExportImportEnums.ExportResultType.ERROR_GENERAL, numberExported.get(), totalCount)
        } catch (e: java.lang.OutOfMemoryError) {
            CommonUtils.logError(TAG, e)
            return DraftExportImportEnums.ExportResult(DraftExportImportEnums.ExportResultType.ERROR_NOT_ENOUGH_SPACE, numberExported.get(), totalCount)
        }
    }

    /**
     * The file name is the artist name and the draft id, for example "guest_42.penup". The counter
     * goes up only when the chosen writer returns true. Exceptions are passed up to exportDrafts.
     */
    private suspend fun zipFileToExternalStorage(
        exportData: DraftFileSet,
        artistName: String,
        numberExported: AtomicInteger
    ) {
        withContext(Dispatchers.IO) {
            val fileName = "${artistName}_${exportData.draftId}.penup"
            val exported = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                exportToMediaStore(fileName, exportData)
            } else {
                exportToDownloads(fileName, exportData)
            }
            if (exported) {
                numberExported.incrementAndGet()
            }
        }
    }

    /**
     * Checks the unzipped directory, then moves its files into draft storage under newId. File
     * names are built by DraftManager from the old id, which is how addDraftToZip named the
     * entries. Returns false before moving anything when a path leaves sourceDir or when the note
     * or thumbnail file is missing. The original image and the timelapse are optional.
     */
    private fun copyDraftFiles(
        sourceDir: File,
        id: String,
        newId: String,
        targetArtistId: String,
        drawingMode: String,
        originalPageId: String?,
        extractedOriginalId: String?
    ): Boolean {
        val targetNoteFileName = DraftManager.getPaintFileName(drawingMode, id)
        val targetThumbnailFileName = DraftManager.getDraftImageFileName(drawingMode, id)
        // The original is looked up under the source page id, but it is placed under the id
        // assigned for this import.
        val targetMetaFileName = originalPageId?.let { DraftManager.buildOriginalPath(drawingMode, it) }
        val targetOriginalFileName = extractedOriginalId?.let { DraftManager.buildOriginalPath(drawingMode, it) }
        val targetNoteFile = File(sourceDir, targetNoteFileName)
        val targetThumbnailFile = File(sourceDir, targetThumbnailFileName)
        val targetMetaFile = targetMetaFileName?.let { File(sourceDir, it) }

        // The timelapse name comes from the thumbnail name, as on export. For example,
        // "a_draft_1.jpg" becomes "a_timelapse_1.mp4".
        val targetArchiveFileName = targetThumbnailFileName?.replace("_draft_", "_timelapse_")?.replace(".jpg", ".mp4")
        val targetArchiveFile = targetArchiveFileName?.let { File(sourceDir, it) }

        // The ids come from the archive's data.json, so a name containing ".." could point outside
        // sourceDir. Each candidate path is checked before any file is touched.
        if (!isInsideDirectory(sourceDir, targetNoteFile) ||
            !isInsideDirectory(sourceDir, targetThumbnailFile) ||
            targetMetaFile?.let { !isInsideDirectory(sourceDir, it) } == true ||
            targetArchiveFile?.let { !isInsideDirectory(sourceDir, it) } == true
        ) {
            log("draft file path is outside the import directory")
            return false
        }

        if (!targetNoteFile.exists()) {
            log("note file does not exist")
            return false
        }
        if (!targetThumbnailFile.exists()) {
            log("thumbnail file does not exist")
            return false
        }

        // Note and thumbnail are renamed for newId inside the target artist's draft directory.
        val dstFile = DraftManager.getDraftFile(targetArtistId, drawingMode, newId)
        DirectoryManager.moveFile(targetNoteFile, dstFile, DraftManager.getPaintFileName(drawingMode, newId))
        DirectoryManager.moveFile(targetThumbnailFile, dstFile, DraftManager.getDraftImageFileName(drawingMode, newId))
        // The original is moved only when this draft got a target id and the archive actually
        // contained the file.
        if (extractedOriginalId != null && targetMetaFile != null && targetMetaFile.exists()) {
            DirectoryManager.moveFile(targetMetaFile, DraftManager.getOriginalFile(drawingMode, extractedOriginalId), targetOriginalFileName)
        }
        if (targetArchiveFile != null && targetArchiveFile.exists()) {
            // The timelapse name is rebuilt from the new thumbnail name, so it follows newId the
            // same way it followed the old id.
            val archiveSrcPath = File(dstFile, DraftManager.getDraftImageFileName(drawingMode, newId)).path
            val archiveFileName = archiveSrcPath?.replace("_draft_", "_timelapse_")?.replace(".jpg", ".mp4")?.let { File(it).name }
            if (archiveFileName != null) {
                DirectoryManager.moveFile(targetArchiveFile, dstFile, archiveFileName)
            }
        }

        return true
    }

    /**
     * Canonical paths resolve ".." and symbolic links. The trailing separator stops sibling names
     * from matching: "/t/a/" is not a prefix of "/t/ab/x". The directory itself does not count as
     * inside.
     */
    private fun isInsideDirectory(dir: File, file: File): Boolean {
        val dirPath = dir.canonicalPath + File.separator
        return file.canonicalPath.startsWith(dirPath)
    }

    /**
     * Export and import share one broadcast action. Receivers tell them apart by the action type
     * extra.
     */
    private fun sendExportResult(result: DraftExportImportEnums.ExportResult) {
        val intent = Intent("action_draft_export_import_result")
        intent.putExtra("draft_export_import_action_type", DraftExportImportEnums.ActionType.EXPORT)
        intent.putExtra("draft_export_result", result)
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    /** The ongoing notification of an export or import: its title by the draft count, its bar by the progress. */
    private fun buildProgressNotification(actionType: DraftExportImportEnums.ActionType, progress: Int, totalProgress: Int): android.app.Notification =
        app.notification.NotificationHelper.createCompatBuilder(this, actionType.notificationChannelId)
            .setContentTitle(getString(if (totalProgress > 1) actionType.pluralProgressTitleRes else actionType.singularProgressTitleRes))
            .setProgress(totalProgress, progress, false)
            .setSmallIcon(com.sec.penup.R.drawable.ic_notification_small_icon)
            .setOngoing(true)
            .build()

    /**
     * Always starts at zero progress; totalProgress only sets the bar maximum and the title form.
     */
    private fun startForegroundNotification(actionType: DraftExportImportEnums.ActionType, totalProgress: Int) {
        val notification = buildProgressNotification(actionType, 0, totalProgress)
        startForeground(actionType.notificationId, notification)
    }

    /**
     * Jobs are compared by identity. An export finishing while an import is still active leaves
     * the notification in place, and the last job to finish removes it.
     */
    private fun stopForegroundIfIdle(finishedJob: Job?) {
        val otherRunning = listOf(exportJob, importJob).any { it != null && it !== finishedJob && it.isActive }
        if (!otherRunning) {
            stopForeground(STOP_FOREGROUND_REMOVE)
        }
    }

    /**
     * Runs as all-or-nothing stages: space check, unzip of every file, version check of every
     * file. Only then does it import drafts one by one. A failed stage returns before any draft is
     * saved. The result is SUCCESS only when every URI produced a saved draft.
     */
    private suspend fun importDrafts(list: List<Uri>, folderName: String?): DraftExportImportEnums.ImportResult {
        val totalCount = list.size
        log("Import start: $totalCount to folder $folderName")
        val numberImported = AtomicInteger(0)
        try {
            notifyProgress(DraftExportImportEnums.ActionType.IMPORT, 0, totalCount)

            val currentAppVersion = CommonUtils.getAppVersionName(this)
            // Without a resolver no URI can be read, so the import fails before any work.
            val contentResolver = contentResolver ?: return DraftExportImportEnums.ImportResult(DraftExportImportEnums.ImportResultType.ERROR_GENERAL, numberImported.get(), totalCount)
            log("Found files: ${list.size}")

            if (!hasEnoughSpaceForImport(contentResolver, list)) {
                log("Not enough space to import")
                return DraftExportImportEnums.ImportResult(DraftExportImportEnums.ImportResultType.ERROR_NOT_ENOUGH_SPACE, numberImported.get(), totalCount)
            }

            // Each URI gets its own random directory, so archives with the same entry names do not
            // collide.
            val unzippedImportFiles = list.mapNotNull { uri ->
                unzipImportFileInTempDirectory(contentResolver, uri)
            }
            log("Unzipped: ${unzippedImportFiles.size}")
            // One unreadable or rejected archive fails the whole import, even if others unzipped.
            if (unzippedImportFiles.size != totalCount) {
                return DraftExportImportEnums.ImportResult(DraftExportImportEnums.ImportResultType.ERROR_GENERAL, numberImported.get(), totalCount)
            }

            // Checked for every archive before any is imported, so a single newer archive blocks
            // the batch.
            if (!isVersionCompatible(currentAppVersion, unzippedImportFiles)) {
                log("Import file version is not compatible")
                return DraftExportImportEnums.ImportResult(DraftExportImportEnums.ImportResultType.ERROR_INCOMPATIBLE_APP_VERSION, numberImported.get(), totalCount)
            }

            // New ids are the timestamp plus the index, unique within the batch. For example,
            // timestamp 1000 and three files give "1000", "1001" and "1002".
            val timestamp = System.currentTimeMillis()
            // Maps a source original page id to the first new draft id that used it. It is shared
            // across the batch by processUnzippedImportFiles.
            val importedFileNames = linkedMapOf<String, String>()
            run {
                unzippedImportFiles.forEachIndexed { index, unzippedImportFilePath ->
                    val importDraftId = (index + timestamp).toString()

                    processUnzippedImportFiles(unzippedImportFilePath, importedFileNames, importDraftId, numberImported, folderName)
                    // Progress advances even when a draft failed to import.
                    notifyProgress(DraftExportImportEnums.ActionType.IMPORT, index + 1, totalCount)
                }
            }

            log("Import done: ${numberImported.get()} of $totalCount")
            return DraftExportImportEnums.ImportResult(
                if (numberImported.get() == list.size) {
                    DraftExportImportEnums.ImportResultType.SUCCESS
                } else {
                    DraftExportImportEnums.ImportResultType.ERROR_GENERAL
                },
                numberImported.get(),
                totalCount
            )
        } catch (e: java.lang.Exception) {
            CommonUtils.logError(TAG, e)
            return DraftExportImportEnums.ImportResult(DraftExportImportEnums.ImportResultType.ERROR_GENERAL, numberImported.get(), totalCount)
        } finally {
            // This runs on every exit, including early returns and cancellation. The cleanup
            // itself is asynchronous. A newer running import keeps the temp root and clears it itself.
            val currentJob = coroutineContext[Job]
            // Example: import A is cancelled by a new import B. importJob is now B and active, so
            // A leaves the temp root alone and B clears it when it ends.
            if (importJob === currentJob || importJob?.isActive != true) {
                clearTempDirectory()
            }
        }
    }

    /**
     * Returns the extraction directory, or null when it cannot be created, the stream cannot be
     * opened, or an entry would land outside it. A malformed archive throws, and the caller's
     * catch turns that into a general error. Partial output left behind stays in the temp root
     * until clearTempDirectory runs.
     */
    private suspend fun unzipImportFileInTempDirectory(contentResolver: ContentResolver, uri: Uri): File? =
        withContext(Dispatchers.IO) {
            val targetDir = File(DraftPaths.IMPORT_TEMP_PATH, UUID.randomUUID().toString())
            if (!targetDir.exists() && !targetDir.mkdirs()) {
                return@withContext null
            }
            // The stream is closed through ZipInputStream.use below.
            val inputStream = contentResolver.openInputStream(uri) ?: return@withContext null
            // Entries must stay inside the target directory
            val targetDirPath = targetDir.canonicalPath + File.separator
            ZipInputStream(inputStream).use { zis ->
                var entry = zis.nextEntry
                while (entry != null) {
                    val outputFile = File(targetDir, entry.name)
                    // One bad entry rejects the whole archive, not just that entry.
                    if (!outputFile.canonicalPath.startsWith(targetDirPath)) {
                        return@withContext null
                    }
                    if (entry.isDirectory) {
                        outputFile.mkdirs()
                    } else {
                        // Parent directories are created because a file entry can appear without a
                        // directory entry for its folder.
                        outputFile.parentFile?.mkdirs()
                        FileOutputStream(outputFile).use { output ->
                            zis.copyTo(output, bufferSize = 8192)
                        }
                    }
                    // The entry is closed before moving on, so the next read starts at the
                    // following entry.
                    zis.closeEntry()
                    entry = zis.nextEntry
                }
            }
            targetDir
        }

    /**
     * Reads data.json and moves the files under importDraftId. Then it saves the draft row and
     * counts the draft only when both steps succeed. A missing account id or draft id returns
     * without counting, so the batch ends as a general error.
     */
    private suspend fun processUnzippedImportFiles(
        unzippedDir: File,
        importedFileNames: MutableMap<String, String>,
        importDraftId: String,
        numberImported: AtomicInteger,
        folderName: String?
    ) {
        withContext(Dispatchers.IO) {
            val data = Gson().fromJson(File(unzippedDir, "data.json").readText(), DraftData::class.java)
            val artistId = DraftManager.normalizeArtistId(SignInManager.getInstance(applicationContext).getAccountId())
                ?: return@withContext
            val sourceDraftId = data.draftId ?: return@withContext
            val drawingModeDir = DraftManager.getLocationForDrawingMode(data.drawingMode)
            val sourceOriginalPageId = data.originalPageId
            // Drafts sharing one original image keep sharing it after import
            val targetOriginalPageId = sourceOriginalPageId?.let { importedFileNames.getOrPut(it) { importDraftId } }
            if (copyDraftFiles(unzippedDir, sourceDraftId, importDraftId, artistId, drawingModeDir, sourceOriginalPageId, targetOriginalPageId) &&
                // The draft's row, under its new id, in the folder chosen for the import: the draft list reads it.
                DraftManager.saveDraftItem(data.toDraftItem(importDraftId, artistId, folderName, targetOriginalPageId), null, targetOriginalPageId) != null
            ) {
                numberImported.incrementAndGet()
            }
        }
    }

    /**
     * Every archive must have a data.json whose appVersion compares non-null and at least zero
     * against the running version. A missing file, a missing key, or unparsable JSON rejects it.
     * An empty list passes.
     */
    private fun isVersionCompatible(currentAppVersion: String?, list: List<File>): Boolean {
        return list.all { unzippedDir ->
            val dataFile = File(unzippedDir, "data.json")
            if (!dataFile.exists()) {
                return@all false
            }
            try {
                val comparison = CommonUtils.compareVersions(currentAppVersion, JSONObject(dataFile.readText()).getString("appVersion"))
                comparison != null && comparison >= 0
            } catch (e: JSONException) {
                CommonUtils.logError(TAG, e)
                false
            }
        }
    }

    /**
     * The folder name is added only when present.
     */
    private fun sendImportResult(result: DraftExportImportEnums.ImportResult, folderName: String?) {
        val intent = Intent("action_draft_export_import_result")
        intent.putExtra("draft_export_import_action_type", DraftExportImportEnums.ActionType.IMPORT)
        intent.putExtra("draft_import_result", result)
        folderName?.let { intent.putExtra("draft_import_folder_name", it) }
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    /**
     * Used before Android Q. Writes to Downloads/PENUP/Export. A failed mkdirs is only logged; the
     * file stream then fails to open and throws to the caller. The media scan lets other apps see
     * the file, and the return value is whether the file exists afterwards.
     */
    private fun exportToDownloads(fileName: String, exportData: DraftFileSet): Boolean {
        val downloadsPath = File(
            Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS
            ), "PENUP${File.separator}Export"
        )
        val dirCreated = downloadsPath.exists() || downloadsPath.mkdirs()
        if (!dirCreated) {
            log("Export directory creation failed")
        }
        val outputFile = File(downloadsPath, fileName)
        ZipOutputStream(FileOutputStream(outputFile)).use { zos ->
            addDraftToZip(zos, exportData)
        }
        MediaScannerConnection.scanFile(this, arrayOf(outputFile.absolutePath), null, null)

        val exists = outputFile.exists()
        if (!exists) {
            log("Export output file does not exist")
        }

        return exists
    }

    /**
     * Used on Android Q and later. Inserts a row into external MediaStore files under
     * DraftPaths.EXPORT_PATH and writes the zip into its stream. The MIME type is null when the
     * platform has no mapping for "penup". A null resolver, URI or stream returns false. Write
     * errors throw to the caller. Success is assumed once the zip is closed.
     */
    private fun exportToMediaStore(fileName: String, exportData: DraftFileSet): Boolean {
        val resolver = contentResolver ?: run {
            log("Export content resolver is null")
            return false
        }
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension("penup")
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
            put(MediaStore.MediaColumns.RELATIVE_PATH, DraftPaths.EXPORT_PATH)
        }
        val uri = resolver.insert(MediaStore.Files.getContentUri("external"), values)
        if (uri == null) {
            log("Export uri is null")
            return false
        }

        val outputStream = resolver.openOutputStream(uri) ?: run {
            log("Could not open output stream")
            return false
        }

        outputStream.use { os ->
            ZipOutputStream(os).use { zos ->
                addDraftToZip(zos, exportData)
            }
        }

        return true
    }

    /**
     * Clears the whole temp root, every archive's directory, without waiting for it to finish.
     */
    private fun clearTempDirectory() {
        DirectoryManager.cleanDirectoryAsync(DraftPaths.IMPORT_TEMP_PATH)
    }

    /**
     * Returns null when the draft has no id or when a required source file is missing. The paths
     * and data.json content are gathered here so the space check and the zip writer work from the
     * same set of files.
     */
    private fun createExportItem(
        artistID: String,
        item: DraftItem
    ): DraftFileSet? {
        val draftId = item.id
        if (draftId == null) {
            log("Export draft ID is null")
            return null
        }
        val drawingModeDir = DraftManager.getLocationForDrawingMode(item.drawingMode)
        val noteFilePath = DraftManager.getPaintFilePath(artistID, drawingModeDir, draftId)
        val noteFile = noteFilePath?.let { File(noteFilePath) }
        val thumbnailFilePath = DraftManager.getDraftImagePath(artistID, drawingModeDir, draftId)
        val thumbnailFile = thumbnailFilePath?.let { File(thumbnailFilePath) }
        val originalFilePath = DraftManager.getDraftFilePath(drawingModeDir, item.originalPageId)
        val originalFile = originalFilePath?.let { File(originalFilePath) }
        // The timelapse path comes from the thumbnail path the same way import derives it, and the
        // file is included only when it exists.
        val archiveFilePath = thumbnailFile?.path?.replace("_draft_", "_timelapse_")?.replace(".jpg", ".mp4")
        val archiveFile = archiveFilePath?.let { File(archiveFilePath) }?.takeIf { it.exists() }

        // Only ids starting with "UD_" are looked up. For example, "UD_7" with server page id "S9"
        // stores "S9", while "abc" stays "abc". A failed lookup also falls back to the draft's own
        // id.
        val originalPageId = item.originalPageId?.takeIf { it.startsWith("UD_") }
        val originalColoringPageItem = originalPageId?.let { DraftManager.getColoringPageItem(it) }
        val originalServerPageId = originalColoringPageItem?.serverPageId ?: item.originalPageId
        // copyDraftFiles uses the same DraftManager.buildOriginalPath call on import to find the
        // original inside the unzipped directory.
        val originalRelativePath = DraftManager.buildOriginalPath(drawingModeDir, originalServerPageId)
        val gson = Gson()
        val currentAppVersion = CommonUtils.getAppVersionName(this)
        // The running app version is stored so isVersionCompatible can compare it on import.
        val data = DraftData(item.id, item.drawingMode, item.width, item.height, item.canvasSizeOption, item.toolMode, originalServerPageId, currentAppVersion, item.isTimelapseEnabled)
        val dataJson = gson.toJson(data)

        // && binds tighter than ||, so the original is required only when a path for it was
        // resolved. The timelapse is always optional.
        if (noteFile == null || !noteFile.exists() || thumbnailFile == null || !thumbnailFile.exists() || originalFile != null && !originalFile.exists()) {
            log(
                "Export source file missing: noteExists=${noteFile?.exists() == true}, " +
                    "thumbnailExists=${thumbnailFile?.exists() == true}, " +
                    "originalRequired=${originalFile != null}, " +
                    "originalExists=${originalFile?.exists() == true}"
            )
            return null
        }

        return DraftFileSet(draftId, drawingModeDir, noteFile, thumbnailFile, originalFile, originalRelativePath, archiveFile, dataJson)
    }

    /**
     * Entries are written flat, in a fixed order, with data.json last. The caller owns and closes
     * the zip stream.
     */
    private fun addDraftToZip(zos: ZipOutputStream, exportData: DraftFileSet) {
        writeFileToZip(zos, exportData.noteFile)
        writeFileToZip(zos, exportData.thumbnailFile)
        exportData.metaFile?.let {
            // The original uses its relative path as the entry name when one is given, so import
            // can locate it by that path.
            val entryName = exportData.metaFileName ?: it.name
            writeFileEntry(it, entryName, zos)
        }
        exportData.archiveFile?.let { archiveFile ->
            writeFileToZip(zos, archiveFile)
        }
        zos.putNextEntry(ZipEntry("data.json"))
        zos.write(exportData.dataJson.toByteArray())
        zos.closeEntry()
    }

    private fun writeFileToZip(zos: ZipOutputStream, file: File) {
        writeFileEntry(file, file.name, zos)
    }

    /**
     * Each entry is closed after copying, so the next putNextEntry starts a new one. The input
     * file is closed by use.
     */
    private fun writeFileEntry(file: File, entryName: String, zos: ZipOutputStream) {
        val entry = ZipEntry(entryName)
        zos.putNextEntry(entry)
        FileInputStream(file).use { input ->
            input.copyTo(zos, bufferSize = 8192)
        }
        zos.closeEntry()
    }

    /**
     * Uses the action's notification id, so the foreground notification is replaced instead of a
     * new one being added. The broadcast carries the same numbers for any open screen.
     */
    fun notifyProgress(actionType: DraftExportImportEnums.ActionType, progress: Int, totalProgress: Int) {
        val notification = buildProgressNotification(actionType, progress, totalProgress)
        app.notification.NotificationHelper.getNotificationManager(this).notify(actionType.notificationId, notification)

        val intent = Intent("action_draft_export_import_progress")
        intent.putExtra("draft_export_import_action_type", actionType)
        intent.putExtra("draft_export_import_progress", progress)
        intent.putExtra("draft_export_import_total_count", totalProgress)
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    /**
     * Uses the uncompressed sizes plus a fixed 1024 bytes per draft. For example, a 2000-byte note
     * and a 500-byte thumbnail with no original or timelapse give 3524. A missing storage
     * directory counts as 0 available, which fails the check, and an equal size also fails.
     */
    private fun hasEnoughSpaceForExport(list: ArrayList<DraftFileSet>): Boolean {
        val estimatedSize = list.sumOf {
            it.noteFile.length() + it.thumbnailFile.length() + (it.metaFile?.length() ?: 0L) + (it.archiveFile?.length() ?: 0L) + 1024
        }
        val availableSize = Environment.getExternalStorageDirectory()?.let { file ->
            val stat = StatFs(file.path)
            stat.blockSizeLong * stat.availableBlocksLong
        } ?: 0L
        PLog.logDebug("com.sec.penup.common.tools.b0", PLog.LogCategory.IO, "getAvailableExternalMemorySize : $availableSize")
        log("Export size = $estimatedSize, available size = $availableSize")

        return estimatedSize < availableSize
    }

    /**
     * Sums the archive sizes the provider reports and compares them with internal storage. A URI
     * with no cursor, no row or no size column adds 0, so the estimate can be too low.
     */
    private fun hasEnoughSpaceForImport(contentResolver: ContentResolver, list: List<Uri>): Boolean {
        var estimatedSize = 0L
        list.forEach { uri ->
            val cursor = contentResolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)
            if (cursor == null) {
                log("Import size query returned null cursor")
            } else {
                cursor.use {
                    if (it.moveToNext()) {
                        val sizeIndex = it.getColumnIndex(OpenableColumns.SIZE)
                        if (sizeIndex >= 0) {
                            estimatedSize += it.getLong(sizeIndex)
                        } else {
                            log("Import size column missing")
                        }
                    } else {
                        log("Import size query returned no rows")
                    }
                }
            }
        }
        val availableSize = CommonUtils.availableInternalStorage
        log("Import size = $estimatedSize, available size = $availableSize")

        return estimatedSize < CommonUtils.availableInternalStorage
    }

    /**
     * Messages are always logged with the "[ExportImport]" prefix so the two flows can be found
     * together.
     */
    private fun log(message: String) {
        PLog.logInfoAlways(TAG, PLog.LogCategory.IO, "[ExportImport]$message")
    }

    companion object {
        /**
         * The simple fallback is used only when the class has no canonical name.
         */
        private val TAG = DraftExportImportService::class.java.canonicalName ?: "DraftExportImportService"
    }
}
