/*
 * Reads the row the cursor is currently on from a DraftFolder query into a DraftFolderItem, so the
 * caller must position the cursor on a row first.
 */
package com.sec.penup.controller.request.db

import android.database.Cursor
import com.sec.penup.model.DraftFolderItem

internal class CreateDraftFolderItemBlock(
    private val cursor: Cursor
) : () -> DraftFolderItem {
    override operator fun invoke(): DraftFolderItem {
        // The integer id is turned into a String to fit DraftFolderItem's id, and
        // getColumnIndexOrThrow throws if any of the four columns is missing.
        val id = cursor.getInt(cursor.getColumnIndexOrThrow("id")).toString()
        val folderName = cursor.getString(cursor.getColumnIndexOrThrow("folder_name"))
        val artistId = cursor.getString(cursor.getColumnIndexOrThrow("artist_id"))
        val folderPosition = cursor.getInt(cursor.getColumnIndexOrThrow("folder_position"))
        return DraftFolderItem(id, folderName, artistId, folderPosition)
    }
}
