package com.sec.penup.controller.request.db

import android.database.sqlite.SQLiteDatabase

/**
 * Mode 0 lists the page ids of all drafts of one artist (the account's drafts, before they are
 * wiped). Other modes give null.
 */
class DraftQuery(
    helper: DraftDBHelper,
    private val database: SQLiteDatabase,
    private val artistId: String?,
    private val mode: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        if (mode != 0) return null
        val draftIds = ArrayList<String>()
        database
            .query("Drafts", arrayOf("draft_page_id"), "artist_id = ?", arrayOf(artistId), null, null, null)
            .use { cursor ->
                while (cursor.moveToNext()) {
                    cursor.getString(0)?.let { draftIds.add(it) }
                }
            }
        return draftIds
    }
}
