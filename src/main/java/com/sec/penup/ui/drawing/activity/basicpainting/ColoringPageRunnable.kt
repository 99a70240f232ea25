/*
 * Runnable whose kind picks its job: kind 0 reloads a saved image into the coloring activity's
 * painting view, and any other kind passes the draft item's id to the draft manager.
 */
package com.sec.penup.ui.drawing.activity.basicpainting

import android.graphics.BitmapFactory
import com.sec.penup.controller.request.db.DraftManager
import app.util3.FileManager

class ColoringPageRunnable(
    val activity: SpenColoringActivity,
    val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                activity.waitingToSaveFile = false
                // The temp file takes precedence over the activity's saved path. If the chosen
                // path is null, nothing happens, not even the undo/redo update.
                val path: String? =
                    if (DraftManager.hasTempFile()) FileManager.tempNoteFile else activity.savedFilePath
                if (path != null) {
                    if (activity.paintingDoc != null) {
                        val doc = activity.paintingDoc
                        val bm = BitmapFactory.decodeFile(path)
                        activity.paintingView.setLayerBitmap(bm, 2, true)
                        doc!!.clearHistory()
                    }
                    activity.updateUndoRedoState()
                }
            }
            else -> DraftManager.saveDalmeViaContentUrl(activity.draftItem.id, "")
        }
    }
}
