package com.sec.penup.controller.request.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import android.app.Application;
import android.content.ContentValues;
import androidx.test.core.app.ApplicationProvider;
import app.dispatch2.DatabaseBackup;
import com.sec.penup.common.tools.DirectoryManager;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteDbHelper;
import com.sec.penup.start.StartApp;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The backup size provider: the phone's backup asks it for the size of what a backup would hold. */
@RunWith(StartApp.WithStubServer.class)
public class BackupInfoProviderTest {

    @Test
    public void sizeQueryAnswersOneRowWithTheBackupSize() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        assertTrue("the backup app can't ask it", app.getPackageManager()
                .getProviderInfo(new ComponentName(app, BackupInfoProvider.class), 0).exported);
        Robolectric.buildContentProvider(BackupInfoProvider.class).create("com.sec.penup.backup.provider");
        ContentResolver resolver = ApplicationProvider.getApplicationContext().getContentResolver();

        try (Cursor cursor = resolver.query(Uri.parse("content://com.sec.penup.backup.provider/size"), null, null, null, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertTrue(cursor.getLong(cursor.getColumnIndex("backup_size")) > 0);
        }
        // Asked twice, it keeps one row.
        try (Cursor cursor = resolver.query(Uri.parse("content://com.sec.penup.backup.provider/size"), null, null, null, null)) {
            assertEquals(1, cursor.getCount());
        }
        assertNull(resolver.query(Uri.parse("content://com.sec.penup.backup.provider/other"), null, null, null, null));
    }

    /** What the app keeps in its files folder (drafts, brushes) counts in the backup size. */
    @Test
    public void aFileInTheAppsFilesCountsInTheBackupSize() throws Exception {
        Robolectric.buildContentProvider(BackupInfoProvider.class).create("com.sec.penup.backup.provider");
        ContentResolver resolver = ApplicationProvider.getApplicationContext().getContentResolver();
        Uri size = Uri.parse("content://com.sec.penup.backup.provider/size");
        long before;
        try (Cursor cursor = resolver.query(size, null, null, null, null)) {
            cursor.moveToFirst();
            before = cursor.getLong(cursor.getColumnIndex("backup_size"));
        }
        File kept = new File(DirectoryManager.internalFilesPath, "backup_size_test.bin"); // the folder fixed at the app's start
        kept.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(kept)) {
            out.write(new byte[5000]);
        }
        try (Cursor cursor = resolver.query(size, null, null, null, null)) {
            cursor.moveToFirst();
            assertEquals(before + 5000, cursor.getLong(cursor.getColumnIndex("backup_size")));
        } finally {
            kept.delete();
        }
    }

    /** A database that a backup copies (the colour palettes, in the app's databases folder) counts in the backup size. */
    @Test
    public void aDatabaseThatTheBackupCopiesCountsInTheBackupSize() {
        Application app = ApplicationProvider.getApplicationContext();
        // The backup's databases, at this test's data folder (DatabaseBackup fixes them at its first use, which may
        // have come in an earlier test: each test has its own).
        DatabaseBackup.INSTANCE.initDbPaths();
        Robolectric.buildContentProvider(BackupInfoProvider.class).create("com.sec.penup.backup.provider");
        ContentResolver resolver = app.getContentResolver();
        Uri size = Uri.parse("content://com.sec.penup.backup.provider/size");
        long before;
        try (Cursor cursor = resolver.query(size, null, null, null, null)) {
            cursor.moveToFirst();
            before = cursor.getLong(cursor.getColumnIndex("backup_size"));
        }
        // A colour palette stored: its database grows (or is made, at the palettes' first start).
        File palettes = app.getDatabasePath("PenUpColorPalette.db");
        File palettesWal = app.getDatabasePath("PenUpColorPalette.db-wal");
        long stored = palettes.length() + palettesWal.length();
        ColorPaletteDbHelper helper = new ColorPaletteDbHelper(app);
        ContentValues palette = new ContentValues();
        palette.put("palette_name", "backup size test");
        helper.getWritableDatabase().insert("ColorPalette", null, palette);
        helper.close();
        long grown = palettes.length() + palettesWal.length() - stored;
        assertTrue(grown > 0);
        try (Cursor cursor = resolver.query(size, null, null, null, null)) {
            cursor.moveToFirst();
            assertEquals(before + grown, cursor.getLong(cursor.getColumnIndex("backup_size")));
        }
    }
}
