package com.sec.penup.ui.drawing.activity.pelsatia.brush.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import app.util3.PreferenceStores;
import com.sec.penup.model.brush.BrushEnums;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.drawing.activity.pelsatia.common.BrushConfigStore;
import com.sec.penup.ui.drawing.activity.pelsatia.common.BrushConfiguration;
import com.sec.penup.ui.drawing.constants.ProDrawingConstants.TOOL_TYPE;
import java.util.EnumMap;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The brush database (BelveVel.db) as its two helpers open it: the brush lists' BrushDbHelper and the
 * brush repository's BelveVelDbHelper (the download list, the brush settings).
 */
@RunWith(StartApp.WithStubServer.class)
public class BrushDatabaseTest {

    private static final TOOL_TYPE[] TOOLS = {TOOL_TYPE.BRUSH, TOOL_TYPE.SMUDGE, TOOL_TYPE.ERASER};

    /** This test's brush database is a new install's (an earlier test may have left the library's state). */
    @Before
    public void newInstall() {
        BrushLibraryState.forget();
    }

    @After
    public void forgetLibrary() {
        BrushLibraryState.forget();
    }

    /** The brush lists' category load (the brush panel's) closes the cursor that it reads; it stayed open. */
    @Test
    public void theCategoryLoadClosesItsCursor() throws Exception {
        BrushDbHelper lists = new BrushDbHelper(ApplicationProvider.getApplicationContext());
        SQLiteDatabase db = lists.getWritableDatabase();
        java.util.List<android.database.Cursor> cursors = new java.util.ArrayList<>();
        java.lang.reflect.Field factory = SQLiteDatabase.class.getDeclaredField("mCursorFactory");
        factory.setAccessible(true); // the cursors that the database's queries make are kept here
        factory.set(db, (SQLiteDatabase.CursorFactory) (d, driver, table, query) -> {
            android.database.Cursor cursor = new android.database.sqlite.SQLiteCursor(driver, table, query);
            cursors.add(cursor);
            return cursor;
        });
        java.util.List<Object> loaded = new java.util.ArrayList<>();
        io.reactivex.Observable.create(new BrushLoader(lists, 1)).subscribe(loaded::add);
        long end = System.currentTimeMillis() + 5000;
        while (loaded.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20); // read on the io thread, delivered on the main looper
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, loaded.size());
        assertEquals(1, cursors.size());
        assertTrue(cursors.get(0).isClosed());
    }

    @Test
    public void theRepositoryReadsTheDatabaseThatTheBrushListsCreated() {
        Application app = ApplicationProvider.getApplicationContext();
        new BrushDbHelper(app).getWritableDatabase();

        // It threw "Can't downgrade database from 13 to 11".
        BelveVelDbHelper repository = new BrushRepository(app).database;
        assertEquals(13, repository.getReadableDatabase().getVersion());
        assertTrue(repository.getDownloadedBrushCodes().isEmpty());
    }

    @Test
    public void theBrushListsStoreADualBrushInTheDatabaseThatTheRepositoryCreated() {
        Application app = ApplicationProvider.getApplicationContext();
        new BrushRepository(app).database.getWritableDatabase();

        BrushDbHelper lists = new BrushDbHelper(app);
        BrushItem brush = new BrushItem();
        brush.setBrushName("Pen_NeonPen");
        brush.setCategoryName("Pen");
        brush.setDualBrush(true);
        long id = lists.getWritableDatabase().insert("brushes", null, BrushDbHelper.Companion.toContentValues(brush));
        assertNotEquals(-1L, id);
        assertTrue(lists.getBrush(id).isDualBrush());
    }

    @Test
    public void smudgeAndEraserStartWithTheirDefaultBrushes() throws Exception {
        // The brush cache's start-up: each tool's last used brush, else its default brush.
        BrushDbModel model = new BrushDbModel();
        // The presets, as the library's first start stores them.
        if (model.getBrushDao().getBrush(BrushEnums.DEFAULT_SMUDGE.getId()).getId() != BrushEnums.DEFAULT_SMUDGE.getId()) {
            model.getBrushDao().insertPresetBrushes();
        }
        ToolBrushCategory smudgeTool = BrushCategoryRegistry.getCategoryForTool(TOOL_TYPE.SMUDGE);
        ToolBrushCategory eraserTool = BrushCategoryRegistry.getCategoryForTool(TOOL_TYPE.ERASER);
        long smudgeUsed = smudgeTool.getLastUsedId(smudgeTool.getFavoritesCategory());
        long eraserUsed = eraserTool.getLastUsedId(eraserTool.getFavoritesCategory());
        // No smudge or eraser brush used yet (the tools' registry outlives a test).
        smudgeTool.setLastUsedId(smudgeTool.getFavoritesCategory(), 0L);
        eraserTool.setLastUsedId(eraserTool.getFavoritesCategory(), 0L);
        try {
            BrushConfiguration smudge = (BrushConfiguration) new BrushDbQuery(model, TOOL_TYPE.SMUDGE, 0).call();
            BrushConfiguration eraser = (BrushConfiguration) new BrushDbQuery(model, TOOL_TYPE.ERASER, 0).call();
            assertEquals("Default_Smudge", smudge.getAttributeInfo().getName());
            assertEquals("Default_Eraser", eraser.getAttributeInfo().getName());
        } finally {
            smudgeTool.setLastUsedId(smudgeTool.getFavoritesCategory(), smudgeUsed);
            eraserTool.setLastUsedId(eraserTool.getFavoritesCategory(), eraserUsed);
        }
    }

    @Test
    public void theFirstStartGivesEachToolItsDefaultBrush() throws Exception {
        // The brush cache's start-up (BrushCache's init): each tool's brush from the brush database, opened here
        // for the first time; its first start stores the presets on its own thread.
        assertEquals(Map.of(TOOL_TYPE.BRUSH, "Pen_Ballpoint", TOOL_TYPE.SMUDGE, "Default_Smudge",
                TOOL_TYPE.ERASER, "Default_Eraser"), startUpBrushNames());
    }

    @Test
    public void theDownloadScreensFirstStartStoresTheSmudgeAndEraserPresets() throws Exception {
        // The brush download screen's repository opens the database first (its own first start).
        Application app = ApplicationProvider.getApplicationContext();
        new BrushRepository(app).database.getWritableDatabase();

        assertEquals("Default_Smudge", startUpBrushNames().get(TOOL_TYPE.SMUDGE));
        assertEquals("Default_Eraser", startUpBrushNames().get(TOOL_TYPE.ERASER));
    }

    @Test
    public void theBrushListsStoreADualBrushInAnOlderDatabaseThatTheRepositoryUpgraded() {
        Application app = ApplicationProvider.getApplicationContext();
        // The brush database of an installed older version (11: no favourite, dual-brush or last smudge/eraser columns).
        app.getDatabasePath("BelveVel.db").getParentFile().mkdirs();
        try (SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("BelveVel.db"), null)) {
            old.execSQL("CREATE TABLE brushes(id INTEGER PRIMARY KEY AUTOINCREMENT, brush_name text, original_brush_name text,"
                    + " brush_order INTEGER, brush_color INTEGER, brush_color_alpha INTEGER, brush_size INTEGER, category_name text,"
                    + " original_category_name text, brush_is_modified INTEGER, brush_is_custom INTEGER DEFAULT 0,"
                    + " brush_is_admin INTEGER DEFAULT 0, server_id text)");
            old.execSQL("CREATE TABLE category(category_name text PRIMARY KEY, category_color INTEGER,"
                    + " category_position INTEGER, category_last_brush INTEGER, category_order INTEGER)");
            old.setVersion(11);
        }
        // Its library was set up on an earlier start.
        PreferenceStores.settingPrefs.putBoolean("KEY_BRUSH_LIBRARY_ONCE_INITIALIZED", true);
        com.sec.penup.common.tools.PreferenceRegistry.INSTANCE.getSettingPreferences()
                .putBoolean("KEY_BRUSH_LIBRARY_ONCE_INITIALIZED", true);

        // The new version opens it from the brush download screen first.
        assertEquals(13, new BrushRepository(app).database.getWritableDatabase().getVersion());

        BrushDbHelper lists = new BrushDbHelper(app);
        BrushItem brush = new BrushItem();
        brush.setBrushName("Pen_NeonPen");
        brush.setCategoryName("Pen");
        brush.setDualBrush(true);
        long id = lists.getWritableDatabase().insert("brushes", null, BrushDbHelper.Companion.toContentValues(brush));
        assertNotEquals(-1L, id);
        assertTrue(lists.getBrush(id).isDualBrush());
        lists.close();
    }

    /** An upgrade from version 8 moves each brush's files to its own folder, past a row that has no files. */
    @Test
    public void theUpgradeFromVersion8CopiesTheBrushesAfterARowWithoutFiles() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        java.io.File json = new java.io.File(app.getFilesDir(), "old/Pen/brush.json");
        json.getParentFile().mkdirs();
        java.nio.file.Files.write(json.toPath(), "{}".getBytes());
        app.getDatabasePath("BelveVel.db").getParentFile().mkdirs();
        try (SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("BelveVel.db"), null)) {
            old.execSQL("CREATE TABLE brushes(id INTEGER PRIMARY KEY AUTOINCREMENT, brush_name text, original_brush_name text,"
                    + " brush_order INTEGER, brush_color INTEGER, brush_color_alpha INTEGER, brush_size INTEGER, category_name text,"
                    + " original_category_name text, brush_is_modified INTEGER, brush_is_custom INTEGER DEFAULT 0,"
                    + " json_path text, shape_bitmap_path text, grain_bitmap_path text)");
            old.execSQL("CREATE TABLE category(category_name text PRIMARY KEY, category_color INTEGER,"
                    + " category_position INTEGER, category_last_brush INTEGER, category_order INTEGER)");
            // The first row's files were never stored; the second's were.
            old.execSQL("INSERT INTO brushes(id, brush_name, category_name, brush_order) VALUES (1, 'Mine1', 'Pen', 1000)");
            old.execSQL("INSERT INTO brushes(id, brush_name, category_name, brush_order, json_path, shape_bitmap_path,"
                    + " grain_bitmap_path) VALUES (2, 'Mine2', 'Pen', 2000, ?, ?, ?)",
                    new Object[] {json.getPath(), json.getPath(), json.getPath()});
            old.setVersion(8);
        }
        PreferenceStores.settingPrefs.putBoolean("KEY_BRUSH_LIBRARY_ONCE_INITIALIZED", true);
        com.sec.penup.common.tools.PreferenceRegistry.INSTANCE.getSettingPreferences()
                .putBoolean("KEY_BRUSH_LIBRARY_ONCE_INITIALIZED", true);

        new BrushRepository(app).database.getWritableDatabase();

        BrushItem second = new BrushItem();
        second.setId(2);
        assertTrue(new java.io.File(second.getPath(), "brush_data.json").exists());
    }

    /**
     * The brush names that the cache's start-up gives the tools (as BrushCache's init runs it, on the main thread:
     * the pro drawing screen's brush panels), none used yet. The read (at the first start it waits for the presets)
     * runs on the io scheduler: the main thread goes on, and the brush comes back to it.
     */
    private static Map<TOOL_TYPE, String> startUpBrushNames() throws InterruptedException {
        Map<TOOL_TYPE, Long> used = new EnumMap<>(TOOL_TYPE.class);
        Map<TOOL_TYPE, BrushConfiguration> before = new EnumMap<>(TOOL_TYPE.class);
        Map<TOOL_TYPE, String> names = new EnumMap<>(TOOL_TYPE.class);
        for (TOOL_TYPE tool : TOOLS) {
            // The tools' registry and the configuration store outlive a test.
            ToolBrushCategory category = BrushCategoryRegistry.getCategoryForTool(tool);
            used.put(tool, category.getLastUsedId(category.getFavoritesCategory()));
            before.put(tool, BrushConfigStore.INSTANCE.getConfigurations().get(tool));
            category.setLastUsedId(category.getFavoritesCategory(), 0L);
            BrushConfigStore.INSTANCE.getConfigurations().remove(tool);
        }
        try {
            for (TOOL_TYPE tool : TOOLS) {
                new AutoSaveHolder(9).invoke(tool);
                assertNull("the main thread waited for the brush read", BrushConfigStore.INSTANCE.getConfigurations().get(tool));
            }
            long end = System.currentTimeMillis() + 20000;
            while (!BrushConfigStore.INSTANCE.getConfigurations().keySet().containsAll(java.util.List.of(TOOLS))
                    && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            for (TOOL_TYPE tool : TOOLS) {
                names.put(tool, BrushConfigStore.INSTANCE.getConfigurations().get(tool).getAttributeInfo().getName());
            }
        } finally {
            for (TOOL_TYPE tool : TOOLS) {
                ToolBrushCategory category = BrushCategoryRegistry.getCategoryForTool(tool);
                category.setLastUsedId(category.getFavoritesCategory(), used.get(tool));
                if (before.get(tool) == null) {
                    BrushConfigStore.INSTANCE.getConfigurations().remove(tool);
                } else {
                    BrushConfigStore.INSTANCE.setBrushConfiguration(before.get(tool), tool);
                }
            }
        }
        return names;
    }
}
