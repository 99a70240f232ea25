/*
 * Downloads a video URL into a fresh temp file in the app cache and returns the file or the error
 * as a Result. Percent progress is reported on the main thread. The work runs on the IO
 * dispatcher, using one lazily built OkHttpClient shared by all downloaders. While the request
 * runs, its Call is kept in a public field so another caller can cancel it, and the field is reset
 * to null when downloadVideo exits. On the failure paths shown, the temp file is deleted; on
 * success the caller owns it.
 */
package com.sec.penup.ui.artwork

import android.content.Context
import com.sec.penup.common.tools.CommonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException

class TimelapseVideoDownloader {

    // The running request; a caller cancels the download through it.
    var call: Call? = null

    suspend fun downloadVideo(
        context: Context,
        videoUrl: String,
        onProgress: (Int) -> Unit
    ): Result<File> = withContext(Dispatchers.IO) {
        val tempFile = File.createTempFile("timelapse_download_", ".mp4", context.cacheDir)
        try {
            val request = Request.Builder().url(videoUrl).build()
            call = client.newCall(request)
            val response = call!!.execute()
            response.use { res ->
                if (!res.isSuccessful) {
                    tempFile.delete()
                    return@withContext Result.failure(IOException("Unexpected response code: ${res.code}"))
                }
                val body = res.body ?: run {
                    tempFile.delete()
                    return@withContext Result.failure(IOException("Empty response body"))
                }
                val totalBytes = body.contentLength()
                body.byteStream().use { input ->
                    tempFile.outputStream().use { output ->
                        val buffer = ByteArray(8 * 1024)
                        var totalRead = 0L
                        var read: Int
                        var lastProgress = -1
                        while (input.read(buffer).also { read = it } != -1) {
                            output.write(buffer, 0, read)
                            totalRead += read
                            // contentLength is -1 when the size is unknown, so no progress is
                            // reported then.
                            if (totalBytes > 0) {
                                // For example, 4,096 of 10,000 bytes gives 40; the integer
                                // division keeps the value in 0 to 100.
                                val progress = (totalRead * 100 / totalBytes).toInt()
                                // Progress is posted only when the whole percent changes. A 10 MB
                                // body read in 8 KB chunks therefore posts about 101 times instead
                                // of about 1,280.
                                if (progress != lastProgress) {
                                    lastProgress = progress
                                    withContext(Dispatchers.Main) {
                                        onProgress(progress)
                                    }
                                }
                            }
                        }
                    }
                }
                Result.success(tempFile)
            }
        } catch (e: IOException) {
            // A cancel through call surfaces as an IOException from execute or read, so it ends up
            // here as a failure.
            CommonUtils.logError(TAG, e)
            tempFile.delete()
            Result.failure(e)
        } finally {
            call = null
        }
    }

    companion object {
        private val TAG = TimelapseVideoDownloader::class.java.simpleName
        private val client by lazy { OkHttpClient() }
    }

}
