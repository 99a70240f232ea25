/*
 * Saves a page image into the draft directory for "remix" under the name remix_page_<pageId>.jpg.
 * When the save finishes, the saved file is loaded into the drawing as an image layer, or the
 * activity is closed if the save failed.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import androidx.databinding.g_2
import base.ActivityHolder
import com.sec.penup.controller.request.db.DraftManager
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter
import java.io.File
import app.recording.SaveFileTask
import app.util3.DisplayUtils

class RemixFileTask(val holder: ActivityHolder, src: File, pageId: String) :
    SaveFileTask(src, pageId) {
    override val saveDirectory: File
        get() = DraftManager.getOriginalFile("remix", pageId)

    override fun getFileName(pageId: String): String = "remix_page_$pageId.jpg"

    override fun onPostExecute(result: File?) {
        // Skips all result handling once the activity is destroyed. A null activity does not stop
        // it.
        holder.getActivity()?.takeIf { it.isDestroyed }?.let { return }
        // A null result means the save failed.
        if (result != null) {
            holder.onFileReady()
            val path = result.absolutePath
            ((holder.presenter as DrawingPresenter).loadImageLayer(path))
            g_2.T0(holder.getActivity(), false, DisplayUtils.isLargeWidth(holder.getActivity()))
        } else {
            holder.getActivity()?.finish()
        }
    }
}
