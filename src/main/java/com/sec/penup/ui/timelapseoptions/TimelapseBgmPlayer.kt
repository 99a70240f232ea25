package com.sec.penup.ui.timelapseoptions

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PLog.LogCategory

class TimelapseBgmPlayer(private val context: Context) {

    private fun readDuration(
        retriever: MediaMetadataRetriever,
        uri: Uri
    ): Long = retriever.run {
        setDataSource(context, uri)
        // A missing duration is recorded as 0.
        extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0L
    }

    private fun loadBgmInfoList(
        uris: List<Uri>
    ): List<BgmInfo> = mutableListOf<BgmInfo>().apply {
        // A single retriever serves every URI. It is released in finally, which also runs on the
        // early return.
        val retriever = MediaMetadataRetriever()
        try {
            uris.forEach { uri ->
                val pfd = context.contentResolver.openFileDescriptor(uri, "r")
                    ?: error("cannot open $uri")
                add(BgmInfo(pfd, readDuration(retriever, uri)))
            }
        } catch (e: Exception) {
            PLog.logError(TAG, LogCategory.UI, "loadBgmInfoList failed: ${e.message}")
            closeFragments(this)
            return emptyList()
        } finally {
            retriever.release()
        }
    }

    companion object {
        private const val TAG = "TimelapseBgmPlayer"
    }

}
