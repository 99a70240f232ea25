/*
 * Drives the pro drawing screen's three sharing paths on a square canvas with one stylus stroke.
 * "Save as image" must start SaveAsImageActivity with an image file in which the stroke is drawn
 * and the rest is transparent. That activity, built from the same intent, must then write a square
 * image into a stream registered for the gallery. "Post" while online must save a draft first and
 * then open PostArtworkActivity with that draft's id and image. "Post" while offline goes through
 * the offline dialog and must log the auto-fix-shapes setting as off. The helpers and the static
 * fields shared with cleanUp work as in the draft test.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.sec.penup.R;
import com.sec.penup.controller.request.db.DraftManager;
import com.sec.penup.model.DraftItem;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.StubSession;
import com.sec.penup.ui.drawing.activity.pelsatia.model.SaveModel;
import com.sec.penup.ui.drawing.activity.pelsatia.model.PelsaTiaController;
import com.sec.penup.ui.drawing.activity.saveasimage.SaveAsImageActivity;
import com.sec.penup.ui.drawing.dialog.CanvasSelectDialogFragment;
import com.sec.penup.ui.post.PostArtworkActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowContentResolver;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushLibraryState;

/** Saving from the pro drawing screen (its menu): "save as image" hands the drawing to the save-as-image screen. */
@RunWith(StartApp.WithStubServer.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProDrawingSaveTest {

    /**
     * Holds the single open activity. close sets it to null, so the later call in cleanUp does
     * nothing a second time.
     */
    private static ActivityController<SpenProDrawingActivity> screen;
    /**
     * Set only by the post tests; the save-as-image test never sets it.
     */
    private static String savedDraftId;

    private static SpenProDrawingActivity start() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SpenProDrawingActivity.class)
                .putExtra("isFromOfflineDraftList", false);
        screen = Robolectric.buildActivity(SpenProDrawingActivity.class, intent).setup();
        // Runs the work the activity posted while it was being set up.
        shadowOf(Looper.getMainLooper()).idle();
        return screen.get();
    }

    private static void close() {
        if (screen != null) {
            screen.pause().stop().destroy();
            screen = null;
        }
    }

    /** Closes the screen, as the user leaves it (while it is open the app counts as drawing), deletes the draft a post saved and signs out. */
    @After
    public void cleanUp() {
        close();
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
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties()};
        props[0].id = 0;
        props[0].toolType = MotionEvent.TOOL_TYPE_STYLUS;
        // The three events share this down time and are 10 ms apart.
        long down = SystemClock.uptimeMillis();
        float[][] path = {{100f, 100f}, {160f, 140f}, {220f, 180f}};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < path.length; i++) {
            MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords()};
            coords[0].x = path[i][0];
            coords[0].y = path[i][1];
            coords[0].pressure = 0.5f;
            // The arguments are pointer count 1, no meta or button state, precision 1, device 0,
            // no edge flags, the stylus source and flags 0.
            MotionEvent event = MotionEvent.obtain(down, down + 10L * i, actions[i], 1, props, coords, 0, 0, 1f, 1f, 0, 0,
                    android.view.InputDevice.SOURCE_STYLUS, 0);
            canvas.getSurfaceView().dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The menu's "new canvas", then the square preset and start in the canvas size dialog: a new pro drawing. */
    private static void newSquareCanvas(SpenProDrawingActivity activity) throws InterruptedException {
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.new_canvas));
        StartApp.settle();
        CanvasSelectDialogFragment dialog = null;
        // If several fragments match, the last one is kept.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CanvasSelectDialogFragment) {
                dialog = (CanvasSelectDialogFragment) fragment;
            }
        }
        assertNotNull("canvas size dialog shown", dialog);
        androidx.appcompat.app.AlertDialog alert = (androidx.appcompat.app.AlertDialog) dialog.requireDialog();
        RecyclerView list = alert.findViewById(R.id.canvas_preset_list);
        // Laid out 1080 px wide and up to 4000 px tall, so the holder at position 7 exists when it
        // is looked up.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(7).itemView.performClick(); // "1080 x 1080", the square
        StartApp.settle();
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.settle();
    }

    /** Runs the main looper until the save's file threads have reported and the draft's row is stored; at most 10 s. */
    private static DraftItem waitForDraft(SaveModel model) throws InterruptedException {
        // Rounds sleep at least 50 ms each, so there are at most 200 of them before the 10000 ms
        // deadline.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            StartApp.settle();
            DraftItem item = model.getDraftItem();
            // Recorded before the row is confirmed, so cleanUp deletes even a draft that is only
            // half stored.
            if (item != null && item.getId() != null) {
                savedDraftId = item.getId();
                DraftItem stored = DraftManager.getDraftByPageId(item.getId());
                if (stored != null) {
                    return stored;
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void saveAsImageHandsTheDrawingToTheSaveAsImageScreenWhichSavesIt() throws Exception {
        StartApp.freeStorage();
        SpenProDrawingActivity activity = start();
        newSquareCanvas(activity);
        drawStroke(canvas(activity));

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.save_as_image));
        StartApp.settle();

        // A for-result start is read here; a plain getNextStartedActivity would not return it.
        org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("a screen is started", next);
        assertEquals(SaveAsImageActivity.class.getName(), next.intent.getComponent().getClassName());
        // decodeFile gives null if the file is missing or is not an image, and the assert below
        // catches that.
        Bitmap image = BitmapFactory.decodeFile(next.intent.getStringExtra("image_path"));
        assertNotNull("the drawing is handed over as an image file", image);
        assertEquals(1080, image.getWidth());
        // The point (160, 140) is the stroke's middle point, so it must have some alpha. The point
        // (900, 900) is far past the stroke's end at (220, 180), so alpha 0 there shows the
        // background is transparent.
        assertTrue("the stroke is in it", Color.alpha(image.getPixel(160, 140)) > 0);
        assertEquals(0, Color.alpha(image.getPixel(900, 900)));

        // The save-as-image screen, as it starts from that intent, saves the drawing to the gallery.
        SaveAsImageActivity saver = Robolectric.buildActivity(SaveAsImageActivity.class, next.intent).setup().get();
        StartApp.settle();
        ShadowContentResolver resolver = shadowOf(saver.getContentResolver());
        // The counter is pinned so that the gallery insert's row URI ends in /1, where the stream
        // below is registered.
        resolver.setNextDatabaseIdForInserts(0);
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // Whatever the saver writes to that row lands in this byte buffer, where the test can
        // decode it.
        resolver.registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), written);
        saver.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        long end = System.currentTimeMillis() + 10000;
        // Polls every 20 ms until the saver finishes itself, for up to 10 s. If it never finishes,
        // the result code check below fails.
        while (!saver.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(Activity.RESULT_OK, shadowOf(saver).getResultCode());
        Bitmap saved = BitmapFactory.decodeByteArray(written.toByteArray(), 0, written.size());
        assertNotNull("the gallery gets the image", saved);
        // Equal width and height show the image was not cropped to some other shape.
        assertEquals(saved.getWidth(), saved.getHeight()); // the square drawing, uncropped
    }

    @Test
    public void postSavesTheDrawingAndOpensThePostScreenWithIt() throws Exception {
        // The post path saves a draft before posting, so a signed-in user is needed to own it.
        StubSession.signInAs("u1");
        StartApp.freeStorage();
        SpenProDrawingActivity activity = start();
        newSquareCanvas(activity);
        drawStroke(canvas(activity));

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.post));
        StartApp.settle();
        // The post action dialog's first item, "post".
        com.sec.penup.ui.drawing.activity.pelsatia.common.PostHandler postHandler =
                factories.DrawingHelpers.getPostManager(activity, activity.presenter);
        assertNotNull("the post action dialog is shown", postHandler.getPostDialog());
        // Picks index 0 of the dialog's list and passes no dialog.
        postHandler.getPostActionListener().onClick(null, 0);
        SaveModel model = activity.presenter.getDocumentPresenter().getDrawingSession();
        DraftItem stored = waitForDraft(model);
        assertNotNull("the drawing is saved as a draft first", stored);
        StartApp.settle();

        Intent post = null;
        // Drains every started intent and keeps the last one aimed at PostArtworkActivity. The
        // null component check skips intents that name no class.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (started.getComponent() != null && started.getComponent().getClassName().equals(PostArtworkActivity.class.getName())) {
                post = started;
            }
        }
        assertNotNull("the post screen is opened", post);
        // The post screen receives the id of the same draft that was just stored.
        assertEquals(stored.getId(), post.getStringExtra("key_draft_id"));
        assertTrue("with the drawing", new File(post.getStringExtra("drawing_uri")).isFile());
        Bitmap drawing = BitmapFactory.decodeFile(post.getStringExtra("drawing_uri"));
        assertNotNull("the drawing is an image", drawing);
        // The image may be scaled from 1080 px. For example, a width of 540 gives a scale of 0.5,
        // so the probes land at (80, 70) and (450, 450). Pixels are compared with each other
        // rather than by alpha, since this image may be opaque.
        float scale = drawing.getWidth() / 1080f;
        assertTrue("the stroke is in it", drawing.getPixel((int) (160 * scale), (int) (140 * scale))
                != drawing.getPixel((int) (900 * scale), (int) (900 * scale)));
    }

    /**
     * Posting while offline offers to save the drawing as a draft instead; saving it there reports the drawing settings
     * in use: "auto fix shapes" as it is switched in the drawing settings (off).
     */
    @Test
    public void postWhileOfflineSavedAsADraftReportsAutoFixShapesAsSwitchedInTheSettings() throws Exception {
        StubSession.signInAs("u1");
        StartApp.freeStorage();
        // The settings file as the screen reads it (the test JVM's stores bind once, to one test's application).
        com.sec.penup.common.tools.PenupPreferences settings = com.sec.penup.common.tools.PreferenceRegistry.INSTANCE.getSettingPreferences();
        // The previous value (true if unset) is kept so the finally block can restore it; the
        // store outlives this test.
        boolean before = settings.getBoolean("drawing_auto_fix_shapes", true);
        settings.putBoolean("drawing_auto_fix_shapes", false); // as the settings screen's switch keeps it
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager)
                ApplicationProvider.getApplicationContext().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Kept to restore in the finally block, because the network is switched off below.
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        // Logging state is kept so the finally block can put it back.
        boolean logging = com.sec.penup.common.tools.PLog.isEnabled();
        com.sec.penup.common.tools.PLog.setEnabled(true); // the report is written to the log as it is sent
        try {
            SpenProDrawingActivity activity = start();
            newSquareCanvas(activity);
            drawStroke(canvas(activity));
            // A null active network makes the screen see itself as offline. It is set only after
            // the canvas and stroke were made while online.
            shadowOf(connectivity).setActiveNetworkInfo(null);
            // Clears the log so that only messages from the post onward are searched.
            org.robolectric.shadows.ShadowLog.clear();

            activity.onOptionsItemSelected(new RoboMenuItem(R.id.post));
            StartApp.settle();
            com.sec.penup.ui.common.dialog.OfflineModeInfoDialogFragment offline = null;
            // If several fragments match, the last one is kept.
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof com.sec.penup.ui.common.dialog.OfflineModeInfoDialogFragment) {
                    offline = (com.sec.penup.ui.common.dialog.OfflineModeInfoDialogFragment) fragment;
                }
            }
            assertNotNull("the offline dialog offers to save a draft", offline);
            ((androidx.appcompat.app.AlertDialog) offline.requireDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            StartApp.settle();
            DraftItem saved = activity.presenter.getDocumentPresenter().getDrawingSession().getDraftItem();
            // Recorded so cleanUp deletes the draft; it stays null when nothing was saved.
            savedDraftId = saved == null ? null : saved.getId();

            // Gathers every logged message containing "DrawingSettings", joined with "; ". The
            // result is the assertion's message, so a failure shows what was actually reported.
            String events = org.robolectric.shadows.ShadowLog.getLogs().stream().map(l -> l.msg)
                    .filter(m -> m != null && m.contains("DrawingSettings")).collect(java.util.stream.Collectors.joining("; "));
            assertTrue(events, events.contains("DrawingSettings / AUTO_FIX_SHAPES - OFF"));
        } finally {
            // The network, the logging flag and the setting are all restored even when an
            // assertion fails, since each outlives this test.
            shadowOf(connectivity).setActiveNetworkInfo(online);
            com.sec.penup.common.tools.PLog.setEnabled(logging);
            settings.putBoolean("drawing_auto_fix_shapes", before);
        }
    }
}
