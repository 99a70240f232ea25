package com.sec.penup.controller.request.db

import android.annotation.SuppressLint
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.model.DraftItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException

@SuppressLint("StaticFieldLeak")
class DraftDBHelper : BaseDbHelper() {

    suspend fun queryGetLatestDraft(artistId: String, draftType: Int, pageIds: List<String>): DraftItem? = withContext(Dispatchers.IO) {
        // The artist directory, not the raw artist id, is matched against the artist_id column.
        val artistDir = DraftManager.getArtistDirectory(artistId) ?: return@withContext null
        val db = writableDatabase ?: return@withContext null
        try {
            return@withContext queryLatestDraftItem(db, artistDir, draftType, pageIds)
        } catch (e: SQLiteException) {
            CommonUtils.logError(TAG, e)
        } catch (e: IOException) {
            CommonUtils.logError(TAG, e)
        }
        null
    }

    suspend fun queryRelatedDraftList(originalPageIds: List<String>): List<DraftItem> = withContext(Dispatchers.IO) {
        // Returning early keeps the query below from being built with an empty IN list.
        if (originalPageIds.isEmpty()) {
            return@withContext emptyList()
        }

        val currentArtistId = DraftManager.getCurrentArtistId() ?: return@withContext emptyList()
        val db = writableDatabase ?: return@withContext emptyList()
        try {
            return@withContext queryRelatedDraftItems(db, currentArtistId, originalPageIds)
        } catch (e: SQLiteException) {
            CommonUtils.logError(TAG, e)
        } catch (e: IOException) {
            CommonUtils.logError(TAG, e)
        }
        emptyList()
    }

    suspend fun updateColoringOriginalPageId(originalPageId: String, draftId: String): Boolean = withContext(Dispatchers.IO) {
        val db = writableDatabase ?: return@withContext false
        val result = runTransaction(db) {
            updateColoringOriginalPageId(originalPageId, draftId, it)
        }
        // A null transaction result or zero updated rows both count as failure.
        result != null && result > 0
    }

    /**
     * Returns null when no database is available, otherwise the transaction's result.
     */
    suspend fun updateTimelapseEnabled(isEnabled: Boolean, draftId: String): Int? = withContext(Dispatchers.IO) {
        val db = writableDatabase ?: return@withContext null
        runTransaction(db) {
            updateTimelapseEnabled(isEnabled, draftId, it)
        }
    }

    /**
     * Database and IO errors are logged and reported as false, the same as a disabled draft.
     */
    suspend fun isTimelapseEnabled(draftId: String): Boolean = withContext(Dispatchers.IO) {
        val db = writableDatabase ?: return@withContext false
        try {
            return@withContext isTimelapseEnabled(db, draftId)
        } catch (e: SQLiteException) {
            CommonUtils.logError(TAG, e)
        } catch (e: IOException) {
            CommonUtils.logError(TAG, e)
        }
        false
    }

    @Throws(IOException::class)
    private fun queryLatestDraftItem(db: SQLiteDatabase, artistDir: String, draftType: Int, originalPageIds: List<String>): DraftItem? {
        lateinit var selection: String
        lateinit var selectionArgs: Array<String>

        // One "?" per page id, so the IN list and the trailing selectionArgs always line up. For
        // ids ["a","b"] this gives "IN (?,?)" with args [artistDir, "2", "a", "b"].
        val placeholders = List(originalPageIds.size) { "?" }.joinToString(",")

        // Draft type 2 filters by coloring page ids, 3 by live drawing page ids
        when (draftType) {
            2 -> {
                selection = "artist_id = ? and draft_type = ? and coloring_original_page_id IN ($placeholders)"
                // Order must match the placeholders: artist, draft type, then every page id in
                // list order.
                selectionArgs = arrayOf(artistDir, draftType.toString()) + originalPageIds
            }
            3 -> {
                selection = "artist_id = ? and draft_type = ? and live_drawing_original_page_id IN ($placeholders)"
                selectionArgs = arrayOf(artistDir, draftType.toString()) + originalPageIds
            }
            else -> {
                selection = "artist_id = ? and draft_type = ?"
                selectionArgs = arrayOf(artistDir, draftType.toString())
            }
        }

        // Newest first, so the first row read below is the latest draft.
        val cursor = db.query("Drafts",
                null,
                selection,
                selectionArgs,
                null,
                null,
                "draft_time_stamp DESC")

        var item: DraftItem? = null

        cursor.use {
            if (it.moveToFirst()) {
                // A row that fails to parse gives null instead of an exception.
                item = try {
                    DraftManager.draftItemFromCursor(it, 0)
                } catch (e: Exception) {
                    null
                }
            }
        }

        return item
    }

    @Throws(IOException::class)
    private fun queryRelatedDraftItems(db: SQLiteDatabase, artistDir: String, coloringOriginalPageIds: List<String>): List<DraftItem> {
        val selection = "artist_id = ? and draft_type = ? and coloring_original_page_id IN (" +
                coloringOriginalPageIds.joinToString(",") { "?" } + ")"
        // "2" is the coloring draft type, the same value queryLatestDraftItem filters on.
        val selectionArgs = arrayOf(artistDir, "2") + coloringOriginalPageIds

        val cursor = db.query("Drafts",
                null,
                selection,
                selectionArgs,
                null,
                null,
                null)

        cursor.use {
            return readDraftItems(it, 0)
        }
    }

    private fun updateColoringOriginalPageId(originalPageId: String, draftId: String, db: SQLiteDatabase): Int {
        val values = ContentValues()
        values.put("coloring_original_page_id", originalPageId)
        return db.update("Drafts", values, "draft_page_id = ?", arrayOf(draftId))
    }

    private fun updateTimelapseEnabled(isEnabled: Boolean, draftId: String, db: SQLiteDatabase): Int {
        val values = ContentValues()
        // Stored as 1 or 0; isTimelapseEnabled treats only 1 as enabled.
        values.put("is_timelapse_enabled", if (isEnabled) 1 else 0)
        return db.update("Drafts", values, "draft_page_id = ?", arrayOf(draftId))
    }

    @Throws(IOException::class)
    private fun isTimelapseEnabled(db: SQLiteDatabase, draftId: String): Boolean {
        val cursor = db.query("Drafts",
                arrayOf("is_timelapse_enabled"),
                "draft_page_id = ?", arrayOf(draftId),
                null,
                null,
                null)

        cursor.use {
            // Only the first matching row is read; an unknown draft id gives false.
            if (it.moveToFirst()) {
                val columnIndex = it.getColumnIndexOrThrow("is_timelapse_enabled")
                return it.getInt(columnIndex) == 1
            }
        }
        return false
    }
}
