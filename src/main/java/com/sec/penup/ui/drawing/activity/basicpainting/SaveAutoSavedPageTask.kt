package com.sec.penup.ui.drawing.activity.basicpainting

import android.graphics.Bitmap
import com.sec.penup.model.coloring.ColoringPageStatus
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Saves the auto-saved page image on the IO dispatcher and, once it is stored,
 * marks a [ColoringPageStatus.TEMP] page as [ColoringPageStatus.AUTO_SAVED].
 */
internal class SaveAutoSavedPageTask(
    private val activity: SpenColoringActivity,
    private val draftDir: File,
    private val pageId: String,
    private val image: Bitmap,
    private val description: String,
) {
    suspend fun run() {
        // Only the save runs on IO; the status check below resumes on the caller's context.
        val saved = withContext(Dispatchers.IO) {
            AutoSavedImageSave(draftDir, pageId, image, description).invoke()
        }
        if (saved) {
            // Only TEMP is promoted. Any other status, and any failed save, leaves the status
            // unchanged.
            if (activity.coloringPageStatus == ColoringPageStatus.TEMP) {
                activity.coloringPageStatus = ColoringPageStatus.AUTO_SAVED
            }
        }
    }
}
