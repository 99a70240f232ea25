/*
 * Tests SpenProDrawingActivity's brush panel against two made-up brush categories. start() opens
 * the screen, replaces the category list with Pencil and Marker, each holding one brush whose
 * assets are copied from that category's first preset, and broadcasts action_brush_data_changed so
 * the panel reloads. The field initialisers capture the brush tool's category name and pen
 * configuration when each test instance is created. closeScreen destroys the screen, clears the
 * category list, restores both captured values and forgets the brush library. The first test taps
 * the Marker row and reads the canvas brush size, the second checks which row a category broadcast
 * redraws, and the third holds back the preset-storing thread until the screen is open and then
 * polls for brushes.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import app.belvenia.BelveNiaFragment;
import app.belvenia.BrushCategoryFragment;
import com.sec.penup.R;
import com.sec.penup.model.brush.BrushEnums;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BelveVelDbHelper;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushDbHelper;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCategories;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItem;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCategoryRegistry;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItemData;
import com.sec.penup.ui.drawing.activity.pelsatia.common.BrushConfigStore;
import com.sec.penup.ui.drawing.activity.pelsatia.common.BrushConfiguration;
import com.sec.penup.ui.drawing.constants.ProDrawingConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushLibraryState;

/** The pro drawing screen's brush panel: its category list and brush list, as the screen shows them. */
@RunWith(StartApp.WithStubServer.class)
public class BrushPanelTest {

    /**
     * Every capture, restore and tool selection here concerns the brush tool.
     */
    private static final ProDrawingConstants.TOOL_TYPE BRUSH = ProDrawingConstants.TOOL_TYPE.BRUSH;

    /**
     * Kept in a field so closeScreen can destroy the screen even when an assertion fails partway
     * through a test.
     */
    private ActivityController<SpenProDrawingActivity> screen;
    /**
     * JUnit makes a new instance for each test, so these initialisers run before every test and
     * capture the state that test will change.
     */
    private final String categoryBefore = BrushCategoryRegistry.getCategoryForTool(BRUSH).getName();
    /**
     * Can be null when no configuration is stored for the brush tool, and closeScreen then removes
     * the entry instead of restoring it.
     */
    private final BrushConfiguration penBefore = BrushConfigStore.INSTANCE.getConfigurations().get(BRUSH);

    @After
    public void closeScreen() {
        // Null when a test never opened the screen.
        if (screen != null) {
            screen.pause().stop().destroy();
            screen = null;
        }
        BrushCategories.setCategoryList(null);
        BrushCategoryRegistry.getCategoryForTool(BRUSH).setName(categoryBefore);
        if (penBefore == null) {
            BrushConfigStore.INSTANCE.getConfigurations().remove(BRUSH);
        } else {
            BrushConfigStore.INSTANCE.setBrushConfiguration(penBefore, BRUSH);
        }
        BrushLibraryState.forget(); // the brush library that the screen opened: the next test starts with its own
    }

    /**
     * Builds a category holding one brush; distinct ids (9001, 9002) give each brush its own
     * folder, and brushSize becomes the brush's sizeLevel, which the first test reads back from
     * the canvas (57 for Marker).
     */
    private static BrushItemData category(long brushId, String name, float brushSize) {
        BrushItem brush = new BrushItem();
        brush.setId(brushId);
        brush.setBrushName(name + " brush");
        brush.setOriginalBrushName(name + " brush");
        brush.setOriginalCategoryName(name);
        brush.getBrushInfo().sizeLevel = brushSize;
        // Its settings and textures in its folder (Brush/<brush id>), where the panel reads them: the category's
        // first preset's.
        BelveVelDbHelper.copyBrushAssets(BrushEnums.getBrushEnumListByCategory(name).get(0), brush);
        BrushItemData category = new BrushItemData();
        category.category = name;
        category.items = new ArrayList<>(Arrays.asList(brush));
        return category;
    }

