/*
 * Opens a SQLite database whose single table depends on a mode fixed at construction: mode 0
 * creates the BackupAndRestoreInfo size table, and any other mode creates a timestamped log table.
 * BackupInfoProvider builds the shared INSTANCE with mode 0.
 */
package com.sec.penup.controller.request.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PLog;

public final class BackupDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Process-wide instance, created and read under the class lock in BackupInfoProvider.onCreate;
     * it stays null until a provider starts.
     */
    public static BackupDatabaseHelper INSTANCE;
    public final int createMode;

    public BackupDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory, int version, int mode) {
        super(context, name, cursorFactory, version);
        this.createMode = mode;
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onCreate(SQLiteDatabase db) {
        // onCreate runs only when the database file is first created, so a different mode on an
        // existing file adds no table.
        switch (this.createMode) {
            case 0:
                db.execSQL("CREATE TABLE IF NOT EXISTS BackupAndRestoreInfo( _id INTEGER PRIMARY KEY AUTOINCREMENT, backup_size long);");
                PLog.logInfo("com.sec.penup.controller.request.db.q", PLog.LogCategory.COMMON, "Create Drafts table!!");
                return;
            default:
                db.execSQL("CREATE TABLE IF NOT EXISTS logs_v2 (_id INTEGER PRIMARY KEY AUTOINCREMENT, timestamp INTEGER, logtype TEXT, data TEXT)");
                return;
        }
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private void upgradeSchema(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private void downgradeSchema(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
