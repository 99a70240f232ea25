/*
 * Handles two kinds of result for the coloring activity: the end of a flood-fill mask search and
 * the server reply to a coloring-start request. onProcessed copies the task's masks into the
 * activity and updates the progress dialog. The request callbacks only log, and they record the
 * page id on success.
 */
package com.sec.penup.ui.drawing.activity.basicpainting

import app.cache.ApiResponse
import app.util3.PLogger
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.PLog
import com.sec.penup.controller.BaseController
import com.sec.penup.controller.RequestListener2

class SpenColoringCallback(
    private val activity: SpenColoringActivity
) : RequestListener2 {

    fun onProcessed(findTime: Long) {
        val floodFillTask = activity.floodFillTask
        if (floodFillTask != null) {
            // A findTime of 0 leaves the activity's masks unchanged. The progress dialog call
            // below still runs whenever a flood-fill task exists.
            if (findTime != 0L) {
                activity.fillMaskRegions = floodFillTask.maskList
                val maskAreaArray = floodFillTask.maskAreaArray
                activity.fillMaskPixels = maskAreaArray
                // The same mask area array is stored on the activity and passed to the painting
                // view. The view call is skipped while paintingView is null.
                activity.paintingView?.setColoringArea(maskAreaArray)
                PLogger.logDebug(
                    "SpenColoringActivity",
                    PLog.LogCategory.COMMON,
                    "findMaskList# successfully in: " + findTime + "ms"
                )
            }
            activity.setProgressDialog(
                false,
                false,
                MaskAreaCancelListener(floodFillTask, 1)
            )
        }
    }

    override fun onRequestSuccess(token: Int, cookie: Any?, url: Url, response: ApiResponse) {
        if (response.isSuccess()) {
            PLogger.logDebug(
                "SpenColoringActivity",
                PLog.LogCategory.SERVER,
                "The coloring is started with the coloring page " + activity.coloringPageId
            )
            // This is set only for a success response, so lastRequestedPageId holds the last page
            // the server accepted.
            activity.lastRequestedPageId = activity.coloringPageId
        } else {
            PLogger.logDebug("SpenColoringActivity", PLog.LogCategory.SERVER, response.message)
        }
    }

    override fun onRequestError(token: Int, cookie: Any?, error: BaseController.Error, message: String?) {
        PLogger.logDebug("SpenColoringActivity", PLog.LogCategory.SERVER, error.toString())
    }
}
