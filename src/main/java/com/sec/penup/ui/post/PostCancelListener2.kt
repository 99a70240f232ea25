/*
 * When the posting dialog is cancelled, logs the event and cancels the pending request. If the
 * fragment has a hallOfFameHelper, its payload is cast to PostArtworkActivity and finished with
 * the filter broadcast.
 */
package com.sec.penup.ui.post

import android.content.DialogInterface
import app.cache.RequestHandle
import com.sec.penup.common.tools.PLog

class PostCancelListener2(private val request: RequestHandle, private val fragment: PostDescriptionFragment) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface) {
        PLog.logInfo(AbstractPostFragment.TAG, PLog.LogCategory.SERVER, (PostCancelListener2::class.java.canonicalName ?: "") + ".onCancel()")
        request.cancel()

        fragment.hallOfFameHelper?.let {
            PostArtworkActivity.finishWithFilterBroadcast(it.payload as PostArtworkActivity)
        }
    }
}
