/*
 * Drives a new drawing from the main screen to the draft list as a returning guest. Each test
 * follows the activity the main screen asks to start into the pro drawing screen, picks the square
 * canvas preset, draws one stylus stroke and saves. It then polls until the draft's row is stored
 * and checks that a freshly opened draft list shows it. The first test marks the tips as seen, so
 * the canvas dialog opens on the main screen; the second leaves the flag unset, so the tips screen
 * comes first and the canvas dialog opens on the drawing screen.
 */
package com.sec.penup.ui.draft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import app.util3.PreferenceStores;
import com.sec.penup.R;
import com.sec.penup.common.tools.PreferenceRegistry;
import com.sec.penup.controller.request.db.DraftManager;
import com.sec.penup.model.DraftItem;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.drawing.activity.pelsatia.model.PelsaTiaController;
import com.sec.penup.ui.drawing.activity.pelsatia.model.SaveModel;
import com.sec.penup.ui.drawing.activity.pelsatia.view.SpenProDrawingActivity;
import com.sec.penup.ui.drawing.activity.settings.DrawingTipsActivity;
import com.sec.penup.ui.drawing.dialog.CanvasSelectDialogFragment;
import com.sec.penup.ui.main.MainActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushLibraryState;

/**
 * A drawing started as the main screen starts it (its new-drawing entry: the canvas size dialog, then the pro drawing
 * screen) and saved is a drawing's draft, which the draft list shows.
 */
