/*
 * Applies one of three updates to the drafts tables, chosen by mode, and returns a count of
 * updated rows. Mode 0 moves one draft into folderName, mode 1 renames a folder in both tables,
 * and the secondary constructor's mode 2 writes given ContentValues to one draft. The value field
 * means something different in each mode: a DraftItem, the old folder name, or the ContentValues.
 */
package com.sec.penup.controller.request.db

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

import callbacks.ActionCallback

import com.sec.penup.model.DraftItem

class FolderUpdateTransaction(
    helper: DraftDBHelper,
    private val folderName: String?,
    private val artistId: String?,
    private val value: Any?,
    private val mode: Int,
) : ActionCallback {
    /**
     * Fixes mode at 2, so value here is always a ContentValues.
     */
    constructor(
        helper: DraftDBHelper,
        values: ContentValues,
        folderName: String?,
        artistId: String?,
    ) : this(
        helper,
        folderName,
        artistId,
        values,
        2,
    )

    override fun invoke(db: Any?): Any? {
        val database = db as SQLiteDatabase
        return when (mode) {
            0 -> {
                val draft = value as DraftItem
                val draftId = draft.id
                database.update(
                    "Drafts",
                    ContentValues().apply { put("folder_name", folderName) },
                    "artist_id = ? and draft_page_id = ?",
                    arrayOf(artistId, draftId),
                )
            }
            1 -> {
                // folderName holds the new name and value holds the old one.
                val oldFolderName = value as String

                val di =
                    database.update(
                        "DraftFolder",
                        ContentValues().apply { put("folder_name", folderName) },
                        "artist_id = ? and folder_name = ?",
                        arrayOf(artistId, oldFolderName),
                    )
                // Drafts move to the new name too, so they stay with the renamed folder. Only the
                // DraftFolder count is returned, so one folder holding five drafts returns 1.
                database.update(
                    "Drafts",
                    ContentValues().apply { put("folder_name", folderName) },
                    "artist_id = ? and folder_name = ?",
                    arrayOf(artistId, oldFolderName),
                )
                di
            }
            else -> {
                val values = value as ContentValues
                // The folderName value binds to artist_id and the artistId value binds to
                // draft_page_id, in that order.
                database.update(
                    "Drafts",
                    values,
                    "artist_id = ? and draft_page_id = ?",
                    arrayOf(folderName, artistId),
                )
            }
        }
    }
}
