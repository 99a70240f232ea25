/*
 * Creates and migrates the response cache database: ResponseCache holds one response per url,
 * ResponseID links ids to cache rows, and a trigger deletes a cache row's links when that row is
 * deleted. onUpgrade from older versions rebuilds both tables empty and then reruns onCreate,
 * which drops and recreates them, so an upgrade discards all cached data.
 */
package com.sec.penup.controller.request.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PLog;

public final class ResponseDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Assigned once by PenupContentsProvider.onCreate under the class lock and reused afterwards.
     */
    public static ResponseDatabaseHelper INSTANCE;

    public ResponseDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory, int version) {
        super(context, name, cursorFactory, version);
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onCreate(SQLiteDatabase db) {
        // Dropping first lets onUpgrade reuse this method. CREATE TRIGGER has no IF NOT EXISTS, so
        // it relies on these drops, since dropping a table also drops its triggers.
        db.execSQL("DROP TABLE IF EXISTS ResponseCache");
        db.execSQL("CREATE TABLE IF NOT EXISTS ResponseCache( _id INTEGER PRIMARY KEY AUTOINCREMENT, url text,update_date INTEGER,response text, UNIQUE (url));");
        db.execSQL("DROP TABLE IF EXISTS ResponseID");
        db.execSQL("CREATE TABLE IF NOT EXISTS ResponseID ( _id INTEGER PRIMARY KEY AUTOINCREMENT, penup_id INTEGER,response_id INTEGER, UNIQUE (penup_id,response_id));");
        db.execSQL("CREATE TRIGGER cache_trigger AFTER DELETE ON ResponseCache BEGIN DELETE FROM ResponseID WHERE response_id= old._id; END");
        PLog.logInfo("com.sec.penup.controller.request.db.r", PLog.LogCategory.COMMON, "Create Cache table!! - Drop all tables");
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        PLog.logInfo("com.sec.penup.controller.request.db.r", PLog.LogCategory.COMMON, "Upgrade Cache table!!");
        // PenupContentsProvider opens the file at version 3, so onUpgrade only runs from versions
        // 1 or 2 and this branch always runs.
        if (oldVersion < 3) {
            db.execSQL("DROP TRIGGER IF EXISTS cache_trigger");
            db.execSQL("CREATE TABLE IF NOT EXISTS ResponseCache_temp( _id INTEGER PRIMARY KEY AUTOINCREMENT, url text,update_date INTEGER,response text, UNIQUE (url));");
            db.execSQL("CREATE TABLE IF NOT EXISTS ResponseID_temp ( _id INTEGER PRIMARY KEY AUTOINCREMENT, penup_id INTEGER,response_id INTEGER, UNIQUE (penup_id,response_id));");
            db.execSQL("DROP TABLE IF EXISTS ResponseCache");
            db.execSQL("DROP TABLE IF EXISTS ResponseID");
            db.execSQL("ALTER TABLE ResponseCache_temp RENAME to ResponseCache");
            db.execSQL("ALTER TABLE ResponseID_temp RENAME to ResponseID");
        }
        // onCreate drops both tables again, so the rebuilt tables end up empty either way.
        onCreate(db);
    }

}
