/*
 * Stores user-designed coloring pages in one SQLite table, UserDesignColoringPage, where rows are
 * found by local_page_id. Writes go through runTransaction and report success as a Boolean. Reads
 * go through runSafely, and readAll and readItem map cursor rows to UDColoringPageItem. Insert,
 * update and the two queries each first ask for a writable database and return false, an empty
 * list or null when none is had. getInstance obtains the helper from the DraftStore held in lock.
 */
package com.sec.penup.controller.request.db

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import app.scheduler.TaskInvoker
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.model.coloring.UDColoringPageItem

public class UDColoringPageDBHelper(
    context: Context,
    name: String,
    factory: SQLiteDatabase.CursorFactory?,
    version: Int
) : BaseDbHelper(context, name, factory, version) {
    override fun onCreate(db: SQLiteDatabase) {
        // IF NOT EXISTS lets this run on a file that already has the table without failing. _id is
        // the generated key, and local_page_id, which update and the query match on, has no
        // uniqueness constraint.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS UserDesignColoringPage( " +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "local_page_id text," +
                    "server_page_id text," +
                    "file_path text," +
                    "created_time long," +
                    "description text);"
        )
        PLog.i(logTag, LogCategory.COMMON, "Create UserDesignPage table!!")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        PLog.i(logTag, LogCategory.COMMON, "Upgrade UserDesignPage table!!")
        PLog.i(logTag, LogCategory.COMMON, "oldVersion : $oldVersion, newVersion : $newVersion")
    }

    fun insert(values: ContentValues): Boolean {
        PLog.i(logTag, LogCategory.IO, "insert: " + values.getAsString("local_page_id"))
        // True only when a writable database is obtained and runTransaction returns a row id other
        // than -1. A null from either, or a -1 row id, gives false.
        return getWritableDatabase()?.let {
            runTransaction(it, RowInserter(this, values, 1))
        }?.takeIf { it != -1L } != null
    }


    /** Rewrites the row of [localPageId]; false when no writable database is had or the write fails. */
    fun update(localPageId: String, values: ContentValues): Boolean {
        PLog.i(logTag, LogCategory.IO, "update: $localPageId")
        return getWritableDatabase()?.let { db ->
            runTransaction(db) {
                // The id is passed as a bound argument, never spliced into the SQL, and every
                // matching row gets the same values.
                it.update("UserDesignColoringPage", values, "local_page_id = ?", arrayOf(localPageId))
            }
        } != null
    }

    fun queryAll(): List<UDColoringPageItem> {
        PLog.i(logTag, LogCategory.IO, "queryAll")
        val db = getWritableDatabase() ?: return emptyList()
        // The as? cast turns a null result or one of another type into an empty list instead of an
        // exception.
        return (runSafely(
            TaskInvoker(this, db)
        ) as? List<UDColoringPageItem>) ?: emptyList()
    }

    fun queryByLocalPageId(localPageId: String): UDColoringPageItem? {
        PLog.i(logTag, LogCategory.IO, "queryByLocalPageId: $localPageId")
        val db = getWritableDatabase() ?: return null
        // Any result that is not a UDColoringPageItem, null included, comes back as null.
        return (runSafely(
            UserDesignPageQuery(this, db, localPageId, 2)
        ) as? UDColoringPageItem)
    }

    companion object {
        val logTag: String = UDColoringPageDBHelper::class.java.canonicalName ?: "UDColoringPageDBHelper"
        @Volatile
        var instance: UDColoringPageDBHelper? = null

        /**
         * The same store that creates the drafts database; getDesignDatabase gives this helper.
         */
        @JvmField
        val lock: DraftStore = DraftDBHelper.lock

        @JvmStatic
        fun getInstance(context: Context): UDColoringPageDBHelper = lock.getDesignDatabase(context)

        /**
         * Reads forward from the cursor's current position, so a cursor before its first row
         * yields every row. A row whose readItem throws is printed and skipped, so the list can be
         * shorter than cursor.count, and the cursor is left open.
         */
        fun readAll(cursor: Cursor): ArrayList<UDColoringPageItem> {
            val list = ArrayList<UDColoringPageItem>()
            if (cursor.count > 0) {
                while (cursor.moveToNext()) {
                    try {
                        list.add(readItem(cursor))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            return list
        }

        /**
         * getColumnIndexOrThrow throws when a column is missing from the cursor's projection;
         * readAll catches that per row.
         */
        fun readItem(cursor: Cursor): UDColoringPageItem {
            val localPageId = cursor.getString(cursor.getColumnIndexOrThrow("local_page_id"))
            val serverPageId = cursor.getString(cursor.getColumnIndexOrThrow("server_page_id"))
            val filePath = cursor.getString(cursor.getColumnIndexOrThrow("file_path"))
            val createdTime = cursor.getLong(cursor.getColumnIndexOrThrow("created_time"))
            val description = cursor.getString(cursor.getColumnIndexOrThrow("description"))
            return UDColoringPageItem(
                localPageId,
                serverPageId,
                filePath,
                createdTime,
                description
            )
        }

    }
}