@RunWith(StartApp.WithStubServer.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewDrawingDraftTest {

    /**
     * The preference key for the pro drawing screen's first-run tips; the tests set and remove it
     * in two stores.
     */
    private static final String TIPS = "key_show_tips_when_first_run_pro_drawing";

    /**
     * Set while a drawing screen is open and reset to null once a test destroys it, so the screen
     * is destroyed at most once.
     */
    private ActivityController<SpenProDrawingActivity> screen;

    @After
    public void tearDown() {
        // Only a screen still open, as after a failed assertion, is closed here; a passing test
        // has already set the field to null.
        if (screen != null) {
            screen.pause().stop().destroy();
            screen = null;
        }
        DraftFixtures.clear("guest");
        // Removing the flag from both stores means the next test has no stored tips setting unless
        // it calls tipsSeen.
        PreferenceRegistry.INSTANCE.getDefaultPreferences().remove(TIPS);
        ((SharedPreferences) PreferenceStores.penUpPrefs.prefs).edit().remove(TIPS).commit();
        StartApp.forgetGuest();
        BrushLibraryState.forget(); // the brush library that the screen opened: the next test starts with its own
    }

    /** The tips of the pro drawing screen were seen on an earlier start (both stores that read the flag). */
    private static void tipsSeen() {
        // false in both stores turns the first-run tips off, so openPhotoDrawing goes straight to
        // the canvas size dialog, as the first test expects.
        PreferenceRegistry.INSTANCE.getDefaultPreferences().putBoolean(TIPS, false);
        ((SharedPreferences) PreferenceStores.penUpPrefs.prefs).edit().putBoolean(TIPS, false).commit();
    }

    private static CanvasSelectDialogFragment canvasDialog(FragmentActivity activity) {
        // Returns the first canvas dialog among the activity's fragments, or null when none is
        // shown, which the callers' assertNotNull then reports.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CanvasSelectDialogFragment) {
                return (CanvasSelectDialogFragment) fragment;
            }
        }
        return null;
    }

    /** The canvas size dialog's square preset ("1080 x 1080") and its start button. */
    private static void pickSquare(CanvasSelectDialogFragment dialog) throws InterruptedException {
        AlertDialog alert = (AlertDialog) dialog.requireDialog();
        RecyclerView presets = alert.findViewById(R.id.canvas_preset_list);
        // RecyclerView gives a view holder only for positions it has laid out, so the list is
        // measured 1080 wide and up to 4000 tall and laid out before position 7 is looked up.
        presets.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        presets.layout(0, 0, 1080, presets.getMeasuredHeight());
        presets.findViewHolderForAdapterPosition(7).itemView.performClick();
        // Settling between the two clicks lets the preset choice take effect before the start
        // button reads it.
        StartApp.settle();
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.settle();
    }

    /** A pen stroke across the canvas, then the menu's save; returns the stored draft. */
    private static DraftItem drawAndSave(SpenProDrawingActivity activity) throws Exception {
        // The stroke goes to the surface view of the canvas controller, reached through the
        // presenter's model.
        PelsaTiaController canvas = activity.presenter.getPresenterContext().model.facade;
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties()};
        props[0].toolType = MotionEvent.TOOL_TYPE_STYLUS;
        long down = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords()};
            // Each step moves 60 right and 40 down: down at (100, 100), move at (160, 140) 10 ms
            // later, up at (220, 180) 20 ms after down, all at pressure 0.5 with one stylus
            // pointer.
            coords[0].x = 100f + 60f * i;
            coords[0].y = 100f + 40f * i;
            coords[0].pressure = 0.5f;
            // obtain hands out a pooled event, so each one is recycled after it is dispatched.
            MotionEvent event = MotionEvent.obtain(down, down + 10L * i, actions[i], 1, props, coords, 0, 0, 1f, 1f, 0, 0,
                    InputDevice.SOURCE_STYLUS, 0);
            canvas.getSurfaceView().dispatchTouchEvent(event);
            event.recycle();
        }
        // Runs the work the stroke posted to the main looper before the save begins.
        shadowOf(Looper.getMainLooper()).idle();

        // Triggers the save the way the menu does, through onOptionsItemSelected with the save
        // item.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        SaveModel model = activity.presenter.getDocumentPresenter().getDrawingSession();
        // The save's file threads report to the main looper, which then stores the draft's row.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            StartApp.settle();
            DraftItem item = model.getDraftItem();
            if (item != null && item.getId() != null) {
                DraftItem stored = DraftManager.getDraftByPageId(item.getId());
                if (stored != null) {
                    return stored;
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static List<String> listedDraftIds() throws Exception {
        // A new draft list is built after the drawing screen is closed, so it loads the drafts as
        // they are stored now.
        DraftListActivity list = Robolectric.buildActivity(DraftListActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), DraftListActivity.class)).setup().get();
        StartApp.settle();
        List<String> ids = new ArrayList<>();
        for (DraftItem draft : list.getDraftFragment().getAdapter().getDraftItems()) {
            ids.add(draft.getId());
        }
        return ids;
    }

    @Test
    public void aDrawingStartedFromTheMainScreenAndSavedShowsInTheDraftList() throws Exception {
        StartApp.freeStorage();
        StartApp.returningGuest();
        tipsSeen();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class)).setup().get();
        StartApp.settle();

        // The main screen's new drawing: the canvas size dialog, whose start opens the pro drawing screen.
        main.openPhotoDrawing();
        StartApp.settle();
        CanvasSelectDialogFragment dialog = canvasDialog(main);
        assertNotNull("the canvas size dialog shows", dialog);
        pickSquare(dialog);
        // Robolectric records the started activity instead of launching it, so the drawing screen
        // is built from that very intent and keeps its extras.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SpenProDrawingActivity.class.getName(), started.getComponent().getClassName());
        screen = Robolectric.buildActivity(SpenProDrawingActivity.class, started).setup();
        StartApp.settle();

        DraftItem stored = drawAndSave(screen.get());

        assertNotNull("the drawing is stored as a draft", stored);
        // Mode 1 marks a drawing, and the width 1080 comes from the square preset.
        assertEquals(1, stored.getDrawingMode());
        assertEquals(1080, stored.getWidth());
        assertTrue(stored.getDraftPath() + " is a drawing's draft", stored.getDraftPath().contains("drawing_draft_"));
        // Closed before the list opens, with the field cleared so tearDown does not destroy it a
        // second time.
        screen.pause().stop().destroy();
        screen = null;
        assertTrue("the draft list shows it", listedDraftIds().contains(stored.getId()));
    }

    /**
     * On the first drawing the main screen opens the drawing tips, whose last "next" opens the pro drawing screen,
     * which asks the canvas size first: the drawing saved there shows in the draft list too.
     */
    @Test
    public void aFirstDrawingAsksItsCanvasSizeAfterTheTipsAndShowsInTheDraftList() throws Exception {
        StartApp.freeStorage();
        // Without tipsSeen the first-run flag is unset, so the main screen opens the tips screen
        // instead of the canvas dialog.
        StartApp.returningGuest();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class)).setup().get();
        StartApp.settle();

        main.openPhotoDrawing();
        StartApp.settle();
        Intent tipsIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(DrawingTipsActivity.class.getName(), tipsIntent.getComponent().getClassName());
        DrawingTipsActivity tips = Robolectric.buildActivity(DrawingTipsActivity.class, tipsIntent).setup().get();
        StartApp.settle();
        // Jumping to the last tip page without smooth scrolling makes next finish the tips and
        // start the drawing screen.
        tips.getBinding().tipsPager.setCurrentItem(tips.getLightTipAssets().length - 1, false);
        tips.getBinding().nextBtn.performClick();
        Intent started = shadowOf(tips).getNextStartedActivity();
        assertEquals(SpenProDrawingActivity.class.getName(), started.getComponent().getClassName());
        screen = Robolectric.buildActivity(SpenProDrawingActivity.class, started).setup();
        StartApp.settle();
        // This time the canvas dialog belongs to the drawing screen, not the main screen.
        CanvasSelectDialogFragment dialog = canvasDialog(screen.get());
        assertNotNull("the canvas size dialog shows", dialog);
        pickSquare(dialog);

        DraftItem stored = drawAndSave(screen.get());

        assertNotNull("the drawing is stored as a draft", stored);
        assertEquals(1, stored.getDrawingMode());
        assertEquals(1080, stored.getWidth());
        screen.pause().stop().destroy();
        screen = null;
        assertTrue("the draft list shows it", listedDraftIds().contains(stored.getId()));
    }
}
