package com.sec.penup.ui.drawing.activity.basicpainting.coloring

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers
import com.bumptech.glide.request.transition.Transition
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.ui.drawing.activity.basicpainting.SpenColoringActivity
import java.io.File

/**
 * Target of the coloring screen's Glide downloadOnly: hands the downloaded page file's path to
 * onDownloaded, unless the screen is already destroyed.
 */
class ColoringPageDownloadTarget(
    private val activity: SpenColoringActivity,
    private val pageId: String,
    private val onDownloaded: (String) -> Unit,
) : CustomTarget<File>() {
    override fun onResourceReady(resource: File, transition: Transition<in File>?) {
        if (!activity.isDestroyed) {
            onDownloaded(resource.absolutePath)
        }
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        PLog.e("ColoringPageDownloadTarget", PLog.LogCategory.COMMON, "Failed to download the coloring page $pageId")
        // Without the page there is nothing to colour: the progress is hidden and the screen closes.
        if (!activity.isDestroyed) {
            ProgressAndAccountHelpers.showDrawingProgressDialog(activity, false, UiUtils.shouldUseTwoPane(activity))
            activity.finish()
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
