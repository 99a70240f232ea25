/*
 * Reports the app's backup size through a content provider: a query on the size path recomputes
 * the size and returns the BackupAndRestoreInfo table. updateBackupSize starts a counter, hands it
 * to an Rx pipeline over a list of files, adds the length of the settings backup bytes, then
 * writes the total into the table's first row, inserting a row when no row was updated.
 * collectFileSizes walks a file tree, adding each file's length to a total and tracking the
 * largest. All database access goes through one shared helper set in onCreate.
 */
package com.sec.penup.controller.request.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;

import app.dispatch2.SettingsBackup;

import com.facebook.login.widget.TaggedDispatcher;
import com.google.android.material.oneui.floatingactioncontainer.IndexedRxTask;
import com.sec.penup.common.tools.CommonUtils;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PLog;

import java.io.File;
import java.util.concurrent.atomic.AtomicLong;

public class BackupInfoProvider extends ContentProvider {
    public static final Uri CONTENT_URI = Uri.parse("content://com.sec.penup.backup.provider");
    /**
     * -1 is UriMatcher.NO_MATCH, so any URI other than the size path matches nothing.
     */
    public static final UriMatcher URI_MATCHER = new UriMatcher(-1);
    public BackupDatabaseHelper dbHelper;

    static {
        // The "size" path maps to code 1, the only code query acts on.
        URI_MATCHER.addURI("com.sec.penup.backup.provider", "size", 1);
    }

    /**
     * Recurses depth-first: a regular file adds its length to totalSize and raises largestSize if
     * longer; a directory recurses into each child. Null or missing files add nothing, and a
     * directory whose listFiles returns null is skipped. Values accumulate onto the counters, so
     * with both starting at 0 a folder holding files of 10 and 30 bytes leaves total 40 and
     * largest 30.
     */
    public static void collectFileSizes(File file, AtomicLong totalSize, AtomicLong largestSize) {
        if (file != null && file.exists()) {
            if (file.isFile()) {
                long length = file.length();
                totalSize.addAndGet(length);
                if (largestSize.get() < length) {
                    largestSize.set(length);
                    return;
                }
                return;
            }
            File[] listFiles = file.listFiles();
            if (listFiles != null) {
                for (File child : listFiles) {
                    collectFileSizes(child, totalSize, largestSize);
                }
            }
        }
    }

