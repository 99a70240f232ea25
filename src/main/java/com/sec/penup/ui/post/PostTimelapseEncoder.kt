package com.sec.penup.ui.post

import android.content.Context
import com.sec.penup.common.tools.CommonUtils
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Encodes a timelapse request on the IO dispatcher through encodeWithSoundtrack and returns its
 * String result. The seconds value is converted to milliseconds first, so 15 seconds becomes 15000
 * ms.
 */
object PostTimelapseEncoder {
    suspend fun encode(context: Context, request: TimelapseEncodeRequest?): String? {
        if (request == null) return null
        // A null request or a non-positive duration yields null without encoding.
        if (request.seconds <= 0) return null
        return try {
            val targetDurationMs = request.seconds * 1000L
            withContext(Dispatchers.IO) {
                context.encodeWithSoundtrack(
                    request.soundtrackUris,
                    request.videoPath,
                    targetDurationMs
                )
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine stops. Any other failure is logged and
            // yields null.
            throw e
        } catch (e: Exception) {
            CommonUtils.logError("PostTimelapseEncoder", e)
            null
        }
    }
}
