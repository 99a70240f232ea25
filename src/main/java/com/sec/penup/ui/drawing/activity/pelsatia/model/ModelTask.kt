/*
 * Runs one cleanup job picked by taskType: deleting the file at a path, clearing auto-saved drafts
 * for a string key, or, for any other value, tearing down a PaintingModel. The type of data must
 * match the task: a String for the two clear tasks and a PaintingModel otherwise, or the cast
 * throws ClassCastException.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.model

import com.sec.penup.controller.request.db.DraftManager
import java.io.File

class ModelTask(val data: Any, val taskType: Int) : Runnable {
    override fun run() {
        when (taskType) {
            TASK_SAVED_FILE_CLEAR -> File(data as String).delete()
            TASK_BACKUP_FILE_CLEAR -> DraftManager.clearAutoSavedDrafts(data as String)
            else -> {
                val model = data as PaintingModel
                // Every listener is detached before the document is unset and the view is closed,
                // so the view no longer holds the model's callbacks while it shuts down.
                model.paintingView?.run {
                    setPreTouchListener(null)
                    setTouchListener(null)
                    setContextMenuListener(null)
                    setColorPickerListener(null)
                }
                model.paintingView?.positioner?.setPositionChangedListener(null)
                model.paintingView?.controlManager?.setControlListener(null)
                model.paintingView?.setPelsaTiaDoc(null, false)
                model.paintingView?.close()
                model.paintingView = null
                model.closeDocument()
            }
        }
    }

    companion object {
        const val TASK_SAVED_FILE_CLEAR = 0
        const val TASK_BACKUP_FILE_CLEAR = 1
    }
}
