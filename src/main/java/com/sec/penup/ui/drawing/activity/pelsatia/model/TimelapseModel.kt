/*
 * Manages timelapse video files for a drawing. getTimelapsePath maps a draft image path to its
 * .mp4 path. mergeAndFinish stops the shared recorder and appends its output to a single default
 * file in the app's external movies folder. The recorder lives in the companion object, so every
 * instance and deleteTimelapse work on the same recording. The suspend functions move the real
 * work to top-level extension functions running on the IO dispatcher.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.model

import android.content.Context
import android.os.Environment
import com.sec.penup.account.RegistryHelpers
import com.sec.penup.common.timelapse.VideoFileUtils
import com.sec.penup.ui.drawing.activity.pelsatia.model.getPreviewFilePathWithSave as previewFilePathWithSaveBlock
import com.sec.penup.ui.drawing.activity.pelsatia.model.getRecordedDurationMs as recordedDurationMsBlock
import com.sec.penup.ui.drawing.activity.pelsatia.model.saveTimelapseToDraftFile as saveTimelapseToDraftFileBlock
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PLog
import com.sec.penup.ui.drawing.tool.VideoRecorder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

class TimelapseModel(
    val context: Context,
) {
    var elapsedFrames = 0
    var isRecording = false
    /** 1 while recording; onPause makes it 2 and onResume 1 again. */
    var state = 0
    var draftPath: String? = null

    /**
     * Example: ".../x_draft_123.jpg" becomes ".../x_timelapse_123.mp4". The result is null when
     * draftPath is null.
     */
    fun getTimelapsePath(): String? {
        return draftPath
            ?.replace("_draft_", "_timelapse_")
            ?.replace(".jpg", ".mp4")
    }

    /**
     * The import alias is needed because a member function with the same name would take
     * precedence over the extension and call itself.
     */
    suspend fun getPreviewFilePathWithSave(isDefaultFile: Boolean): String? =
        withContext(Dispatchers.IO) {
            this@TimelapseModel.previewFilePathWithSaveBlock(isDefaultFile)
        }

    suspend fun saveTimelapseToDraftFile(
        timelapsePath: String?,
        draftPath: String,
        isDefaultFile: Boolean,
    ): Boolean? =
        withContext(Dispatchers.IO) {
            // The helper takes isDefaultFile first, so the arguments are reordered here.
            this@TimelapseModel.saveTimelapseToDraftFileBlock(isDefaultFile, timelapsePath, draftPath)
        }

    suspend fun getRecordedDurationMs(): Long = withContext(Dispatchers.IO) { this@TimelapseModel.recordedDurationMsBlock() }

    fun getDefaultFilePath(): String? {
        // getExternalFilesDir returns null when external storage is unavailable, and then no path
        // is produced.
        val moviesDir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES)?.path ?: return null
        return "$moviesDir/PENUP_Timelapse_.mp4"
    }

    /**
     * Merges the finished recording into the default timelapse file,
     * or copies it there if no default file exists yet.
     */
    fun mergeAndFinish(): Boolean {
        val recorder = recorder ?: return false
        // The recording is finished before its output file is read, so the copy or merge sees the
        // complete file.
        recorder.finishRecording()

        val canonicalPath = getDefaultFilePath() ?: return false
        val newRecordingPath = recorder.outputPath ?: return false
        val newRecordingFile = File(newRecordingPath)
        val destFile = File(canonicalPath)

        // On the first recording the file is copied to the default path with a 64 KiB buffer.
        if (!destFile.exists()) {
            val parent = destFile.parentFile
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                RegistryHelpers.logWarningWithCategory("Failed to create destination directory: ", parent.absolutePath, "b", PLog.LogCategory.COMMON)
                return false
            }
            try {
                newRecordingFile.inputStream().use { input ->
                    destFile.outputStream().use { output ->
                        input.copyTo(output, COPY_BUFFER_SIZE)
                    }
                }

                // The original output is deleted and the recorder is pointed at the default file,
                // so later merges and deleteTimelapse use that file.
                recorder.outputFile?.delete()
                recorder.outputFile = destFile
                recorder.outputPath = destFile.canonicalPath
                return true
            } catch (e: FileNotFoundException) {
                CommonUtils.logError("b", e)
                return false
            } catch (e: IOException) {
                CommonUtils.logError("b", e)
                return false
            }
        }

        // The merge writes back into the first input's path, appending the new recording to the
        // existing default file.
        val merged =
            VideoFileUtils.mergeVideoFiles(
                firstVideoPath = canonicalPath,
                secondVideoPath = newRecordingPath,
                outputPath = canonicalPath,
            )

        // On failure the new recording is kept and the recorder still points to it.
        if (!merged) {
            return false
        }

        // A failed delete is only logged; the merge still counts as successful.
        if (!newRecordingFile.delete()) {
            PLog.logError("b", PLog.LogCategory.COMMON, "Failed to delete source file after merge")
        }

        recorder.outputFile = destFile
        // If canonicalPath throws, the uncanonicalized default path is used instead.
        recorder.outputPath = try {
            destFile.canonicalPath
        } catch (e: IOException) {
            canonicalPath
        }

        return true
    }

    /**
     * Returns false when there is no default path or when no file exists there.
     */
    fun hasDefaultFile(): Boolean = getDefaultFilePath()?.let { File(it).exists() } == true

    companion object {
        private const val COPY_BUFFER_SIZE = 65536

        /**
         * Shared by all instances; mergeAndFinish and deleteTimelapse do nothing useful while it
         * is null.
         */
        var recorder: VideoRecorder? = null

        /**
         * The file is deleted on an IO coroutine, so this returns before the deletion finishes.
         */
        fun deleteTimelapse() {
            recorder?.outputPath?.let { path ->
                if (path.isNotEmpty()) {
                    CoroutineScope(Dispatchers.IO).launch {
                        deleteTimelapseFile(path)
                    }
                }
                // The recorder is cleared only when it has an output path, even an empty one.
                // Without a path it is kept.
                recorder = null
            }
        }
    }
}
