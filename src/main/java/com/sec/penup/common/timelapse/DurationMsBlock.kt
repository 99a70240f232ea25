package com.sec.penup.common.timelapse

import android.media.MediaMetadataRetriever
import kotlinx.coroutines.CoroutineScope

/**
 * Reads a video's duration in milliseconds via [android.media.MediaMetadataRetriever].
 *
 * A null or blank path, or any failure while reading the metadata, yields `0L`. The retriever
 * is always released.
 */
internal class DurationMsBlock(
    private val videoPath: String?,
) : suspend CoroutineScope.() -> Long {
    override suspend fun invoke(scope: CoroutineScope): Long {
        var durationMs = 0L
        // A null or blank path skips the retriever entirely and returns 0L without touching the
        // media framework.
        if (videoPath != null && videoPath.isNotBlank()) {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(videoPath)
                // Missing or non-numeric duration metadata also falls back to 0L.
                durationMs =
                    retriever
                        .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                        ?.toLongOrNull() ?: 0L
            } catch (e: Exception) {
                // ignore — keep durationMs = 0L
            } finally {
                // Releasing in finally frees the retriever even when setDataSource or extraction
                // throws.
                retriever.release()
            }
        }
        return durationMs
    }
}
