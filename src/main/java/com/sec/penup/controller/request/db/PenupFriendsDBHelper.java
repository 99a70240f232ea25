/*
 * Opens and versions a SQLite database file with one Friends table, where each row pairs a social
 * account's id, type, profile image and name with an artist value and three integer flags. A
 * single helper is shared through the synchronized getInstance. SQLiteOpenHelper calls onCreate
 * for a new file and onUpgrade when the stored version is below 3. That upgrade drops the table
 * and rebuilds it empty, so every saved friend row is lost.
 */
package com.sec.penup.controller.request.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.sec.penup.common.tools.PLog;

public class PenupFriendsDBHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 3;
    private static final String TAG = "PenupFriendsDBHelper";
    // Database name
    private static final String DATABASE_NAME = "Friends.db";
    /**
     * Shared with PenupFriends.TABLE_NAME, so the table name is declared once.
     */
    private static final String DATABASE_TABLE = "Friends";

    /**
     * Built on the first getInstance call; the Context passed on later calls is ignored.
     */
    private static PenupFriendsDBHelper mInstance = null;

    public static final class PenupFriends implements BaseColumns {
        // Database table
        public static final String TABLE_NAME = DATABASE_TABLE;
        public static final String SOCIAL_ID = "social_id";
        public static final String SOCIAL_TYPE = "social_type";
        public static final String SOCIAL_PROFILE_IMG = "social_profile_img";
        public static final String SOCIAL_PROFILE_NAME = "social_profile_name";
        public static final String PENUP_ARTIST = "penup_artist";
        public static final String PENUP_ISFOLLOW = "penup_follow";
        public static final String PENUP_ISBLOCKED = "penup_blocked";
        public static final String PENUP_ISINVITE = "penup_invite";

        private PenupFriends() {
        }
    }

    /**
     * Synchronized so concurrent first calls cannot create two helpers over the same file.
     */
    public static synchronized PenupFriendsDBHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new PenupFriendsDBHelper(context);
        }
        return mInstance;
    }

    private PenupFriendsDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Rows inserted without the flag columns get follow 0, blocked 0 and invite 3 from these
        // defaults. IF NOT EXISTS keeps the call from failing when onUpgrade runs it against an
        // existing table.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + PenupFriends.TABLE_NAME + "( " + PenupFriends._ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + PenupFriends.SOCIAL_ID + " text,"
                + PenupFriends.SOCIAL_TYPE + " text,"
                + PenupFriends.SOCIAL_PROFILE_IMG + " text,"
                + PenupFriends.SOCIAL_PROFILE_NAME + " text,"
                + PenupFriends.PENUP_ARTIST + " text,"
                + PenupFriends.PENUP_ISFOLLOW + " INTEGER DEFAULT 0,"
                + PenupFriends.PENUP_ISBLOCKED + " INTEGER DEFAULT 0,"
                + PenupFriends.PENUP_ISINVITE + " INTEGER DEFAULT 3);");

        PLog.d(TAG, PLog.LogCategory.COMMON, "Create Friends table!!");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping before onCreate is what lets the new column set apply; without it the CREATE
        // TABLE IF NOT EXISTS would leave the old table in place.
        if (oldVersion < 3) {
            PLog.d(TAG, PLog.LogCategory.COMMON, "Upgrade Friends table!!");
            PLog.d(TAG, PLog.LogCategory.COMMON, "oldVersion : " + oldVersion + ", newVersion : " + newVersion);
            db.execSQL("DROP TABLE IF EXISTS " + PenupFriends.TABLE_NAME);
        }
        onCreate(db);
    }

    /**
     * Returns 3, matching the version handed to SQLiteOpenHelper.
     */
    public static int getVersion() {
        return DATABASE_VERSION;
    }
}
