/*
 * Loads the generated page from uri through the activity's coloring page loader at the coloring
 * preset size, then on success calls the activity back before setting its loaded flag.
 */
package com.sec.penup.ui.drawing.activity.basicpainting

import android.net.Uri
import com.sec.penup.common.Enums.CanvasSizePresets

/** Loads the coloring page at [uri] at the coloring canvas size. */
internal class InitColoringPageLoad(
    private val activity: SpenColoringActivity,
    private val uri: Uri,
) {
    suspend fun run() {
        val loaded = activity.coloringPageLoader.loadGeneratedPage(
            activity.contentResolver, uri,
            CanvasSizePresets.COLORING.width,
            CanvasSizePresets.COLORING.height
        )
        // On a false result neither the callback nor the flag change happens.
        if (loaded) {
            activity.onColoringPageLoaded()
            activity.isColoringPageLoaded = true
        }
    }
}
