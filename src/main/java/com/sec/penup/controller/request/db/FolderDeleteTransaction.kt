/*
 * Runs one of two folder-scoped writes on the database passed to the callback. Mode 0 hands off to
 * the helper's coloring page id update. Any other mode deletes a draft folder together with its
 * drafts and returns the drafts.
 */
package com.sec.penup.controller.request.db

import android.database.sqlite.SQLiteDatabase

import callbacks.ActionCallback

class FolderDeleteTransaction(
    private val owner: DraftDBHelper,
    private val artistId: String?,
    private val folderName: String?,
    private val mode: Int,
) : ActionCallback {
    override fun invoke(db: Any?): Any? =
        if (mode == 0) {
            // In this mode the two slots hold the original page id and the draft id.
            owner.updateColoringOriginalPageId(artistId!!, folderName!!, db as SQLiteDatabase)
        } else {
            val database = db as SQLiteDatabase
            // The drafts are listed after the folder row is deleted. Their rows still carry the
            // folder name, so the query finds them.
            database.delete("DraftFolder", "artist_id = ? and folder_name = ?", arrayOf(artistId, folderName))
            val list = owner.queryGetDraftList(0, artistId.orEmpty(), folderName)
            DraftRepository.store.getDraftRepository()
            DraftRepository.deleteDrafts(list)
            list
        }
}
