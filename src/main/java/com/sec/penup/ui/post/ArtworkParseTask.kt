package com.sec.penup.ui.post

import android.content.DialogInterface
import android.content.Intent
import android.os.AsyncTask
import com.sec.penup.R
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.UiUtils

/**
 * Imports the images from the intent off the main thread, then merges them into the upload and the
 * fragment's list on the main thread. The listener must be an ArtworkParseListener, or
 * onPostExecute throws a ClassCastException.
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
        return PostImageImporter(
                upload.activity,
                intent,
                upload.activity.resources.getDimension(R.dimen.post_artwork_item).toInt(),
                5 - upload.contents.count,
                listener)
    }

    override fun onPostExecute(result: Any) {
        val importer = result as PostImageImporter
        val contents = importer.contents
        when {
            contents.count > 0 -> {
                // The upload takes the new contents even when the activity is gone and no UI is
                // updated.
                upload.contents.addContents(contents.contentList)
                val fragment = (listener as ArtworkParseListener).fragment
                PLog.log(PostTags.PARSE_TAG, PLog.LogCategory.COMMON, "ParseListener onSuccess")
                if (CommonUtils.isActivityAlive(fragment.activity)) {
                    if (importer.unsupportedCount > 0) {
                        PostArtworkBaseFragment.showDialog(fragment, R.string.dialog_unsupported_file_error,
                                DialogInterface.OnClickListener { _, _ -> })
                    }
                    fragment.imageAdapter?.let { adapter ->
                        adapter.contents.addAll(0, contents.contentList)
                        adapter.listener.onItemsChanged()
                        adapter.notifyDataSetChanged()
                    }
                    fragment.isParsing.set(false)
                    fragment.refreshImageList()
                    fragment.updatePostButton()
                    // Some images were skipped because the limit of five was reached
                    if (importer.exceededCount > 0) {
                        val view = fragment.scrollView
                        // Both placeholders take the five-image limit.
                        val message = fragment.getString(R.string.post_more_than_five_image_error_message, 5, 5)
                        UiUtils.showMessage(view, message)
                    }
                }
            }
            else -> {
                // Nothing usable was imported: the upload is left unchanged and the
                // unsupported-file dialog is shown.
                val fragment = (listener as ArtworkParseListener).fragment
                PLog.log(PostTags.PARSE_TAG, PLog.LogCategory.COMMON, "ParseListener onFail")
                if (CommonUtils.isActivityAlive(fragment.activity)) {
                    fragment.isParsing.set(false)
                    fragment.refreshImageList()
                    fragment.updatePostButton()
                    PostArtworkBaseFragment.showDialog(fragment, R.string.dialog_unsupported_file_error,
                            DialogInterface.OnClickListener { _, _ -> })
                }
            }
        }
    }
}
