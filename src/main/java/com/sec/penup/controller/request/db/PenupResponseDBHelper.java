/*
 * Keeps a SQLite cache of response text by URL, plus a link table from an id to cache rows. A
 * trigger deletes the link rows of any cache row that is deleted, so the two tables stay
 * consistent without caller code. A single helper comes from the synchronized getInstance. Both
 * onCreate and onUpgrade end by dropping and recreating both tables, so any upgrade clears the
 * whole cache.
 */
package com.sec.penup.controller.request.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.sec.penup.common.tools.PLog;

public class PenupResponseDBHelper extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 3;
    private static final String TAG = "PenupResponseDBHelper";
    private static final String DATABASE_NAME = "PenupResponseDB.db";
    /**
     * Name of the trigger made in onCreate and dropped in onUpgrade; both places must use this
     * same name.
     */
    private static final String CACHE_TRIGGER = "cache_trigger";
    /**
     * Set on the first getInstance call; later calls reuse it and ignore their Context.
     */
    private static PenupResponseDBHelper mInstance = null;

    /**
     * Cache table columns: one row per URL, holding the response text and an integer update date.
     */
    @SuppressWarnings("WeakerAccess")
    public static final class ResponseCache implements BaseColumns {
        public static final String TABLE_NAME = "ResponseCache";
        public static final String URL = "url";
        public static final String UPDATE_DATE = "update_date";
        public static final String RESPONSE = "response";

        private ResponseCache() {
        }
    }

    /**
     * Link table columns: response_id holds a ResponseCache _id, which the trigger uses to remove
     * links when that cache row is deleted.
     */
    @SuppressWarnings("WeakerAccess")
    public static final class ResponseID implements BaseColumns {
        public static final String TABLE_NAME = "ResponseID";
        public static final String PENUP_ID = "penup_id";
        public static final String RESPONSE_ID = "response_id";

        private ResponseID() {
        }
    }

    private PenupResponseDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Synchronized so concurrent first calls cannot build two helpers on the same file.
     */
    public static synchronized PenupResponseDBHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new PenupResponseDBHelper(context);
        }
        return mInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Dropping first means onCreate always leaves empty tables, even when onUpgrade has just
        // built them. Dropping ResponseCache also removes any trigger on it, so the CREATE TRIGGER
        // below, which lacks IF NOT EXISTS, does not collide.
        db.execSQL("DROP TABLE IF EXISTS " + ResponseCache.TABLE_NAME);
        // UNIQUE on url allows one cache row per URL; a plain insert of a second row with the same
        // URL fails with a constraint error.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + ResponseCache.TABLE_NAME + "( " + ResponseCache._ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + ResponseCache.URL + " text,"
                + ResponseCache.UPDATE_DATE + " INTEGER,"
                + ResponseCache.RESPONSE + " text, UNIQUE (" + ResponseCache.URL + "));");

        db.execSQL("DROP TABLE IF EXISTS " + ResponseID.TABLE_NAME);
        // UNIQUE on the pair lets one penup_id link to many cache rows, and one cache row to many
        // ids, but blocks a repeated pair.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + ResponseID.TABLE_NAME + " ( " + ResponseID._ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + ResponseID.PENUP_ID + " INTEGER,"
                + ResponseID.RESPONSE_ID + " INTEGER, UNIQUE (" + ResponseID.PENUP_ID + "," + ResponseID.RESPONSE_ID + "));");

        // For example, deleting the cache row with _id 5 deletes every link row whose response_id
        // is 5.
        db.execSQL("CREATE TRIGGER " + CACHE_TRIGGER
                + " AFTER DELETE ON " + ResponseCache.TABLE_NAME
                + " BEGIN DELETE FROM " + ResponseID.TABLE_NAME
                + " WHERE " + ResponseID.RESPONSE_ID + "= old." + ResponseCache._ID + ";"
                + " END");

        PLog.d(TAG, PLog.LogCategory.COMMON, "Create Cache table!! - Drop all tables");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        PLog.d(TAG, PLog.LogCategory.COMMON, "Upgrage Cache table!!");

        // Builds the new tables under _temp names, drops the old ones, and renames the temps into
        // place; the old rows are not copied over.
        if (oldVersion < 3) {
            // Removes the trigger before its table is replaced, since onCreate recreates it
            // without IF NOT EXISTS.
            db.execSQL("DROP TRIGGER IF EXISTS " + CACHE_TRIGGER);
            db.execSQL("CREATE TABLE IF NOT EXISTS " + ResponseCache.TABLE_NAME + "_temp( " + ResponseCache._ID
                    + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + ResponseCache.URL + " text,"
                    + ResponseCache.UPDATE_DATE + " INTEGER,"
                    + ResponseCache.RESPONSE + " text, UNIQUE (" + ResponseCache.URL + "));");

            db.execSQL("CREATE TABLE IF NOT EXISTS " + ResponseID.TABLE_NAME + "_temp ( " + ResponseID._ID
                    + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + ResponseID.PENUP_ID + " INTEGER,"
                    + ResponseID.RESPONSE_ID + " INTEGER, UNIQUE (" + ResponseID.PENUP_ID + "," + ResponseID.RESPONSE_ID + "));");

            db.execSQL("DROP TABLE IF EXISTS " + ResponseCache.TABLE_NAME);
            db.execSQL("DROP TABLE IF EXISTS " + ResponseID.TABLE_NAME);

            // After the renames, the tables carry the expected names again for onCreate, which
            // drops and recreates them anyway.
            db.execSQL("ALTER TABLE " + ResponseCache.TABLE_NAME + "_temp RENAME to " + ResponseCache.TABLE_NAME);
            db.execSQL("ALTER TABLE " + ResponseID.TABLE_NAME + "_temp RENAME to " + ResponseID.TABLE_NAME);
        }

        // Runs for every upgrade, so each one ends with empty tables and a freshly made trigger.
        onCreate(db);
    }

    /**
     * Returns 3, the version passed to SQLiteOpenHelper.
     */
    public static int getVersion() {
        return DATABASE_VERSION;
    }
}
