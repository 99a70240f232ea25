/*
 * Exposes one SQLite table of drafts through a ContentProvider, so callers read and change it by
 * content URI. onCreate must run first to get the DraftDBHelper. Each operation then opens a
 * writable database and runs its statement inside a transaction. On a caught failure it returns
 * null, 0 or an id of 0. Delete, update and insert lock the provider instance and so run one at a
 * time, while query takes no lock.
 */
package com.sec.penup.controller.request.db

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.net.Uri
import com.sec.penup.common.tools.PLog

class PenupDraftsProvider : ContentProvider() {
    /**
     * Null until onCreate runs; while it is null, every operation skips the database and returns
     * its empty result.
     */
    @JvmField
    var dbHelper: DraftDBHelper? = null

    @Synchronized
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        // Holds the deleted row count, not a cursor; it stays 0 if the database cannot be opened
        // or the delete throws.
        var cursor = 0
        var db: SQLiteDatabase? = null

        try {
            db = dbHelper?.getWritableDatabase()
        } catch (e: SQLiteException) {
            PLog.logError(TAG, PLog.LogCategory.CACHE,
                    "The DB delete is failed. : $e")
            e.printStackTrace()
            db = null
        }

        if (db != null) {
            try {
                db.beginTransaction()
                // The uri does not choose rows; a null selection deletes every draft.
                cursor = db.delete(DRAFTS_TABLE_NAME, selection, selectionArgs)
                db.setTransactionSuccessful()
                // Observers are told only after a successful delete; the commit happens
                // afterwards, in finally.
                context?.contentResolver?.notifyChange(uri, null)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                db.endTransaction()
            }
        }
        return cursor
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    /**
     * Inserts the draft unless one with the same page id and time stamp already exists.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        // Row id of the new draft; it stays 0 when a matching draft exists or the insert fails.
        var update: Long = 0
        val selectionArgs = if (values != null) {
            // Page id and time stamp, in the order of the two placeholders in the selection below.
            arrayOf(values.getAsString("draft_page_id"), values.getAsString("draft_time_stamp"))
        } else {
            null
        }
        // Same monitor as the @Synchronized delete and update, so the duplicate check and the
        // insert cannot interleave with another write through this provider.
        synchronized(this) {
            var db: SQLiteDatabase? = null
            try {
                db = dbHelper?.getWritableDatabase()
            } catch (e: SQLiteException) {
                PLog.logError(TAG, PLog.LogCategory.CACHE,
                        "The DB insert is failed. : $e")
                e.printStackTrace()
                db = null
            }
            if (db != null) {
                try {
                    val columns = arrayOf("draft_page_id", "draft_time_stamp")
                    val selection = "draft_page_id =? and draft_time_stamp =? "
                    // Calls this provider's own query, which begins and ends its own transaction
                    // before the insert transaction starts.
                    val cursor = query(CONTENT_URI, columns, selection, selectionArgs, null)
                    cursor.use {
                        db.beginTransaction()
                        // A null cursor from a failed query counts as no duplicate.
                        if (cursor == null || cursor.count <= 0) {
                            update = db.insertOrThrow(DRAFTS_TABLE_NAME, null, values)
                        }
                        db.setTransactionSuccessful()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    db.endTransaction()
                }
            }
        }
        val resultUri = ContentUris.withAppendedId(Uri.withAppendedPath(CONTENT_URI, DRAFTS_TABLE_NAME), update)
        // Sent whether or not a row was inserted.
        context?.contentResolver?.notifyChange(resultUri, null)
        PLog.logInfo(TAG, PLog.LogCategory.COMMON,
                "Insert : update count = 0 , insert id = " + update)
        return resultUri
    }

    override fun onCreate(): Boolean {
        dbHelper = DraftDBHelper.getInstance(context)
        return true
    }

    /*
     * @see
     * android.content.ContentProvider#query(android.net.Uri,
     * java.lang.String[], java.lang.String, java.lang.String[],
     * java.lang.String)
     */
    override fun query(uri: Uri, projection: Array<String>?,
                       selection: String?, selectionArgs: Array<String>?,
                       sortOrder: String?): Cursor? {
        var cursor: Cursor? = null
        var db: SQLiteDatabase? = null
        try {
            // Opens the writable database even for reads, and catches any exception here, not only
            // SQLiteException.
            db = dbHelper?.getWritableDatabase()
        } catch (e: Exception) {
            e.printStackTrace()
            db = null
        }
        if (db != null) {
            try {
                // The transaction ends before the method returns, so the caller gets the cursor
                // outside it.
                db.beginTransactionNonExclusive()
                cursor = db.query(DRAFTS_TABLE_NAME,
                        projection, selection, selectionArgs, null, null,
                        sortOrder)
                db.setTransactionSuccessful()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                db.endTransaction()
            }
        }
        return cursor
    }

    /*
     * @see
     * android.content.ContentProvider#update(android.net.Uri,
     * android.content.ContentValues, java.lang.String, java.lang.String[])
     */
    @Synchronized
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        // Number of rows changed; it stays 0 on failure or when nothing matches.
        var cursor = 0
        var db: SQLiteDatabase? = null
        try {
            db = dbHelper?.getWritableDatabase()
        } catch (e: SQLiteException) {
            e.printStackTrace()
            db = null
        }
        if (db != null) {
            try {
                db.beginTransaction()
                cursor = db.update(DRAFTS_TABLE_NAME, values, selection, selectionArgs)
                db.setTransactionSuccessful()
                context?.contentResolver?.notifyChange(uri, null)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                db.endTransaction()
            }
        }
        return cursor
    }

    companion object {
        private const val TAG = "com.sec.penup.controller.request.db.PenupDraftsProvider"
        /**
         * Used by every operation, and also as the path segment of the uri that insert returns.
         */
        private const val DRAFTS_TABLE_NAME = "Drafts"

        @JvmField
        val CONTENT_URI: Uri = Uri.parse("content://com.sec.penup.drafts")
    }
}
