/*
 * Writes a draft's timelapse on/off flag into the draft database, which is reached through
 * DraftDBHelper's lock object using the application context.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.presenter

import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.controller.request.db.DraftDBHelper

/** Persist the Timelapse on/off switch for a draft. */
internal suspend fun PelsaTiaPresenterState.saveTimelapseEnabledToDb(draftId: String, isEnabled: Boolean) {
    owner.getTimelapsePresenter()
    val db = DraftDBHelper.lock.getDraftDatabase(CommonUtils.getInstance().getApplicationContext())
    db.updateTimelapseEnabled(draftId, isEnabled)
}
