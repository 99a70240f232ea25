package com.sec.penup.ui.drawing.activity.pelsatia.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.test.core.app.ApplicationProvider;

import com.sec.penup.R;
import com.sec.penup.common.tools.PreferenceRegistry;
import com.sec.penup.controller.request.db.DraftManager;
import com.sec.penup.model.DraftItem;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.StubSession;
import com.sec.penup.ui.artwork.ArtworkDetailActivity;
import com.sec.penup.ui.artwork.ArtworkDetailActivityTest;
import com.sec.penup.ui.artwork.ArtworkDetailPagerFragment;
import com.sec.penup.ui.drawing.activity.pelsatia.model.PelsaTiaController;
import com.sec.penup.ui.drawing.activity.pelsatia.model.SaveModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

/** A remix: the artwork screen's remix button opens the pro drawing screen on the original, whose save files a remix draft of it. */
@RunWith(StartApp.WithStubServer.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RemixDrawingTest {

    private static final String TIPS = "key_show_tips_when_first_run_pro_drawing";

    private ActivityController<ArtworkDetailActivity> detail;
    private ActivityController<SpenProDrawingActivity> screen;
    private String savedDraftId;

    /** Closes both screens, deletes the saved draft (row and folder), gives the tips back and signs out. */
    @After
    public void cleanUp() throws Exception {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        if (detail != null) {
            detail.pause().stop().destroy();
        }
        if (savedDraftId != null) {
            DraftManager.deleteDraft(savedDraftId);
        }
        PreferenceRegistry.INSTANCE.getDefaultPreferences().remove(TIPS);
        StubSession.signOut();
    }

    /** A pen stroke across the canvas, as the stylus gives it. */
    private static void drawStroke(PelsaTiaController canvas) {
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties()};
        props[0].id = 0;
        props[0].toolType = MotionEvent.TOOL_TYPE_STYLUS;
        long down = SystemClock.uptimeMillis();
        float[][] path = {{100f, 100f}, {160f, 140f}, {220f, 180f}};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < path.length; i++) {
            MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords()};
            coords[0].x = path[i][0];
            coords[0].y = path[i][1];
            coords[0].pressure = 0.5f;
            MotionEvent event = MotionEvent.obtain(down, down + 10L * i, actions[i], 1, props, coords, 0, 0, 1f, 1f, 0, 0,
                    android.view.InputDevice.SOURCE_STYLUS, 0);
            canvas.getSurfaceView().dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aRemixStartedFromTheArtworkIsSavedAsARemixDraftOfIt() throws Exception {
        StubSession.signInAs("u1");
        StartApp.freeStorage();
        PreferenceRegistry.INSTANCE.getDefaultPreferences().putBoolean(TIPS, false);
        // Sam Okafor's remixable "Dog in the park": its remix button.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ArtworkDetailActivity.class).putExtra("artworkId", "aw8");
        detail = Robolectric.buildActivity(ArtworkDetailActivity.class, intent).setup();
        ArtworkDetailActivity activity = detail.get();
        ArtworkDetailActivityTest.waitFor(activity.getWindow().getDecorView(), "Dog in the park");
        ArtworkDetailPagerFragment page = activity.getPagerFragment(0);
        for (int i = 0; i < 40 && (page == null || page.getBinding() == null); i++) {
            StartApp.settle();
            page = activity.getPagerFragment(0);
        }
        page.getBinding().detailInfoView.remixButton.performClick();
        StartApp.settle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(SpenProDrawingActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(6, started.getIntExtra("DRAWING_MODE", 0));

        screen = Robolectric.buildActivity(SpenProDrawingActivity.class, started).setup();
        StartApp.settle();
        SpenProDrawingActivity drawing = screen.get();
        drawStroke(drawing.presenter.getPresenterContext().model.facade);
        drawing.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        SaveModel model = drawing.presenter.getDocumentPresenter().getDrawingSession();
        DraftItem stored = null;
        long end = System.currentTimeMillis() + 10000;
        while (stored == null && System.currentTimeMillis() < end) {
            StartApp.settle();
            DraftItem item = model.getDraftItem();
            if (item != null && item.getId() != null) {
                savedDraftId = item.getId();
                stored = DraftManager.getDraftByPageId(item.getId());
            }
            Thread.sleep(50);
        }

        assertNotNull("the drafts provider holds the remix draft", stored);
        assertEquals(6, stored.getDrawingMode());
        assertEquals("aw8", DraftManager.getOriginalArtworkId(stored));
    }
}
