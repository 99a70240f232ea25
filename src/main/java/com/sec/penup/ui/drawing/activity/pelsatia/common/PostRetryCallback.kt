/*
 * Retries a failed post: on retry it resends the stored intent and request code through the post
 * handler with the parser. Cancel does nothing.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.common

import android.content.Intent
import app.dialog.ErrorCallback

class PostRetryCallback(
    private val parser: DrawingIntentParser,
    private val intent: Intent,
    private val requestCode: Int,
    private val postHandler: PostHandler
) : ErrorCallback {

    override fun onCancel() {
    }

    override fun onRetry(which: Int) {
        postHandler.post(intent, requestCode, parser)
    }
}
