/*
 * Looks up user-design coloring data by a single key whose meaning depends on mode. Mode 0 treats
 * the key as an artist id and returns the original page ids of that artist's drafts auto-saved
 * from user designs. Mode 1 treats it as a server page id, and any other mode as a local page id;
 * both return the matching UserDesignColoringPage item or null. Item lookups read only the first
 * matching row, through UDColoringPageDBHelper.readItem.
 */
package com.sec.penup.controller.request.db

import android.database.sqlite.SQLiteDatabase

class UserDesignPageQuery(
    helper: BaseDbHelper,
    private val database: SQLiteDatabase,
    private val key: String?,
    private val mode: Int,
) : () -> Any? {
    override fun invoke(): Any? =
        when (mode) {
            0 -> {
                // Matches drafts whose coloring_original_page_id fits the pattern
                // 'auto_save_UD_%', the same prefix DraftRepository clears entries for.
                val selection = "artist_id = ? and coloring_original_page_id like 'auto_save_UD_%'"
                val selectionArgs = arrayOf(key)
                val columns =
                    arrayOf(
                        "coloring_original_page_id",
                    )
                database
                    .query(
                        "Drafts",
                        columns,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        null,
                    ).use { cursor ->
                        val pageIds = mutableListOf<String>()
                        // A new cursor starts before the first row, so moveToNext visits each row
                        // in turn; with no rows the result is an empty list.
                        while (cursor.moveToNext()) {
                            val pageId = cursor.getString(cursor.getColumnIndex("coloring_original_page_id"))
                            // Null page ids are skipped rather than added.
                            if (pageId != null) {
                                pageIds.add(pageId)
                            }
                        }
                        pageIds
                    }
            }
            1 -> {
                val selection = "server_page_id = ?"
                val selectionArgs = arrayOf(key)
                database
                    .query(
                        "UserDesignColoringPage",
                        null,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        null,
                    ).use { cursor ->
                        if (cursor.moveToFirst()) {
                            // Any exception while reading the row becomes null, so callers cannot
                            // tell a row that failed to read from a missing one.
                            try {
                                UDColoringPageDBHelper.readItem(cursor)
                            } catch (e: Exception) {
                                null
                            }
                        } else {
                            null
                        }
                    }
            }
            else -> {
                // This is the same lookup as mode 1 but on local_page_id, the column that
                // toContentValues fills from the item's id.
                val selection = "local_page_id = ?"
                val selectionArgs = arrayOf(key)
                database
                    .query(
                        "UserDesignColoringPage",
                        null,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        null,
                    ).use { cursor ->
                        if (cursor.moveToFirst()) {
                            try {
                                UDColoringPageDBHelper.readItem(cursor)
                            } catch (e: Exception) {
                                null
                            }
                        } else {
                            null
                        }
                    }
            }
        }
}
