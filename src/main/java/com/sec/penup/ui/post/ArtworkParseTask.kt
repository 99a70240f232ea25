package com.sec.penup.ui.post

import android.content.Intent
import android.os.AsyncTask
import com.sec.penup.R
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.UiUtils

/**
 * Imports the images from the intent off the main thread, then merges them into the upload and the
 * fragment's list on the main thread. The listener must be a PostEventWrapper, or onPostExecute
 * throws a ClassCastException.
 */
class ArtworkParseTask(
        private val upload: ArtworkUpload,
        private val intent: Intent,
        private val listener: PostEvent
) : AsyncTask<Void, Void?, Any>() {
    override fun onPreExecute() {}
    override fun doInBackground(vararg params: Void): Any {
        // An upload holds at most five contents, so the importer gets the free slots. For example,
        // 2 already added leaves room for 3.
        // A share (SEND, SEND_MULTIPLE) is read as content type 1, a pick as type 2.
        val action = intent.action
        return ShareImageCollector(
                upload.activity,
                intent,
                upload.activity.resources.getDimension(R.dimen.post_artwork_item).toInt(),
                5 - upload.contents.getCount(),
                if (Intent.ACTION_SEND == action || Intent.ACTION_SEND_MULTIPLE == action) 1 else 2,
                null)
    }

    override fun onPostExecute(result: Any) {
        val importer = result as ShareImageCollector
        val contents = importer.contents
        when {
            contents.getCount() > 0 -> {
                // The upload takes the new contents even when the activity is gone and no UI is
                // updated.
                upload.contents.addContents(contents.contentList)
                val fragment = (listener as PostEventWrapper).host
                PLog.i(ArtworkUpload.TAG, PLog.LogCategory.COMMON, "ParseListener onSuccess")
                if (CommonUtils.isActivityAlive(fragment.activity)) {
                    if (importer.failedCount > 0) {
                        fragment.showCantPostDialog(R.string.dialog_unsupported_file_error, null)
                    }
                    fragment.artworksAdapter?.let { adapter ->
                        adapter.items.addAll(0, contents.contentList)
                        adapter.fragment.updateArtworksPadding()
                        adapter.notifyDataSetChanged()
                    }
                    fragment.intentHandled.set(false)
                    fragment.updateArtworkVisibility()
                    fragment.updateProgress()
                    fragment.onPostChanged()
                    // Some images were skipped because the limit of five was reached
                    if (importer.overflowCount > 0) {
                        val view = fragment.requireView()
                        // Both placeholders take the five-image limit.
                        val message = fragment.getString(R.string.post_more_than_five_image_error_message, 5, 5)
                        UiUtils.showMessage(view, message)
                    }
                }
            }
            else -> {
                // Nothing usable was imported: the upload is left unchanged and the
                // unsupported-file dialog is shown.
                val fragment = (listener as PostEventWrapper).host
                PLog.i(ArtworkUpload.TAG, PLog.LogCategory.COMMON, "ParseListener onFail")
                if (CommonUtils.isActivityAlive(fragment.activity)) {
                    fragment.intentHandled.set(false)
                    fragment.updateArtworkVisibility()
                    fragment.updateProgress()
                    fragment.onPostChanged()
                    fragment.showCantPostDialog(R.string.dialog_unsupported_file_error, null)
                }
            }
        }
    }
}
