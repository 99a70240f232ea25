package com.sec.penup.ui.drawing.activity.common

import android.app.Activity
import android.net.Uri
import android.widget.Toast
import com.sec.penup.R

/**
 * Tells the user how saving a drawing to the gallery went. The save runs on a worker thread, so
 * the message is posted to the activity's UI thread.
 */
class SavedImageHandler(private val activity: Activity) {
    fun onImageSaved(uri: Uri?) {
        activity.runOnUiThread {
            if (activity.isFinishing || activity.isDestroyed) return@runOnUiThread
            val messageId = if (uri != null) R.string.saved_in_gallery else R.string.error_message_save_artwork
            Toast.makeText(activity, messageId, Toast.LENGTH_SHORT).show()
        }
    }
}
