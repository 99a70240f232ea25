/*
 * Reads or writes a draft's saved filter result for DalmeViaFragment on whatever thread runs it.
 * MODE_LOAD_FROM_DRAFT looks up the draft's stored content URL and fills lastSavedUri and, if a
 * URL was found, applyItem. Any other mode saves applyItem's content URL to the draft and records
 * it as lastSavedUri.
 */
package app.dalmevia

import android.text.TextUtils
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.controller.request.db.DraftManager
import com.sec.penup.controller.request.db.PenupDraftsProvider
import com.sec.penup.model.DalmeViaApplyItem
import com.sec.penup.ui.dalmevia.DalmeViaFragment

class DraftFilterLoader(val fragment: DalmeViaFragment, val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            MODE_LOAD_FROM_DRAFT -> fragment?.let {
                var contentUrl: String? = ""
                val projection = arrayOf("art_filter_content_url")
                try {
                    // Takes the first matching row. With no rows, or a failed query, the empty
                    // default remains, so lastSavedUri is still set but applyItem is not.
                    contentUrl = PenUpApp.instance.applicationContext.contentResolver.query(
                        PenupDraftsProvider.CONTENT_URI, projection
                        , "draft_page_id= ?", arrayOf(it.draftId), null).use({ cursor ->
                        if (cursor != null && cursor.count != 0) {
                            cursor.moveToFirst()
                            return@use cursor.getString(cursor.getColumnIndex("art_filter_content_url"))
                        }
                        return@use contentUrl
                    }
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                it.lastSavedUri=contentUrl
                if (!TextUtils.isEmpty(contentUrl)) {
                    it.applyItem=(DalmeViaApplyItem(contentUrl))
                }
            }
            else -> fragment?.let {
                DraftManager.saveDalmeViaContentUrl(it.draftId, it.applyItem?.contentUrl)
                it.lastSavedUri=(it.applyItem?.contentUrl)
            }
        }
    }

    companion object {

        const val MODE_LOAD_FROM_DRAFT = 0
    }
}
