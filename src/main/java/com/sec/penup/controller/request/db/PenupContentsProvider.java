/*
 * Caches server responses in SQLite, one row per url, and indexes every 15-digit id found in a
 * response in the ResponseID table. insert trims the cache to its most recently updated rows,
 * stores the new response with the current time and links each id in it to the new row; the
 * database trigger removes those links when a cache row is deleted. query reads either table, and
 * reading the base cache URI stamps each returned row with the current time so recently read
 * responses survive trimming. All methods share one ResponseDatabaseHelper set in onCreate, and
 * the writing methods lock on the provider.
 */
package com.sec.penup.controller.request.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;

import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PenupContentsProvider extends ContentProvider {
    public static final Uri CONTENT_URI = Uri.parse("content://com.sec.penup.contents");
    public static final Uri ID_CONTENT_URI = Uri.parse("content://com.sec.penup.contents/id");
    public ResponseDatabaseHelper dbHelper;

    /**
     * For each cursor row, rewrites update_date to the current time by _id, reusing one compiled
     * statement and clearing its bindings between rows. A null or empty cursor does nothing. The
     * cursor is left after its last row, so readers must move it back before reading.
     * IllegalStateException is logged, and the statement is closed in every case.
     */
    public static void updateResponseDates(SQLiteDatabase database, Cursor cursor) {
        if (cursor != null) {
            SQLiteStatement compileStatement = database.compileStatement("UPDATE ResponseCache SET update_date =? WHERE _id = ?");
            try {
                if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                    do {
                        String[] ids = {cursor.getString(cursor.getColumnIndex("_id"))};
                        // The time is bound as text; the INTEGER column's type affinity stores it
                        // as a number.
                        compileStatement.bindString(1, Long.toString(System.currentTimeMillis()));
                        compileStatement.bindString(2, ids[0]);
                        compileStatement.execute();
                        compileStatement.clearBindings();
                    } while (cursor.moveToNext());
                }
            } catch (IllegalStateException e) {
                String str = PenupContentsProvider.class.getName();
                PLog.logError(str, PLog.LogCategory.CACHE, "Failed to update the date. : " + e.toString());
                e.printStackTrace();
            } finally {
                compileStatement.close();
            }
        }
    }

    @Override // android.content.ContentProvider
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        int i;
        // Writers synchronize on the provider; query does not take this lock.
        synchronized (this) {
            SQLiteDatabase database = null;
            try {
                database = this.dbHelper.getWritableDatabase();
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
            i = 0;
            if (database != null) {
                try {
                    database.beginTransaction();
                    // Deletes from ResponseCache whatever the URI; the trigger removes the deleted
                    // rows' ResponseID links in the same transaction.
                    i = database.delete("ResponseCache", selection, selectionArgs);
                    database.setTransactionSuccessful();
                    if (getContext() != null) {
                        getContext().getContentResolver().notifyChange(uri, null);
                    }
                } catch (SQLiteException e) {
                    e.printStackTrace();
                } finally {
                    database.endTransaction();
                }
            }
        }
        return i;
    }

    @Override // android.content.ContentProvider
    public final String getType(Uri uri) {
        return null;
    }

    @Override // android.content.ContentProvider
    public final Uri insert(Uri uri, ContentValues contentValues) {
        Uri insertedUri;
        synchronized (this) {
            SQLiteDatabase database = null;
            insertedUri = null;
            try {
                database = this.dbHelper.getWritableDatabase();
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
            if (database != null) {
                try {
                    // Trimming, the insert and the id links commit together. Trimming runs before
                    // the insert, so up to 31 rows remain afterwards: the 30 kept plus the new
                    // one.
                    database.beginTransaction();
                    // Keep only the 30 most recently updated responses
                    database.delete("ResponseCache", "_id NOT IN (SELECT _id from ResponseCache ORDER BY update_date DESC LIMIT 30)", null);
                    // This overwrites any update_date the caller supplied.
                    contentValues.put("update_date", Long.valueOf(System.currentTimeMillis()));
                    Uri withAppendedPath = Uri.withAppendedPath(CONTENT_URI, "ResponseCache");
                    // Conflict code 5 is CONFLICT_REPLACE: a response for an existing url replaces
                    // the old row, and AUTOINCREMENT gives the new row a new _id.
                    long insertWithOnConflict = database.insertWithOnConflict("ResponseCache", null, contentValues, 5);
                    insertedUri = ContentUris.withAppendedId(withAppendedPath, insertWithOnConflict);
                    if (getContext() != null) {
                        getContext().getContentResolver().notifyChange(insertedUri, null);
                    }
                    // Link every 15-digit id found in the response to the cached row
                    Matcher matcher = Pattern.compile("\\d{15}").matcher((String) contentValues.get("response"));
                    while (matcher.find()) {
                        String group = matcher.group(0);
                        ContentValues idValues = new ContentValues();
                        idValues.put("penup_id", group);
                        idValues.put("response_id", Long.valueOf(insertWithOnConflict));
                        // Code 4 is CONFLICT_IGNORE, so an id repeated within one response hits
                        // UNIQUE (penup_id, response_id) and is skipped.
                        database.insertWithOnConflict("ResponseID", null, idValues, 4);
                    }
                    database.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    database.endTransaction();
                }
            }
        }
        return insertedUri;
    }

    @Override // android.content.ContentProvider
    public final boolean onCreate() {
        Context context = getContext();
        ResponseDatabaseHelper helper;
        synchronized (ResponseDatabaseHelper.class) {
            if (ResponseDatabaseHelper.INSTANCE == null) {
                // Shared across the process; version 3 makes older files go through onUpgrade.
                ResponseDatabaseHelper.INSTANCE = new ResponseDatabaseHelper(context, "PenupResponseDB.db", null, 3);
            }
            helper = ResponseDatabaseHelper.INSTANCE;
        }
        this.dbHelper = helper;
        return helper != null;
    }

    @Override // android.content.ContentProvider
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Only the exact ID URI reads ResponseID; every other URI, including unknown ones, reads
        // ResponseCache.
        String table = uri.equals(ID_CONTENT_URI) ? "ResponseID" : "ResponseCache";
        SQLiteDatabase database = null;
        try {
            database = this.dbHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        Cursor cursor = null;
        if (database != null) {
            try {
                // Opened writable because reading the base cache URI also updates dates.
                database.beginTransactionNonExclusive();
                cursor = database.query(table, null, selection, selectionArgs, null, null, sortOrder);
                // Only the exact base URI refreshes dates; a row URI built by insert reads the
                // cache without refreshing it.
                if (uri.equals(CONTENT_URI)) {
                    updateResponseDates(database, cursor);
                }
                database.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                database.endTransaction();
            }
        }
        return cursor;
    }

    @Override // android.content.ContentProvider
    public final int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        int i;
        synchronized (this) {
            SQLiteDatabase database = null;
            try {
                database = this.dbHelper.getWritableDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
            i = 0;
            if (database != null) {
                try {
                    database.beginTransaction();
                    // Updates ResponseCache whatever the URI; the change notification goes to the
                    // URI the caller passed.
                    i = database.update("ResponseCache", contentValues, selection, selectionArgs);
                    database.setTransactionSuccessful();
                    if (getContext() != null) {
                        getContext().getContentResolver().notifyChange(uri, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    database.endTransaction();
                }
            }
        }
        return i;
    }
}
