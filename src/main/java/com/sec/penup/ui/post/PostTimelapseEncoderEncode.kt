/*
 * Re-encodes a timelapse video on the Default dispatcher into cache temp files: the video is
 * retimed to the target duration, then mixed with the soundtrack URIs when any are given, then
 * made fast-start. It returns the path of the kept file, which the caller must delete, or null
 * when retiming fails.
 */
package com.sec.penup.ui.post

import android.content.Context
import android.net.Uri
import com.sec.penup.common.timelapse.VideoFileUtils
import com.sec.penup.ui.timelapseoptions.BgmMixer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

internal suspend fun Context.encodeWithSoundtrack(
    soundtrackUris: List<Uri>?,
    videoPath: String,
    targetDurationMs: Long
): String? = withContext(Dispatchers.Default) {
    // An empty list is treated like null: no mix file is created, and retiming is asked for no
    // audio.
    val validUris = soundtrackUris?.takeIf { it.isNotEmpty() }
    val retimedTemp = File.createTempFile("timelapse_retimed_", ".mp4", cacheDir)
    val mixedTemp = if (validUris != null) File.createTempFile("timelapse_mixed_", ".mp4", cacheDir) else null
    var finalPath: String? = null
    try {
        val retimed = VideoFileUtils.retimeWithinSizeLimit(
            this@encodeWithSoundtrack,
            videoPath,
            retimedTemp.path,
            targetDurationMs,
            withAudio = validUris != null
        )
        if (!retimed) return@withContext null
        val output = if (validUris != null && mixedTemp != null) {
            BgmMixer.mix(contentResolver, validUris, retimedTemp.path, mixedTemp)
            mixedTemp.path
        } else {
            retimedTemp.path
        }
        VideoFileUtils.ensureFastStart(output)
        // finalPath is set only on success, so any exception or early return leaves it null and
        // the finally block deletes both temp files.
        finalPath = output
        finalPath
    } finally {
        // Delete every temporary file except the one that is returned
        listOfNotNull(retimedTemp, mixedTemp)
            .filter { it.path != finalPath }
            .forEach { it.delete() }
        VideoFileUtils.clearTempFiles(this@encodeWithSoundtrack)
    }
}
