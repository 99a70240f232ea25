/*
 * Reads the pending coloring page upload on the IO dispatcher and, if there is one, starts
 * PostService in the foreground with an append action, an empty artwork array and the members flag
 * off.
 */
package com.sec.penup.ui.drawing.activity.basicpainting

import android.content.Intent
import android.os.Parcelable
import com.sec.penup.ui.post.PostService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SpenColoringActivity.doOnPostColoringPageOnly() {
    // A null result returns early, so no service is started.
    val coloringPageUpload = withContext(Dispatchers.IO) { getPendingColoringPageUpload() }
        ?: return
    // Queues only the coloring page upload; no artworks are posted with it.
    val intent = Intent(this, PostService::class.java).apply {
        action = "android.penup.intent.action.POST_SERVICE_APPEND"
        putExtra("android.penup.intent.extra.EXTRA_POST_SERVICE_ARTWORKS", emptyArray<Parcelable>())
        putExtra("android.penup.intent.extra.EXTRA_POST_SERVICE_MEMBERS", false)
        putExtra("android.penup.intent.extra.EXTRA_PENDING_COLORING_PAGE_UPLOAD", coloringPageUpload)
    }
    startForegroundService(intent)
}
