/*
 * Drives the pro drawing screen under Robolectric from sign-in to reopening a saved draft. The
 * test signs in, starts the screen, opens a square canvas through the canvas size dialog and
 * dispatches a stylus stroke to the canvas surface. It then picks "save" and polls the save model
 * until the drafts store returns the row, and checks that row's mode, width and files. Last, it
 * closes the screen, starts a fresh one and feeds the draft back as the drafts list's result. The
 * static fields are shared by the helpers and cleanUp, so a draft is removed even when an
 * assertion fails midway.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.samsung.android.sdk.pen.document.SpenPelsaTiaDoc;
import com.sec.penup.R;
import com.sec.penup.controller.request.db.DraftManager;
import com.sec.penup.model.DraftItem;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.StubSession;
import com.sec.penup.ui.draft.DraftListActivity;
import com.sec.penup.ui.drawing.activity.pelsatia.model.PelsaTiaController;
import com.sec.penup.ui.drawing.activity.pelsatia.model.SaveModel;
import com.sec.penup.ui.drawing.dialog.CanvasSelectDialogFragment;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushLibraryState;

/** The pro drawing screen's menu "save" stores the drawing as a draft of the signed-in artist, which opens again with its stroke. */
@RunWith(StartApp.WithStubServer.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProDrawingDraftSaveTest {

    /**
     * Holds the single open activity. start replaces it, and close tears it down and sets it to
     * null, so the test's own close and the later one in cleanUp do not both destroy it.
     */
    private static ActivityController<SpenProDrawingActivity> screen;
    /**
     * Set as soon as the save model has an id, before the stored row is found, so cleanUp still
     * deletes a draft whose row never appeared in time.
     */
    private static String savedDraftId;

    private static SpenProDrawingActivity start() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SpenProDrawingActivity.class)
                .putExtra("isFromOfflineDraftList", false);
        screen = Robolectric.buildActivity(SpenProDrawingActivity.class, intent).setup();
        // Runs the work the activity posted while it was being set up, before the test touches its
        // views.
        shadowOf(Looper.getMainLooper()).idle();
        return screen.get();
    }

    private static void close() {
        if (screen != null) {
            // Follows the lifecycle order: pause, then stop, then destroy.
            screen.pause().stop().destroy();
            screen = null;
        }
    }

    /** Closes the screen, deletes the draft the test saved (its row and folder) and signs out. */
    @After
    public void cleanUp() throws Exception {
        close();
        // This stays null when the test failed before the save model produced an id.
        if (savedDraftId != null) {
            DraftManager.deleteDraft(savedDraftId);
            savedDraftId = null;
        }
        StubSession.signOut();
        BrushLibraryState.forget(); // the brush library that the screen opened: the next test starts with its own
    }

    private static PelsaTiaController canvas(SpenProDrawingActivity activity) {
        return activity.presenter.getPresenterContext().model.facade;
    }

    /** A pen stroke across the canvas, as the stylus gives it. */
    private static void drawStroke(PelsaTiaController canvas) {
        // A single pointer with id 0 and the stylus tool type, so the surface receives pen input
        // rather than finger input.
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties()};
        props[0].id = 0;
        props[0].toolType = MotionEvent.TOOL_TYPE_STYLUS;
        // All three events share this down time, and their event times step by 10 ms: the down at
        // +0, the move at +10 and the up at +20.
        long down = SystemClock.uptimeMillis();
        float[][] path = {{100f, 100f}, {160f, 140f}, {220f, 180f}};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < path.length; i++) {
            MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords()};
            coords[0].x = path[i][0];
            coords[0].y = path[i][1];
            coords[0].pressure = 0.5f;
            // The obtain arguments are pointer count 1, meta state 0, button state 0, x and y
            // precision 1, device id 0, edge flags 0, the stylus source and flags 0.
            MotionEvent event = MotionEvent.obtain(down, down + 10L * i, actions[i], 1, props, coords, 0, 0, 1f, 1f, 0, 0,
                    android.view.InputDevice.SOURCE_STYLUS, 0);
            canvas.getSurfaceView().dispatchTouchEvent(event);
            // The event is dispatched synchronously, so it can go back to the pool straight away.
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The menu's "new canvas", then the square preset and start in the canvas size dialog: a new pro drawing. */
    private static void newSquareCanvas(SpenProDrawingActivity activity) throws InterruptedException {
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.new_canvas));
        StartApp.settle();
        CanvasSelectDialogFragment dialog = null;
        // If several fragments match, the last one is kept; the assert below fails if there is
        // none.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CanvasSelectDialogFragment) {
                dialog = (CanvasSelectDialogFragment) fragment;
            }
        }
        assertNotNull("canvas size dialog shown", dialog);
        androidx.appcompat.app.AlertDialog alert = (androidx.appcompat.app.AlertDialog) dialog.requireDialog();
        RecyclerView list = alert.findViewById(R.id.canvas_preset_list);
        // A RecyclerView creates view holders only after layout. Without this measure (1080 px
        // exact width, up to 4000 px tall) and layout pass, the holder lookup below would return
        // null.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(7).itemView.performClick(); // "1080 x 1080", the square
        StartApp.settle();
        // The positive button confirms the chosen preset and opens the new canvas.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.settle();
    }

    /** Runs the main looper until the save's file threads have reported and the draft's row is stored; at most 10 s. */
    private static DraftItem waitForDraft(SaveModel model) throws InterruptedException {
        // This is a wall-clock deadline of 10000 ms. Each round sleeps at least 50 ms, so there
        // are at most 200 rounds.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            StartApp.settle();
            DraftItem item = model.getDraftItem();
            // The model has an id before the drafts store has the row, so the id alone does not
            // end the wait.
            if (item != null && item.getId() != null) {
                savedDraftId = item.getId();
                DraftItem stored = DraftManager.getDraftByPageId(item.getId());
                if (stored != null) {
                    return stored;
                }
            }
            Thread.sleep(50);
        }
        // Returning null lets the caller's assertNotNull report the timeout.
        return null;
    }

    @Test
    public void saveStoresTheDrawingAsADraftThatOpensWithItsStroke() throws Exception {
        // Signing in before the screen starts means the draft is filed under this user, as checked
        // below.
        StubSession.signInAs("u1");
        StartApp.freeStorage();
        SpenProDrawingActivity activity = start();
        newSquareCanvas(activity);
        drawStroke(canvas(activity));

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        // This is read after the menu call, from the session the save is running in.
        SaveModel model = activity.presenter.getDocumentPresenter().getDrawingSession();
        DraftItem stored = waitForDraft(model);

        assertNotNull("the drafts provider holds the saved draft", stored);
        assertEquals(1, stored.getDrawingMode());
        // Matches the 1080 x 1080 preset chosen in newSquareCanvas.
        assertEquals(1080, stored.getWidth());
        assertTrue("its image is written", new File(stored.getDraftPath()).isFile());
        // The path must contain a folder named after the id signed in at the start, u1.
        assertTrue("in the signed-in artist's drafts", stored.getDraftPath().contains(File.separator + "u1" + File.separator));
        assertTrue("its drawing is written", new File(model.getSppPath()).isFile());
        // Closed before reopening so that only one screen exists and the shared field points to
        // the new one.
        close();

        // Opened again from the drafts list (a new screen's "drafts" item, the list answers with the draft).
        SpenProDrawingActivity again = start();
        again.onOptionsItemSelected(new RoboMenuItem(R.id.drafts));
        // The drafts item starts DraftListActivity. That list is not run; its answer is built by
        // hand below.
        Intent list = shadowOf(again).getNextStartedActivity();
        assertEquals(DraftListActivity.class.getName(), list.getComponent().getClassName());
        Bundle bundle = new Bundle();
        // The draft goes in under "draftItemInfo", in a bundle carried as the "DRAFT_ITEM" extra
        // of a RESULT_OK result.
        bundle.putParcelable("draftItemInfo", stored);
        shadowOf(again).receiveResult(list, Activity.RESULT_OK, new Intent().putExtra("DRAFT_ITEM", bundle));
        StartApp.settle();

        SpenPelsaTiaDoc doc = canvas(again).getDocument();
        assertEquals(1080, doc.getWidth());
        // One object on the current layer, which is the single stroke drawn before the save.
        assertEquals(1, doc.getObjectCount(doc.getCurrentLayerId(), false));
    }
}
