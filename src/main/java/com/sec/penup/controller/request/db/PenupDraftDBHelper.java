/*
 * Opens and versions a SQLite database file holding one table of drafts, each row keyed by an
 * autoincrement id, with artist, page, type and timestamp columns. Callers share one helper
 * through getInstance. SQLiteOpenHelper calls onCreate when the file is new and onUpgrade when its
 * stored version is below DATABASE_VERSION. Upgrading from any version below 3 drops the table,
 * losing every stored draft, before onCreate rebuilds it empty.
 */
package com.sec.penup.controller.request.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.sec.penup.common.tools.PLog;

public class PenupDraftDBHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 3;
    private static final String TAG = "PenupDraftDBHelper";
    private static final String DATABASE_NAME = "PenUpDrafts.db";

    /**
     * Created lazily by getInstance and then kept for the process, so only the first caller's
     * Context ever reaches the constructor.
     */
    private static PenupDraftDBHelper mInstance = null;

    public static final class PenupDrafts implements BaseColumns {
        // Database table
        public static final String TABLE_NAME = "Drafts";
        public static final String ARTIST_ID = "artist_id";
        public static final String DRAFT_PAGE_ID = "draft_page_id";
        public static final String DRAFT_TYPE = "draft_type";
        public static final String DRAFT_TIME_STAMP = "draft_time_stamp";

        private PenupDrafts() {
        }
    }

    /**
     * Synchronized so that two threads calling at once cannot each build a separate helper.
     */
    public static synchronized PenupDraftDBHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new PenupDraftDBHelper(context);
        }
        return mInstance;
    }

    private PenupDraftDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets onUpgrade call this whether or not it dropped the table first. The
        // timestamp column is declared long, which SQLite gives NUMERIC affinity.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + PenupDrafts.TABLE_NAME + "( " + PenupDrafts._ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + PenupDrafts.ARTIST_ID + " text,"
                + PenupDrafts.DRAFT_PAGE_ID + " text,"
                + PenupDrafts.DRAFT_TYPE + " text,"
                + PenupDrafts.DRAFT_TIME_STAMP + " long);");

        PLog.d(TAG, PLog.LogCategory.COMMON, "Create Drafts table!!");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // For example, a file stored at version 2 gets its Drafts table dropped here, then
        // recreated empty by onCreate.
        if (oldVersion < 3) {
            PLog.d(TAG, PLog.LogCategory.COMMON, "Upgrade Friends table!!");
            PLog.d(TAG, PLog.LogCategory.COMMON, "oldVersion : " + oldVersion + ", newVersion : " + newVersion);
            db.execSQL("DROP TABLE IF EXISTS " + PenupDrafts.TABLE_NAME);
        }
        onCreate(db);
    }

    /**
     * Returns 3, the same version number the constructor passes to SQLiteOpenHelper.
     */
    public static int getVersion() {
        return DATABASE_VERSION;
    }
}
