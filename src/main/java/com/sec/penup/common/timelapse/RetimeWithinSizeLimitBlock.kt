package com.sec.penup.common.timelapse

import android.content.Context
import java.io.File
import kotlinx.coroutines.CoroutineScope

/**
 * Checks the retimed video at [outputPath] against the size budget. Returns `true` when it
 * fits; otherwise hands over to [VideoFileUtils.retryRetime] with the current file size and
 * the budget.
 */
internal class RetimeWithinSizeLimitBlock(
    private val targetDurationMs: Long,
    private val hasBgm: Boolean,
    private val outputPath: String,
    private val context: Context,
    private val sourcePath: String?,
) : suspend (CoroutineScope) -> Boolean {
    /**
     * Example: with BGM and 60,000 ms, 60 × 12,000 × 1.05 = 756,000 bytes is reserved, so the
     * budget is 7,944,000 bytes.
     */
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        // Budget of 8,700,000 bytes, less the estimated size of the background music if present.
        val targetBytes =
            8_700_000L - (if (hasBgm) (targetDurationMs / 1000.0f * 12000.0f * 1.05f).toLong() else 0L)
        // File.length() returns 0 for a missing file, so a missing file counts as fitting.
        val fileSize = File(outputPath).length()
        return if (fileSize <= targetBytes) {
            true
        } else {
            // The measured size and the budget are passed on to the retry.
            VideoFileUtils.retryRetime(
                context,
                sourcePath ?: return false,
                outputPath,
                targetDurationMs,
                hasBgm,
                fileSize,
                targetBytes,
            )
        }
    }
}
