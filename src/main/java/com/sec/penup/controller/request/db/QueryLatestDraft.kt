/*
 * Finds the newest saved draft for an artist and draft type on the IO dispatcher. It returns null
 * when the artist directory or database is unavailable, when no row matches, or after a database,
 * IO or row conversion error is logged.
 */
package com.sec.penup.controller.request.db

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import com.sec.penup.common.tools.Logger
import com.sec.penup.model.DraftItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException

suspend fun queryGetLatestDraft(
    helper: DbHelperHolder,
    artistId: String,
    draftType: Int, pageId: String): DraftItem? = withContext(Dispatchers.IO) {
    val artistDir = DraftManager.getArtistDir(artistId) ?: return@withContext null
    val database =
        helper.writableDatabase ?: return@withContext null

    var item: DraftItem? = null
    val tag = DraftExportImportNotifier.TAG
    try {
        item = queryLatestDraftItem(database, artistDir, draftType, pageId)
    } catch (e: SQLiteException) {
        Logger.logException(tag, e)
    } catch (e: IOException) {
        Logger.logException(tag, e)
    }
    item
}

@Throws(IOException::class)
private fun queryLatestDraftItem(
    database: SQLiteDatabase,
    artistDir: String,
    i: Int,
    originalPageId: String
): DraftItem? {

    // Type 2 also matches the coloring original page id and type 3 matches the live drawing one.
    // Every other type ignores pageId, so type 1 selects on artist and type only.
    val dataSet = if (i == 2) {
        "artist_id = ? and draft_type = ? and coloring_original_page_id = ?"
    } else if (i != 3){
        "artist_id = ? and draft_type = ?"
    } else {
        "artist_id = ? and draft_type = ? and live_drawing_original_page_id = ?"
    }

    // The argument count must match the placeholders above: three for types 2 and 3 and two
    // otherwise. For example, type 2 with page "p1" gives (dir, "2", "p1").
    val args = if (i == 2 || i == 3)
        arrayOf(
            artistDir,
            i.toString(),
            originalPageId
        )
    else
        arrayOf(
            artistDir,
            i.toString()
        )

    val cursor: Cursor =
        database.query("Drafts", null, dataSet, args, null, null, "draft_time_stamp DESC")

    var item: DraftItem? = null

    cursor.use {

        // Sorting by timestamp descending makes the first row the latest draft, and an empty
        // result leaves item null.
        if (it.moveToFirst()) {
            try {
                item = DraftManager.draftItemFromCursor(it, 0)
            } catch (e: Exception) {
                Logger.logException(DraftExportImportNotifier.TAG, e)
            }
        }
    }
    return item
}
