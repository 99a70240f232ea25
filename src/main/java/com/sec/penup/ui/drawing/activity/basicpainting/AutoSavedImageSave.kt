/*
 * Holds one auto-saved coloring image with its page id and description, and on invoke hands them
 * to DraftManager, returning its success flag unchanged.
 */
package com.sec.penup.ui.drawing.activity.basicpainting

import android.graphics.Bitmap
import com.sec.penup.controller.request.db.DraftManager
import java.io.File

internal class AutoSavedImageSave(
    private val draftDir: File,
    private val pageId: String,
    private val image: Bitmap,
    private val description: String,
) {
    fun invoke(): Boolean =
        DraftManager.saveAutoSavedColoringImage(draftDir, pageId, image, description)
}
