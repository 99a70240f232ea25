/*
 * Exposes a single SQLite table named Drafts, opened through the shared DraftDBHelper, via the
 * ContentProvider interface. Every call gets a writable database from the helper and wraps its
 * statement in a transaction. Failures are caught and printed rather than thrown, so callers see a
 * null cursor, a zero count or a URI ending in 0. Insert, update and delete notify the content
 * resolver. Before adding a row, insert calls query to skip a draft whose page id and time stamp
 * are already stored. The incoming uri is never used to pick the table.
 */
package com.sec.penup.controller.request.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;

import com.sec.penup.common.tools.PLog;

public class PenupDraftsProvider extends ContentProvider {
    public static final String TAG = PenupDraftsProvider.class.getCanonicalName();

    public static final Uri CONTENT_URI = Uri.parse("content://com.sec.penup.drafts");

    public DraftDBHelper dbHelper;

    public PenupDraftsProvider() {
    }

    @Override
    public boolean onCreate() {
        dbHelper = DraftDBHelper.getInstance(getContext());
        // The framework is told creation failed only when the helper singleton comes back null.
        return dbHelper != null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri item = null;
        // Locking on this serializes insert, update and delete within the process, so the
        // duplicate check and the insert cannot interleave with another insert here; query itself
        // takes no lock.
        synchronized (this) {
            SQLiteDatabase db = null;
            long id = 0;

            try {
                db = dbHelper.getWritableDatabase();
            } catch (SQLiteException e) {
                PLog.logError(TAG, PLog.LogCategory.CACHE, "The DB insert is failed. : " + e.toString());
                e.printStackTrace();
            }

            if (db != null) {
                Cursor cr = null;
                try {
                    // This lookup goes through the provider's own query, which begins and ends its
                    // own transaction before the insert transaction below begins.
                    cr = query(CONTENT_URI, new String[]{"draft_page_id",
                                    "draft_time_stamp"}, "draft_page_id =? and draft_time_stamp =? ",
                            new String[]{values.getAsString("draft_page_id"),
                                    values.getAsString("draft_time_stamp")}, null
                    );

                    db.beginTransaction();
                    // insert only when the same draft is not stored yet
                    if (cr == null || cr.getCount() <= 0) {
                        // insertOrThrow raises an exception on a constraint violation. The catch
                        // then leaves id at 0, and because setTransactionSuccessful was skipped,
                        // endTransaction rolls back.
                        id = db.insertOrThrow("Drafts", null, values);
                    }
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cr != null) {
                        cr.close();
                    }
                    db.endTransaction();
                }
            }

            item = ContentUris.withAppendedId(
                    Uri.withAppendedPath(CONTENT_URI, "Drafts"), id);

            if (getContext() != null)
                getContext().getContentResolver().notifyChange(item, null);

            PLog.logInfo(TAG, PLog.LogCategory.COMMON, "Insert : update count = 0 , insert id = " + id);
        }
        return item;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int updateCount = 0;
        synchronized (this) {
            SQLiteDatabase db = null;

            try {
                db = dbHelper.getWritableDatabase();
            } catch (SQLiteException e) {
                e.printStackTrace();
            }

            if (db != null) {
                try {
                    db.beginTransaction();
                    // selection and selectionArgs become the WHERE clause unchanged, so a null
                    // selection updates every row in Drafts.
                    updateCount = db.update("Drafts", values, selection, selectionArgs);
                    db.setTransactionSuccessful();
                    if (getContext() != null)
                        getContext().getContentResolver().notifyChange(uri, null);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    db.endTransaction();
                }
            }
        }
        return updateCount;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        synchronized (this) {
            SQLiteDatabase db = null;

            try {
                db = dbHelper.getWritableDatabase();
            } catch (SQLiteException e) {
                PLog.logError(TAG, PLog.LogCategory.CACHE, "The DB delete is failed. : " + e.toString());
                e.printStackTrace();
            }

            int result = 0;
            if (null != db) {
                try {
                    db.beginTransaction();

                    // As in update, a null selection deletes every row. The result stays 0 when
                    // the database could not be opened or the delete threw.
                    result = db.delete("Drafts", selection, selectionArgs);
                    db.setTransactionSuccessful();
                    if (getContext() != null)
                        getContext().getContentResolver().notifyChange(uri, null);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    db.endTransaction();
                }
            }
            return result;
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        SQLiteDatabase db = null;
        Cursor cursor = null;

        try {
            // Reads also request the writable database, so if opening it for writing fails, query
            // returns null instead of falling back to a read-only handle.
            db = dbHelper.getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (db != null) {
            try {
                db.beginTransactionNonExclusive();
                // The cursor is filled lazily, so its rows are read when the caller moves it,
                // after this transaction has already ended.
                cursor = db.query("Drafts", projection, selection, selectionArgs, null,
                        null, sortOrder);
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }

        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any uri.
        return null;
    }
}
