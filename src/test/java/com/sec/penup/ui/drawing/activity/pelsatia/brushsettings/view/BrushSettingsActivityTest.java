package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.lifecycle.ViewModelProvider;
import androidx.test.core.app.ApplicationProvider;
import app.shared.state.DrawingStateHolder;
import com.sec.penup.R;
import com.sec.penup.model.brush.BrushEnums;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.ScreenLayout;
import com.sec.penup.ui.drawing.activity.pelsatia.ComposeTexts;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCache;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCategories;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushDbHelper;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushDbModel;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItem;
import com.sec.penup.ui.drawing.activity.pelsatia.common.BrushConfiguration;
import com.sec.penup.ui.drawing.activity.pelsatia.view.SpenProDrawingActivity;
import com.sec.penup.ui.drawing.constants.ProDrawingConstants;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.ClosedFloatingPointRange;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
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

    /** A size set on the stroke size panel's slider is saved with the brush (the slider ran over 0..0: the brush files held no size range). */
    @Test
    public void sizeSetOnItsSliderIsSavedWithTheBrush() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BrushDbHelper db = BrushDbModel.getInstance().getBrushDao();
        BrushItem brush = presetBrush(db);
        BrushSettingsActivity activity = start(brush);
        float size = brush.getSize() == 37f ? 38f : 37f;

        slide(firstSlider(activity, app.getString(R.string.stroke_size)), size);
        activity.handleBackNavigation(); // the back button saves the brush, then closes
        StartApp.settle();

        assertEquals(size, db.getBrush(brush.getId()).getSize(), 0f);
        assertTrue(activity.isFinishing());
    }

    /** The stroke size and opacity sliders show on the white sheet (their thumb and tracks were white: no theme gave them colours). */
    @Test
    @Config(qualifiers = ScreenLayout.PHONE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void strokeSizeAndOpacitySlidersShowOnTheSheet() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BrushItem brush = presetBrush(BrushDbModel.getInstance().getBrushDao());
        for (int tile : new int[] {R.string.stroke_size, R.string.brush_settings_opacity}) {
            BrushSettingsActivity activity = start(brush);
            View root = activity.getWindow().getDecorView();
            androidx.compose.ui.geometry.Rect r = firstSlider(activity, app.getString(tile)).getBoundsInWindow();
            Bitmap shown = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(shown));
            int drawn = 0; // pixels plainly darker than the white sheet
            for (int y = (int) r.getTop(); y < (int) r.getBottom(); y++) {
                for (int x = (int) r.getLeft(); x < (int) r.getRight(); x++) {
                    int pixel = shown.getPixel(x, y);
                    drawn += Math.min(Color.red(pixel), Math.min(Color.green(pixel), Color.blue(pixel))) < 200 ? 1 : 0;
                }
            }
            assertTrue(app.getString(tile) + "'s slider doesn't show", drawn > 0);
        }
    }

    /** The brush settings' sliders (Compose), in the order the shown panel has them. */
    private static List<SemanticsNode> sliders(SemanticsNode node, List<SemanticsNode> found) {
        if (node.getConfig().contains(SemanticsActions.INSTANCE.getSetProgress())) {
            found.add(node);
        }
        for (SemanticsNode child : node.getChildren()) {
            sliders(child, found);
        }
        return found;
    }

    /** The first slider of the panel that the tile of that label shows. */
    private static SemanticsNode firstSlider(BrushSettingsActivity activity, String tile) throws Exception {
        ComposeTexts.tap(activity.getWindow().getDecorView(), tile);
        StartApp.settle();
        android.view.ViewGroup content = activity.findViewById(android.R.id.content);
        return sliders(((ViewRootForTest) ((android.view.ViewGroup) content.getChildAt(0)).getChildAt(0))
                .getSemanticsOwner().getUnmergedRootSemanticsNode(), new ArrayList<>()).get(0);
    }

    @SuppressWarnings("unchecked")
    private static void slide(SemanticsNode slider, float value) throws Exception {
        ((AccessibilityAction<Function1<Float, Boolean>>) slider.getConfig().get(SemanticsActions.INSTANCE.getSetProgress()))
                .getAction().invoke(value);
        StartApp.settle();
    }

    /** An opacity of 55 % set on the opacity panel's slider is stored on the brush's 0..100 scale (it was 0..1, stored as 0). */
    @Test
    public void opacitySetOnItsSliderIsSavedWithTheBrush() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BrushDbHelper db = BrushDbModel.getInstance().getBrushDao();
        BrushItem brush = presetBrush(db);
        BrushSettingsActivity activity = start(brush);

        SemanticsNode slider = firstSlider(activity, app.getString(R.string.brush_settings_opacity));
        ClosedFloatingPointRange<Float> range = slider.getConfig().get(SemanticsProperties.INSTANCE.getProgressBarRangeInfo()).getRange();
        slide(slider, range.getStart() + 0.55f * (range.getEndInclusive() - range.getStart()));
        activity.handleBackNavigation();
        StartApp.settle();

        assertEquals(55f, db.getBrush(brush.getId()).getColorAlpha(), 0.5f);
    }

    /**
     * A brush saved over the open drawing reaches its brush list: leaving the settings refreshes the brush's category
     * in the list that the drawing screen shows (the refresh took the brush list's observer, then the category list's,
     * for another type and threw), and the app stays up.
     */
    @Test
    public void aBrushSavedOverTheDrawingIsTheOneItsBrushListShows() throws Exception {
        BrushCategories.setCategoryList(null); // none loaded yet
        BrushDbHelper db = BrushDbModel.getInstance().getBrushDao();
        db.getReadableDatabase();
        Thread presets = BrushDbHelper.getPresetThread(); // the library's first start stores the preset brushes
        if (presets != null) {
            presets.join();
        }
        Intent drawing = new Intent(ApplicationProvider.getApplicationContext(), SpenProDrawingActivity.class)
                .putExtra("isFromOfflineDraftList", false);
        Robolectric.buildActivity(SpenProDrawingActivity.class, drawing).setup();
        StartApp.settle();
        // A brush of the category the brush list shows, opened from that list.
        BrushItem brush = db.queryBrushes(BrushCache.Companion.resolveToolName(BrushCategories.currentToolType), false).get(0);
        BrushSettingsActivity activity = start(brush);
        float size = brush.getSize() == 37f ? 38f : 37f;

        BrushSettingsViewModel model = new ViewModelProvider(activity).get(BrushSettingsViewModel.class);
        ((BrushItem) model.getBrushData().c).setSize(size);
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            activity.handleBackNavigation();
            StartApp.settle();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }

        assertEquals("[]", crashes.toString());
        BrushItem listed = null;
        for (BrushItem item : BrushCategories.INSTANCE.getBrushCategoryCache()) {
            listed = item.getId() == brush.getId() ? item : listed;
        }
        assertNotNull("the brush list shows the brush", listed);
        assertEquals(size, listed.getSize(), 0f);
    }
}
