package com.sec.penup.ui.artwork

import android.content.Context
import com.sec.penup.ui.common.dialog.DownloadProgressCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.OkHttpClient

class TimelapseVideoDownloader {
    companion object {
        private val TAG = TimelapseVideoDownloader::class.java.canonicalName ?: "TimelapseVideoDownloader"
        /**
         * The client is built on first use and shared by every downloader instance.
         */
        private val clientLazy = lazy { OkHttpClient() }
    }

    var call: Call? = null
    /**
     * Runs on the IO dispatcher, off the caller's thread. The downloader itself is passed along,
     * giving downloadTimelapse access to call.
     */
    suspend fun download(context: Context, artworkId:String, progressCallback: DownloadProgressCallback?) = withContext(Dispatchers.IO) {
        downloadTimelapse(context, artworkId, this@TimelapseVideoDownloader, progressCallback)
    }
}
