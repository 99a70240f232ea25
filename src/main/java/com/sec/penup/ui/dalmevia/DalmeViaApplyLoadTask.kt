package com.sec.penup.ui.dalmevia

import android.text.TextUtils
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.controller.request.db.PenupDraftsProvider
import com.sec.penup.model.DalmeViaApplyItem

/**
 * Reads the art filter content URL stored on the draft row (DalmeViaDraftSaveTask writes it): a
 * stored URL becomes the fragment's applied item and its last saved URL, so an unchanged draft
 * shows its filter again.
 */
class DalmeViaApplyLoadTask(private val fragment: DalmeViaFragment, private val draftId: String) : Runnable {
    override fun run() {
        val contentResolver = CommonUtils.getInstance().applicationContext.contentResolver
        val contentUrl = contentResolver.query(
            PenupDraftsProvider.CONTENT_URI, arrayOf("art_filter_content_url"), "draft_page_id = ?", arrayOf(draftId), null,
        )?.use { cursor -> if (cursor.moveToFirst()) cursor.getString(0) else null }
        if (!TextUtils.isEmpty(contentUrl)) {
            fragment.lastSavedUri = contentUrl
            fragment.applyItem = DalmeViaApplyItem(contentUrl)
        }
    }
}