    private SpenProDrawingActivity start() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SpenProDrawingActivity.class)
                .putExtra("isFromOfflineDraftList", false);
        // setup() takes the screen through create, start and resume before idling.
        screen = Robolectric.buildActivity(SpenProDrawingActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        SpenProDrawingActivity activity = screen.get();
        // The brush data changes to the Pencil and Marker categories, as after a brush download,
        // and the panel hears of it.
        BrushCategories.setCategoryList(Arrays.asList(category(9001L, "Pencil", 12f), category(9002L, "Marker", 57f)));
        // LocalBroadcastManager delivers through the main looper, so the idle that follows is what
        // lets the panel receive the broadcast.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("action_brush_data_changed"));
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The category list that the screen's brush panel shows. */
    private static BrushCategoryFragment shownCategories(SpenProDrawingActivity activity) {
        // The assert makes a missing fragment fail with a clear message instead of a
        // NullPointerException in the caller.
        BrushCategoryFragment categories = (BrushCategoryFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.brush_category_fragment_container);
        assertNotNull(categories);
        return categories;
    }

    @Test
    public void choosingACategoryInTheOpenedPanelGivesItsBrushToTheCanvas() throws Exception {
        SpenProDrawingActivity activity = start();
        BrushViewDelegate panel = activity.getViewManager().getBrushViewDelegate();

        // The toolbar's brush button opens the panel on the brush tool.
        panel.selectTool(BRUSH, false, null, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The dim background being visible shows that the panel opened.
        assertEquals(View.VISIBLE, panel.getBinding().dimBackground.getVisibility());

        // The Marker row (row 2: the favourites row comes first) is tapped.
        RecyclerView rows = shownCategories(activity).getBinding().belveNia;
        // An exact width and a height of at most 4000 lets every row be laid out, so a holder
        // exists at adapter position 2.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        RecyclerView.ViewHolder marker = rows.findViewHolderForAdapterPosition(2);
        assertNotNull("the Marker row shows", marker);
        ((app.brush.adapter.BrushCategoryViewHolder) marker).background.performClick();
        // idleFor advances the paused clock, so a task posted 50 ms ahead runs; a plain idle()
        // would leave it waiting.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); // the list answers a tap 50 ms later
        StartApp.settle();

        // 57 is Marker's size from start(); a delta of 0 demands the exact value, and Pencil's 12
        // would fail.
        assertEquals(57f, activity.presenter.getPresenterContext().model.facade.getSurfaceView().getBrushInfo().sizeLevel, 0f);
    }

    @Test
    public void brushCategoryBroadcastRedrawsThatRowOfTheShownPanel() {
        SpenProDrawingActivity activity = start();
        // Each redraw records its first position, so the list shows both which rows were redrawn
        // and how often.
        List<Integer> changed = new ArrayList<>();
        shownCategories(activity).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                changed.add(positionStart);
            }
        });

        // As the brush download announces a new brush of the Pencil category.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(
                new Intent("com.sec.penup.action.CATEGORY_ITEM_STATUS_CHANGED").putExtra("category_name", "Pencil"));
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one redraw, of row 1 (Pencil); a second notification or a redraw of another row
        // fails.
        assertEquals(Arrays.asList(1), changed);
    }

    /**
     * At a first start the brush panel is read once the thread that stores the preset brushes is done (held here
     * until the screen is open): read before, it stayed empty.
     */
    @Test
    public void firstStartPanelShowsThePresetBrushesStoredAfterTheScreenOpened() throws Exception {
        BrushDbHelper db = com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushDbModel.getInstance().getBrushDao();
        // The flag stands set only while the database is opened and is removed right after, so it
        // is unset by the time the screen starts.
        com.sec.penup.common.tools.PreferenceRegistry.INSTANCE.getSettingPreferences().putBoolean(PRESETS_STORED, true);
        db.getWritableDatabase(); // a new install's database, whose presets are stored by the thread below
        com.sec.penup.common.tools.PreferenceRegistry.INSTANCE.getSettingPreferences().remove(PRESETS_STORED);
        // The latch keeps the thread at await until the screen is open, so the presets are stored
        // only after it opened.
        CountDownLatch hold = new CountDownLatch(1);
        Thread presets = new Thread(() -> {
            try {
                hold.await();
            } catch (InterruptedException e) {
                // An interrupted wait returns without storing presets.
                return;
            }
            db.initializeDb();
        });
        // The helper is given the thread before it starts.
        BrushDbHelper.setPresetThread(presets);
        presets.start();

        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SpenProDrawingActivity.class)
                .putExtra("isFromOfflineDraftList", false);
        // Assigned to the field so closeScreen destroys it.
        screen = Robolectric.buildActivity(SpenProDrawingActivity.class, intent).setup();
        StartApp.settle();
        // Released only after setup and settle, so the screen opened without the presets.
        hold.countDown();
        // join waits for initializeDb to finish, so the presets are stored before polling starts.
        presets.join();
        // Settles repeatedly until the brush list is non-empty and the category list shows, or
        // until 5 seconds of wall time pass; the asserts then report which condition did not hold.
        for (long end = System.currentTimeMillis() + 5000; (shownBrushes(screen.get()) == 0 || categoriesHidden(screen.get()))
                && System.currentTimeMillis() < end; ) {
            StartApp.settle();
        }

        assertTrue("the brush list shows no brush", shownBrushes(screen.get()) > 0);
        assertFalse("the category list stays hidden", categoriesHidden(screen.get()));
    }

    /** The category list, hidden while it has no category. */
    private static boolean categoriesHidden(SpenProDrawingActivity activity) {
        return shownCategories(activity).getBinding().rootLayout.getVisibility() != View.VISIBLE;
    }

    /**
     * The preference flag that the third test sets and then removes around opening the database.
     */
    private static final String PRESETS_STORED = "KEY_BRUSH_LIBRARY_ONCE_INITIALIZED";

    private static int shownBrushes(SpenProDrawingActivity activity) {
        // The brush list fragment in its container; its adapter's count is the number of brushes
        // shown.
        BelveNiaFragment brushes = (BelveNiaFragment) activity.getSupportFragmentManager().findFragmentById(R.id.brush_fragment_container);
        return brushes.getBrushAdapter().getItemCount();
    }
}