    /**
     * Must run after onCreate has set dbHelper. The size is recomputed on each call and is not
     * cached between calls.
     */
    public final void updateBackupSize() {
        ContentValues contentValues = new ContentValues();
        Context applicationContext = CommonUtils.getInstance().getApplicationContext();
        AtomicLong atomicLong = new AtomicLong(0L);
        // The callable's result is treated as a List of File, flattened into single items and
        // passed to a subscriber that holds the same counter; with no scheduler set, RxJava runs
        // this on the calling thread during subscribe.
        io.reactivex.Observable.fromCallable(new IndexedRxTask(11)).flatMapIterable(files -> (java.util.List<File>) files).subscribe(new TaggedDispatcher(atomicLong, 20));
        byte[] buildBackupBytes = SettingsBackup.buildBackupBytes(applicationContext);
        // A null settings backup counts as zero bytes, so the total is never lowered here.
        atomicLong.addAndGet((long) (buildBackupBytes == null ? 0 : buildBackupBytes.length));
        String str = BackupInfoProvider.class.getName();
        PLog.logInfo(str, PLog.LogCategory.IO, "Backup Data Size: " + atomicLong.get());
        contentValues.put("backup_size", Long.valueOf(atomicLong.get()));
        Uri uri = CONTENT_URI;
        int updatedRows = 0;
        // Guards the write with the provider's monitor, the same lock the fallback insert below
        // takes.
        synchronized (this) {
            SQLiteDatabase writableDatabase;
            try {
                writableDatabase = this.dbHelper.getWritableDatabase();
            } catch (SQLiteException e) {
                PLog.logError(str, PLog.LogCategory.IO, "The DB update is failed. : " + e.toString());
                e.printStackTrace();
                writableDatabase = null;
            }
            if (writableDatabase != null) {
                try {
                    writableDatabase.beginTransaction();
                    // The backup size is kept in the first row of the table
                    updatedRows = writableDatabase.update("BackupAndRestoreInfo", contentValues,
                            "_id = (SELECT MIN(_id) FROM BackupAndRestoreInfo)", null);
                    // If update throws, this line is skipped, endTransaction in finally rolls back
                    // and updatedRows stays 0, so the insert path below runs.
                    writableDatabase.setTransactionSuccessful();
                    if (getContext() != null) {
                        getContext().getContentResolver().notifyChange(uri, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    writableDatabase.endTransaction();
                }
            }
        }
        // No row was updated when the table is empty, the database could not be opened or the
        // update threw; the insert then tries to add the row.
        if (updatedRows < 1) {
            synchronized (this) {
                SQLiteDatabase writableDatabase;
                try {
                    writableDatabase = this.dbHelper.getWritableDatabase();
                } catch (SQLiteException e) {
                    PLog.logError(str, PLog.LogCategory.IO, "The DB insert is failed. : " + e.toString());
                    e.printStackTrace();
                    writableDatabase = null;
                }
                if (writableDatabase != null) {
                    try {
                        writableDatabase.beginTransaction();
                        // Conflict code 5 is SQLiteDatabase.CONFLICT_REPLACE; with no _id
                        // supplied, AUTOINCREMENT assigns a fresh id to the new row.
                        long insertedId = writableDatabase.insertWithOnConflict("BackupAndRestoreInfo", null,
                                contentValues, 5);
                        // Listeners are notified on the table path with the new row id appended,
                        // unlike the update path, which notifies the base URI.
                        Uri insertedUri = ContentUris.withAppendedId(
                                Uri.withAppendedPath(CONTENT_URI, "BackupAndRestoreInfo"), insertedId);
                        writableDatabase.setTransactionSuccessful();
                        if (getContext() != null) {
                            getContext().getContentResolver().notifyChange(insertedUri, null);
                        }
                        PLog.logInfo(str, PLog.LogCategory.IO, "Insert");
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        writableDatabase.endTransaction();
                    }
                }
            }
        }
    }

    @Override // android.content.ContentProvider
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override // android.content.ContentProvider
    public final String getType(Uri uri) {
        return null;
    }

    @Override // android.content.ContentProvider
    public final Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override // android.content.ContentProvider
    public final boolean onCreate() {
        // Creating the helper does not open the file; the database is opened by the first
        // getWritableDatabase call.
        Context context = getContext();
        BackupDatabaseHelper helper;
        // The class lock makes every provider instance in the process share one helper, built with
        // file PenUpBackup.db, version 1 and mode 0.
        synchronized (BackupDatabaseHelper.class) {
            if (BackupDatabaseHelper.INSTANCE == null) {
                BackupDatabaseHelper.INSTANCE = new BackupDatabaseHelper(context, "PenUpBackup.db", null, 1, 0);
            }
            helper = BackupDatabaseHelper.INSTANCE;
        }
        this.dbHelper = helper;
        return helper != null;
    }

    @Override // android.content.ContentProvider
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase writableDatabase;
        try {
            // Opened for writing because answering the size query also updates the table.
            writableDatabase = this.dbHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            String str = BackupInfoProvider.class.getName();
            PLog.logError(str, PLog.LogCategory.IO, "Failed to get writable database. : " + e.toString());
            e.printStackTrace();
            writableDatabase = null;
        }
        Cursor cursor = null;
        if (writableDatabase != null) {
            try {
                writableDatabase.beginTransactionNonExclusive();
                // Only match code 1 refreshes and returns data; any other URI yields null.
                // updateBackupSize runs inside this outer transaction on the same thread, so its
                // own transactions nest and commit only when this one ends successfully.
                if (1 == URI_MATCHER.match(uri)) {
                    updateBackupSize();
                    // Returns all columns of all rows; the caller reads the cursor after the
                    // transaction has ended.
                    cursor = writableDatabase.query("BackupAndRestoreInfo", null, null, null, null, null, null);
                }
                writableDatabase.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                writableDatabase.endTransaction();
            }
        }
        // Null when the database could not be opened, the URI did not match or the query threw.
        return cursor;
    }

    @Override // android.content.ContentProvider
    public final int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        return -1;
    }
}
