package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import androidx.lifecycle.ViewModelProvider;
import androidx.test.core.app.ApplicationProvider;
import app.shared.state.DrawingStateHolder;
import com.sec.penup.R;
import com.sec.penup.model.brush.BrushEnums;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.drawing.activity.pelsatia.ComposeTexts;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushDbHelper;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushDbModel;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItem;
import com.sec.penup.ui.drawing.activity.pelsatia.common.BrushConfiguration;
import com.sec.penup.ui.drawing.constants.ProDrawingConstants;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushLibraryState;
import org.junit.After;

/** The brush settings screen, opened on the brush that the brush list made the current one. */
@RunWith(StartApp.WithStubServer.class)
public class BrushSettingsActivityTest {

    /** The brush library that the test opened: the next test starts with its own. */
    @After
    public void forgetBrushLibrary() {
        BrushLibraryState.forget();
    }

    /** A preset brush of the brush database (the library's first start fills it). */
    private static BrushItem presetBrush(BrushDbHelper db) {
        db.initializeDb();
        for (String category : BrushDbHelper.Companion.getPresetCategoryNames()) {
            List<BrushItem> brushes = db.queryBrushes(category, false);
            if (!brushes.isEmpty()) {
                return brushes.get(0);
            }
        }
        throw new AssertionError("the brush database holds no preset brush");
    }

    private static BrushSettingsActivity start(BrushItem brush) throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // As the brush list does on a click on its selected brush (ClickDispatchListener): the brush
        // and its configuration become the current ones, then PaintingTask starts the screen for the tool.
        DrawingStateHolder holder = DrawingStateHolder.getInstance();
        holder.brush.setValue(new BrushItem(brush));
        holder.paintingHelper = new BrushConfiguration(brush.getBrushInfo(), brush.getAttributeInfo(),
                brush.getSecondaryAttributeInfo(), brush.isCustom());
        Intent intent = new Intent(app, BrushSettingsActivity.class)
                .putExtra("tool_type", ProDrawingConstants.TOOL_TYPE.BRUSH);
        BrushSettingsActivity activity = Robolectric.buildActivity(BrushSettingsActivity.class, intent).setup().get();
        StartApp.settle();
        return activity;
    }

    @Test
    public void showsTheCurrentBrushAndItsSettings() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BrushItem brush = presetBrush(BrushDbModel.getInstance().getBrushDao());
        BrushSettingsActivity activity = start(brush);

        List<String> texts = ComposeTexts.of(activity.getWindow().getDecorView());
        BrushEnums known = BrushEnums.getBrushEnum(brush.getBrushName());
        String name = known != null ? known.getTranslatedBrushName(app) : brush.getBrushName();
        assertTrue(texts + " names the brush " + name, texts.contains(name));
        // its settings, one tile each (stroke size first)
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.stroke_size)));
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.brush_settings_tilt)));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void changedSizeIsSavedWithTheBrush() throws Exception {
        BrushDbHelper db = BrushDbModel.getInstance().getBrushDao();
        BrushItem brush = presetBrush(db);
        BrushSettingsActivity activity = start(brush);
        float size = brush.getSize() == 37f ? 38f : 37f;

        // What the stroke size slider does: it edits the screen's working copy of the brush.
        BrushSettingsViewModel model = new ViewModelProvider(activity).get(BrushSettingsViewModel.class);
        ((BrushItem) model.getBrushData().c).setSize(size);
        activity.handleBackNavigation(); // the back button saves the brush, then closes
        StartApp.settle();

        assertEquals(size, db.getBrush(brush.getId()).getSize(), 0f);
        assertTrue(activity.isFinishing());
    }
}
