/*
 * Reads a draft's saved timelapse flag from the draft database and pushes it into the drawing
 * view's session so the on/off state matches storage.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.presenter

import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.controller.request.db.DraftDBHelper

/** Restore the user-visible Timelapse on/off state for this draft. */
internal suspend fun ProDrawingPresenterImpl.updateTimelapseEnabledFromDb(draftId: String) {
    val db = DraftDBHelper.lock.getDraftDatabase(CommonUtils.getInstance().getApplicationContext())
    val isTimelapseEnabled = db.isTimelapseEnabled(draftId)
    drawingView.drawingSession.setTimelapseEnabled(isTimelapseEnabled)
}
