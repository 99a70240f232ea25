/*
 * Drives the pro drawing screen end to end to show that a saved draft is filed under whoever is
 * drawing. drawAndSave opens the screen, creates a new canvas through the canvas dialog and
 * dispatches a three-event stylus stroke on the canvas surface. It then saves from the menu and
 * polls until the draft's row appears in the database. listedDraftIds opens a fresh draft list and
 * collects the ids it shows. tearDown clears both the guest's and u1's drafts, signs out and
 * forgets the brush library, so no test sees another's drafts or session.
 */
package com.sec.penup.ui.draft;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.sec.penup.R;
import com.sec.penup.controller.request.db.DraftManager;
import com.sec.penup.model.DraftItem;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.StubSession;
import com.sec.penup.ui.drawing.activity.pelsatia.model.PelsaTiaController;
import com.sec.penup.ui.drawing.activity.pelsatia.model.SaveModel;
import com.sec.penup.ui.drawing.activity.pelsatia.view.SpenProDrawingActivity;
import com.sec.penup.ui.drawing.dialog.CanvasSelectDialogFragment;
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
 * A draft saved from the drawing screen belongs to whoever draws: signed out, the guest's draft list shows it; signed
 * in, the artist's list shows it and the guest's does not.
 */
@RunWith(StartApp.WithStubServer.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DraftArtistTest {

    @After
    public void tearDown() {
        DraftFixtures.clear("guest");
        DraftFixtures.clear("u1");
        StubSession.signOut();
        BrushLibraryState.forget(); // the brush library that the screen opened: the next test starts with its own
    }

    /** Draws a stroke on a new canvas of the pro drawing screen, saves it from the menu and returns the stored draft's id. */
    private static String drawAndSave() throws Exception {
        ActivityController<SpenProDrawingActivity> screen = Robolectric.buildActivity(SpenProDrawingActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), SpenProDrawingActivity.class)
                        .putExtra("isFromOfflineDraftList", false)).setup();
        // Idles the looper so the work posted during setup has run before the menu is used.
        shadowOf(Looper.getMainLooper()).idle();
        SpenProDrawingActivity activity = screen.get();
        // The menu's "new canvas", its square preset and start.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.new_canvas));
        StartApp.settle();
        CanvasSelectDialogFragment dialog = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CanvasSelectDialogFragment) {
                dialog = (CanvasSelectDialogFragment) fragment;
            }
        }
        // If no CanvasSelectDialogFragment was found, dialog is still null and this line throws,
        // failing the test.
        AlertDialog alert = (AlertDialog) dialog.requireDialog();
        RecyclerView presets = alert.findViewById(R.id.canvas_preset_list);
        // The preset list is measured and laid out by hand, 1080 wide and at most 4000 high,
        // because its view holders exist only after layout; without this,
        // findViewHolderForAdapterPosition returns null.
        presets.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        presets.layout(0, 0, 1080, presets.getMeasuredHeight());
        // Adapter position 7 is the preset this test chooses; reordering the presets changes which
        // canvas the click picks.
        presets.findViewHolderForAdapterPosition(7).itemView.performClick();
        StartApp.settle();
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.settle();
        // A pen stroke across the canvas.
        PelsaTiaController canvas = activity.presenter.getPresenterContext().model.facade;
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties()};
        // The stylus tool type, together with SOURCE_STYLUS in obtain, makes the events read as
        // pen input rather than a finger.
        props[0].toolType = MotionEvent.TOOL_TYPE_STYLUS;
        long down = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords()};
            // Each step moves 60 across and 40 down: down at (100,100), move at (160,140), up at
            // (220,180), each 10 ms after the last, at pressure 0.5.
            coords[0].x = 100f + 60f * i;
            coords[0].y = 100f + 40f * i;
            coords[0].pressure = 0.5f;
            MotionEvent event = MotionEvent.obtain(down, down + 10L * i, actions[i], 1, props, coords, 0, 0, 1f, 1f, 0, 0,
                    InputDevice.SOURCE_STYLUS, 0);
            canvas.getSurfaceView().dispatchTouchEvent(event);
            // Each obtained event is recycled after dispatch, which returns it to MotionEvent's
            // pool.
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        SaveModel model = activity.presenter.getDocumentPresenter().getDrawingSession();
        // The save's file threads report to the main looper, which then stores the draft's row.
        String draftId = null;
        // Polls for up to 10 seconds of wall time. Each pass runs the pending main-looper work,
        // then checks that the session's draft item has an id and that DraftManager finds a row
        // for it. It sleeps 50 ms between passes so the file threads can move on. If the row never
        // appears, draftId stays null and the assertion below fails.
        for (long end = System.currentTimeMillis() + 10000; draftId == null && System.currentTimeMillis() < end; ) {
            StartApp.settle();
            DraftItem item = model.getDraftItem();
            if (item != null && item.getId() != null && DraftManager.getDraftByPageId(item.getId()) != null) {
                draftId = item.getId();
            }
            Thread.sleep(50);
        }
        // The screen's lifecycle is ended before returning, so it is gone when the caller opens
        // the draft list.
        screen.pause().stop().destroy();
        assertNotNull("the drawing is stored as the current artist's draft", draftId);
        return draftId;
    }

    private static List<String> listedDraftIds() throws Exception {
        // A new DraftListActivity on each call, so the ids reflect whichever session is current at
        // that moment.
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
    public void aGuestsDraftShowsInTheGuestsDraftList() throws Exception {
        StartApp.freeStorage();

        String draftId = drawAndSave();

        assertTrue(listedDraftIds().contains(draftId));
    }

    @Test
    public void aSignedInArtistsDraftShowsInTheirListAndNotTheGuests() throws Exception {
        StartApp.freeStorage();
        StubSession.signInAs("u1");

        String draftId = drawAndSave();

        assertTrue(listedDraftIds().contains(draftId));
        // After sign-out the guest is the current artist; the freshly opened list must no longer
        // include the same draft id.
        StubSession.signOut();
        assertFalse(listedDraftIds().contains(draftId));
    }

    @Test
    public void movingTheGuestsDraftsToTheGuestKeepsThem() throws Exception {
        StartApp.freeStorage();
        DraftFixtures.saveDraftWithFiles("guest", "guest1", 1);

        // Here the source and target are the same artist. The assertions check that both the
        // draft's row and its paint file under the "drawing" location still exist afterwards.
        DraftManager.moveDraftsToArtist(ApplicationProvider.getApplicationContext(), "guest");

        assertNotNull(DraftManager.getDraftByPageId("guest1"));
        assertTrue(new java.io.File(DraftManager.getPaintFilePath("guest", "drawing", "guest1")).exists());
    }
}
