package com.sec.penup.ui.drawing.activity.pelsatia.brush.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.test.core.app.ApplicationProvider;
import com.sec.penup.model.brush.BrushEnums;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.drawing.activity.pelsatia.common.BrushConfiguration;
import com.sec.penup.ui.drawing.constants.ProDrawingConstants.TOOL_TYPE;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The brush database (BelveVel.db) as its two helpers open it: the brush lists' BrushDbHelper and the
 * brush repository's BelveVelDbHelper (the download list, the brush settings).
 */
@RunWith(StartApp.WithStubServer.class)
public class BrushDatabaseTest {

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
}
