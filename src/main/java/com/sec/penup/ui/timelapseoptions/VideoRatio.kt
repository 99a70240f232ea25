/*
 * Computes a video's width-to-height ratio on the IO dispatcher and stores it in Compose state,
 * using 1 when the info is missing or the height is not positive.
 */
package com.sec.penup.ui.timelapseoptions

import androidx.compose.runtime.MutableState
import com.sec.penup.common.timelapse.VideoFileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private fun videoRatio(videoPath: String): Float {
    val info = VideoFileUtils.extractVideoInfo(videoPath) ?: return 1f
    // For example, 1920×1080 gives about 1.78.
    return if (info.height > 0) info.width.toFloat() / info.height.toFloat() else 1f
}

suspend fun loadVideoRatio(videoPath: String, state: MutableState<Float>) {
    state.value = withContext(Dispatchers.IO) { videoRatio(videoPath) }
}
