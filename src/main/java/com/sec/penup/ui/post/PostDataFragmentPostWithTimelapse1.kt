/*
 * Runs a post that includes a timelapse. It asks the fragment to prepare the timelapse, stores the
 * result on the fragment's postData, and calls startPost with the title, description, tags,
 * mentions and options captured at construction. If prepareTimelapse returns null, a failure toast
 * is shown instead of posting.
 */
package com.sec.penup.ui.post

import android.content.Context
import android.widget.Toast
import com.sec.penup.R
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.model.PostArtworkItem
import java.util.concurrent.atomic.AtomicBoolean

internal class PostDataFragmentPostWithTimelapse1(
    private val fragment: PostDataFragment,
    private val appContext: Context,
    private val title: String,
    private val description: String,
    private val tagList: ArrayList<String>,
    private val mentionMap: HashMap<String?, String?>,
    private val isCommentable: Boolean,
    private val remixableStatus: PostArtworkItem.RemixableStatus,
    private val isMerged: AtomicBoolean
) {
    suspend operator fun invoke() {
        try {
            fragment.prepareTimelapse(appContext)?.let { timelapseUpload ->
                fragment.postData?.timelapseUpload = timelapseUpload
                fragment.startPost(
                    title,
                    description,
                    tagList,
                    mentionMap,
                    isCommentable,
                    remixableStatus,
                    isMerged
                )
            } ?: run {
                UiUtils.showToastFromResource(PenUpApp.getInstance().applicationContext, R.string.post_artwork_fail_toast, Toast.LENGTH_SHORT)
            }
        } finally {
            // Runs on success, on the null path, and when an exception or cancellation escapes.
            fragment.setActivityEnabled(false)
        }
    }
}
