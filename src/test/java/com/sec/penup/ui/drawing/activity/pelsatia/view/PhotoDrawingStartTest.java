/*
 * Opens the pro drawing screen from several entry points and checks the photo it ends up holding.
 * Before each test the ids of the stored drafts are noted. After it, tearDown destroys the screen,
 * then deletes the cropped photo, any draft not noted before, the temp file and the tips key, and
 * resets the guest and launch mode. The photo tests write a red 120 by 80 PNG where the crop
 * screen would, deliver the crop result, and wait for the canvas to take the photo's width. They
 * then find the one red layer and draw a stylus stroke on it. The share, sketchbook and shortcut
 * tests resolve intents through the package manager as the manifest declares them.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.test.core.app.ApplicationProvider;

import app.util3.PreferenceStores;
import com.samsung.android.sdk.pen.document.SpenPelsaTiaDoc;
import com.sec.penup.common.PenUpStatusManager;
import com.sec.penup.common.PenUpStatusManager.LaunchMode;
import com.sec.penup.common.tools.DirectoryManager;
import com.sec.penup.common.tools.PreferenceRegistry;
import com.sec.penup.controller.request.db.DraftDBHelper;
import com.sec.penup.controller.request.db.DraftManager;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.SplashActivity;
import com.sec.penup.ui.common.ShortcutActivity;
import com.sec.penup.ui.common.dialog.ImageChooserDialogFragment;
import com.sec.penup.ui.drawing.activity.pelsatia.common.ImageChooserHelper;
import com.sec.penup.ui.drawing.activity.pelsatia.model.PelsaTiaController;
import com.sec.penup.ui.main.MainActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Drawing on a photo: a photo drawing started from the main screen (the crop screen's result) takes the crop screen's
 * opacity and sketch mode and takes strokes on its drawing layer; an image shared to the app opens the drawing screen
 * with it as the canvas (the manifest's share filter); the launcher's photo drawing shortcut opens the screen's photo
 * chooser once the start screen is through; a new photo drawing from the screen's own chooser is a photo drawing.
 */
@RunWith(StartApp.WithStubServer.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoDrawingStartTest {

    /**
     * The first-run tips preference key. tipsSeen sets it to false in both preference stores, and
     * tearDown removes it from both.
     */
    private static final String TIPS = "key_show_tips_when_first_run_pro_drawing";

    /**
     * Null unless a test built the drawing screen; tearDown destroys it and clears the field.
     */
    private ActivityController<SpenProDrawingActivity> screen;
    /**
     * The cropped PNG from writeTheCroppedPhoto; tearDown deletes it when it is set.
     */
    private File photo;
    /**
     * The draft_page_id of each draft stored before the test. removeNewDrafts keeps these and
     * deletes any other draft.
     */
    private final Set<String> draftsBefore = new HashSet<>();

    /**
     * Each call fetches the helper's instance and a writable database afresh.
     */
    private static SQLiteDatabase drafts() {
        return DraftDBHelper.getInstance(ApplicationProvider.getApplicationContext()).getWritableDatabase();
    }

    @Before
    public void noteTheDrafts() {
        // Only the page id column is read, which is all that is needed to tell old drafts from new
        // ones.
        try (Cursor rows = drafts().query("Drafts", new String[] {"draft_page_id"}, null, null, null, null, null)) {
            while (rows.moveToNext()) {
                draftsBefore.add(rows.getString(0));
            }
        }
    }

    /** The drafts that the screens auto-saved on leaving (their rows and files) go, as the screen's offer would. */
    private void removeNewDrafts() {
        // The type and artist columns are read too, because a draft's folder path is built from
        // the artist id, the location for its type and the page id.
        try (Cursor rows = drafts().query("Drafts", new String[] {"draft_page_id", "draft_type", "artist_id"}, null, null,
                null, null, null)) {
            while (rows.moveToNext()) {
                String id = rows.getString(0);
                if (!draftsBefore.contains(id)) {
                    // draft_type is stored as text and parsed here; a value that is not an integer
                    // throws NumberFormatException.
                    String location = DraftManager.getLocationForDrawingMode(Integer.parseInt(rows.getString(1)));
                    deleteTree(new File(DraftManager.getDraftPath(rows.getString(2), location, id)));
                    drafts().delete("Drafts", "draft_page_id = ?", new String[] {id});
                }
            }
        }
    }

    /**
     * Deletes depth first, because File.delete only removes an empty directory. listFiles returns
     * null for a plain or missing file, which ends the recursion, and delete's result is ignored.
     */
    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    /**
     * Runs after each test: the screen is destroyed before the drafts are swept, so a draft saved
     * as the screen leaves is already stored when removeNewDrafts looks for it.
     */
    @After
    public void tearDown() {
        if (screen != null) {
            screen.pause().stop().destroy();
            screen = null;
        }
        if (photo != null) {
            photo.delete();
        }
        removeNewDrafts();
        DraftManager.deleteTempFile();
        // The tips key is cleared from the default preferences and from the penUp store alike,
        // matching the two writes in tipsSeen.
        PreferenceRegistry.INSTANCE.getDefaultPreferences().remove(TIPS);
        ((SharedPreferences) PreferenceStores.penUpPrefs.prefs).edit().remove(TIPS).commit();
        StartApp.forgetGuest();
        // Puts the shared status manager back to GENERAL, whatever launch mode a test left behind.
        PenUpStatusManager.getInstance().setLaunchMode(LaunchMode.GENERAL);
    }

    /**
     * Writes false under the tips key in both stores; commit writes the penUp store synchronously
     * before the screen is built.
     */
    private static void tipsSeen() {
        PreferenceRegistry.INSTANCE.getDefaultPreferences().putBoolean(TIPS, false);
        ((SharedPreferences) PreferenceStores.penUpPrefs.prefs).edit().putBoolean(TIPS, false).commit();
    }

    /**
     * 120 by 80 and solid red. waitForThePhoto waits for width 120, the share test checks height
     * 80, and photoLayer samples the centre point (60, 40).
     */
    private static Bitmap red() {
        Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        return bitmap;
    }

    /**
     * The crop screen's output, in the cache directory that the drawing screen accepts it from (the app reads that
     * directory once per JVM, so it is the first test's).
     */
    private void writeTheCroppedPhoto() throws java.io.IOException {
        // The external cache path, created if absent, is where the cropped photo is written.
        File cache = new File(DirectoryManager.INSTANCE.getExternalCachePath());
        cache.mkdirs();
        photo = new File(cache, "after_crop_image.png");
        try (FileOutputStream os = new FileOutputStream(photo)) {
            // PNG is lossless, so each pixel keeps exactly Color.RED.
            red().compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }

    /** The crop screen's result, as the main screen's photo drawing entry gets it, opens the drawing screen. */
    private SpenProDrawingActivity startFromMainScreen(int opacity, boolean sketchMode) throws Exception {
        // Storage, guest state and tips are set up before MainActivity is built, so the main
        // screen starts in that state.
        StartApp.freeStorage();
        StartApp.returningGuest();
        tipsSeen();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class)).setup().get();
        StartApp.settle();
        writeTheCroppedPhoto();
        Intent result = new Intent()
                .putExtra("cropped_output_path", photo.getPath())
                .putExtra("extra_photo_opacity", opacity)
                .putExtra("extra_sketch_mode_on", sketchMode);
        // The same request code and extras are given to the drawing screen's own onActivityResult
        // in the last test.
        main.onActivityResult(6104, Activity.RESULT_OK, result);
        // The intent MainActivity started is used to build the drawing screen, so the extras reach
        // it as the main screen set them.
        Intent started = shadowOf(main).getNextStartedActivity();
        screen = Robolectric.buildActivity(SpenProDrawingActivity.class, started).setup();
        SpenProDrawingActivity activity = screen.get();
        waitForThePhoto(canvas(activity));
        return activity;
    }

    /** The photo is decoded off the main thread; the canvas takes its size once it is in. */
    private static void waitForThePhoto(PelsaTiaController canvas) throws InterruptedException {
        // Polls for up to 10 seconds of wall time, settling the main looper and sleeping 50 ms
        // between checks, until the document is 120 wide. The assertion after the loop turns a
        // timeout into a failure on the width.
        for (long end = System.currentTimeMillis() + 10000;
                canvas.getDocument().getWidth() != 120 && System.currentTimeMillis() < end; ) {
            StartApp.settle();
            Thread.sleep(50);
        }
        assertEquals("the canvas takes the photo's size", 120, canvas.getDocument().getWidth());
    }

    /**
     * The facade reached through presenter, presenter context and model is the canvas controller
     * that every helper here works on.
     */
    private static PelsaTiaController canvas(SpenProDrawingActivity activity) {
        return activity.presenter.getPresenterContext().model.facade;
    }

    /** The index of the layer that holds the photo (its pixels captured), -1 if none does. */
    private static int photoLayer(PelsaTiaController canvas) {
        // Each layer is captured at scale 1 and sampled at (60, 40). A layer counts only if that
        // pixel is exactly Color.RED, and a second match fails the assertion, so the result is the
        // single photo layer or -1.
        SpenPelsaTiaDoc doc = canvas.getDocument();
        int found = -1;
        for (int i = 0; i < doc.getLayerCount(); i++) {
            Bitmap layer = canvas.getSurfaceView().captureLayer(1f, doc.getLayerIdByIndex(i));
            if (layer != null && layer.getPixel(60, 40) == Color.RED) {
                assertEquals("one layer holds the photo", -1, found);
                found = i;
            }
        }
        return found;
    }

    /** A pen stroke across the canvas, as the stylus gives it. */
    private static void drawStroke(PelsaTiaController canvas) throws InterruptedException {
        // One pointer with id 0 and tool type stylus, used by all three events.
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties()};
        props[0].id = 0;
        props[0].toolType = MotionEvent.TOOL_TYPE_STYLUS;
        // The three events share this down time; their event times step by 10 ms.
        long down = SystemClock.uptimeMillis();
        float[][] path = {{20f, 20f}, {50f, 40f}, {90f, 60f}};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < path.length; i++) {
            MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords()};
            coords[0].x = path[i][0];
            coords[0].y = path[i][1];
            coords[0].pressure = 0.5f;
            // One pointer at pressure 0.5 from a stylus source: down at (20, 20), a move to (50,
            // 40), then up at (90, 60).
            MotionEvent event = MotionEvent.obtain(down, down + 10L * i, actions[i], 1, props, coords, 0, 0, 1f, 1f, 0, 0,
                    android.view.InputDevice.SOURCE_STYLUS, 0);
            canvas.getSurfaceView().dispatchTouchEvent(event);
            // Each event is recycled once it is dispatched.
            event.recycle();
        }
        StartApp.settle();
    }

    @Test
    public void aPhotoDrawingShowsThePhotoAtItsOpacityUnderTheLayerThatTakesTheStrokes() throws Exception {
        SpenProDrawingActivity activity = startFromMainScreen(60, false);
        PelsaTiaController canvas = canvas(activity);
        SpenPelsaTiaDoc doc = canvas.getDocument();
        int photo = photoLayer(canvas);
        assertEquals("the photo is the bottom layer", 0, photo);
        int photoId = doc.getLayerIdByIndex(photo);
        // The crop screen's opacity is scaled by 2.55 and cast: 60 * 2.55f gives 153.0, so 153 is
        // expected.
        assertEquals("the photo takes the crop screen's opacity", (int) (60 * 2.55f), doc.getLayerTransparency(photoId));
        // The current layer must differ from the photo layer, so the stroke below lands on a
        // drawing layer.
        assertNotEquals("the drawing layer above it is the current one", photoId, doc.getCurrentLayerId());

        drawStroke(canvas);

        // The stroke adds exactly one object to the current layer and none to the photo layer.
        assertEquals(1, doc.getObjectCount(doc.getCurrentLayerId(), false));
        assertEquals(0, doc.getObjectCount(photoId, false));
        // The same drawing mode value, 4, is expected for the main screen, the shared image and
        // the screen's own chooser.
        assertEquals(4, activity.presenter.getDocumentPresenter().getDrawingSession().getDrawingMode());
    }

    @Test
    public void aSketchStaysOpaqueAboveTheLayerThatTakesTheStrokes() throws Exception {
        SpenProDrawingActivity activity = startFromMainScreen(60, true);
        PelsaTiaController canvas = canvas(activity);
        SpenPelsaTiaDoc doc = canvas.getDocument();
        int sketch = photoLayer(canvas);
        // In sketch mode the red layer is the top one, not the bottom one as in the plain photo
        // test.
        assertEquals("the sketch is the top layer", doc.getLayerCount() - 1, sketch);
        int sketchId = doc.getLayerIdByIndex(sketch);
        // The sketch layer's transparency must differ from the 153 that an opacity of 60 gives a
        // plain photo.
        assertNotEquals("the sketch keeps its opacity", (int) (60 * 2.55f), doc.getLayerTransparency(sketchId));
        // The layer just below the sketch is current, so strokes go under it.
        assertEquals("the layer under the sketch is the current one", doc.getLayerIdByIndex(sketch - 1),
                doc.getCurrentLayerId());

        drawStroke(canvas);

        assertEquals(1, doc.getObjectCount(doc.getCurrentLayerId(), false));
        assertEquals(0, doc.getObjectCount(sketchId, false));
    }

    @Test
    public void anImageSharedToTheAppOpensTheDrawingScreenWithItAsThePhotoDrawingsCanvas() throws Exception {
        StartApp.freeStorage();
        StartApp.returningGuest();
        tipsSeen();
        // Robolectric's shadow content resolver serves this URI from the PNG bytes below.
        Uri shared = Uri.parse("content://com.example.gallery/images/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red().compress(Bitmap.CompressFormat.PNG, 100, png);
        byte[] bytes = png.toByteArray();
        // The supplier returns a new stream on each open, so every read starts from the first
        // byte.
        shadowOf(ApplicationProvider.getApplicationContext().getContentResolver())
                .registerInputStreamSupplier(shared, () -> new ByteArrayInputStream(bytes));
        Intent share = new Intent(Intent.ACTION_SEND)
                .setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, shared);
        // The URI is carried both as EXTRA_STREAM and as the intent's ClipData.
        share.setClipData(ClipData.newRawUri(null, shared));
        // The gallery's share sheet lists the drawing screen among the app's activities that take the share.
        ActivityInfo taker = null;
        // If several matching entries carry the drawing screen's class name, the last one is kept.
        // It must be exported for an app other than this one to start it.
        for (ResolveInfo found : ApplicationProvider.getApplicationContext().getPackageManager()
                .queryIntentActivities(share, 0)) {
            if (SpenProDrawingActivity.class.getName().equals(found.activityInfo.name)) {
                taker = found.activityInfo;
            }
        }
        assertTrue("the drawing screen takes the share, and another app may start it", taker != null && taker.exported);

        // The intent is addressed to the resolved package and class, so the screen is built
        // exactly as the share resolves.
        screen = Robolectric.buildActivity(SpenProDrawingActivity.class, share.setClassName(taker.packageName, taker.name))
                .setup();
        SpenProDrawingActivity activity = screen.get();
        waitForThePhoto(canvas(activity));

        // Height 80 together with the waited-for width 120 means the canvas took the shared
        // image's full size.
        assertEquals(80, canvas(activity).getDocument().getHeight());
        assertEquals("the shared image is on a layer of its own", 0, photoLayer(canvas(activity)));
        assertEquals(4, activity.presenter.getDocumentPresenter().getDrawingSession().getDrawingMode());
    }

    /** The maker's sketchbook app hands over its drawing to edit (EDIT_DRAWING_ASSIST): the drawing screen takes it. */
    @Test
    public void theSketchbooksEditRequestGoesToTheDrawingScreen() {
        // Only the manifest's intent filters are checked through queryIntentActivities; nothing is
        // launched.
        Intent edit = new Intent("com.samsung.android.app.sketchbook.action.EDIT_DRAWING_ASSIST").setDataAndType(
                Uri.parse("content://com.samsung.android.app.sketchbook.provider/drawing/1"), "image/png");
        boolean taken = false;
        for (ResolveInfo found : ApplicationProvider.getApplicationContext().getPackageManager().queryIntentActivities(edit, 0)) {
            // Once any exported match with the drawing screen's class is found, taken stays true.
            taken |= SpenProDrawingActivity.class.getName().equals(found.activityInfo.name) && found.activityInfo.exported;
        }
        assertTrue(taken);
    }

    /** The launcher's shortcut, as the manifest's shortcuts file (on the launcher activity) gives it. */
    private static Intent launcherShortcut(String id) throws Exception {
        // Reads the launcher activity's android.app.shortcuts meta-data and walks that XML
        // resource. A shortcut tag sets ours to whether its shortcutId matches. Inside a matching
        // shortcut, an intent tag builds the Intent from action, targetPackage and targetClass,
        // and each extra tag adds a string extra. The result is null when no shortcut matches.
        Context context = ApplicationProvider.getApplicationContext();
        ActivityInfo launcher = context.getPackageManager().getActivityInfo(
                new ComponentName(context, SplashActivity.class), PackageManager.GET_META_DATA);
        XmlResourceParser xml = context.getResources().getXml(launcher.metaData.getInt("android.app.shortcuts"));
        String android = "http://schemas.android.com/apk/res/android";
        Intent found = null;
        boolean ours = false;
        // Only start tags are examined; the loop ends at the end of the document.
        for (int event = xml.next(); event != XmlResourceParser.END_DOCUMENT; event = xml.next()) {
            if (event != XmlResourceParser.START_TAG) {
                continue;
            }
            if ("shortcut".equals(xml.getName())) {
                ours = id.equals(xml.getAttributeValue(android, "shortcutId"));
            } else if (ours && "intent".equals(xml.getName())) {
                found = new Intent(xml.getAttributeValue(android, "action")).setClassName(
                        xml.getAttributeValue(android, "targetPackage"), xml.getAttributeValue(android, "targetClass"));
            } else if (ours && "extra".equals(xml.getName())) {
                // Attribute values come back as raw strings, so each extra is put as a String.
                found.putExtra(xml.getAttributeValue(android, "name"), xml.getAttributeValue(android, "value"));
            }
        }
        return found;
    }

    @Test
    public void thePhotoDrawingShortcutOpensTheDrawingScreensPhotoChooserAfterTheStart() throws Exception {
        StartApp.freeStorage();
        StartApp.returningGuest();
        tipsSeen();
        Intent shortcut = launcherShortcut("start_photo_drawing");
        // Resolves the shortcut's explicit intent to check that its target is exported.
        ResolveInfo target = ApplicationProvider.getApplicationContext().getPackageManager().resolveActivity(shortcut, 0);
        assertTrue("the launcher may start it", target.activityInfo.exported);

        // The phone has no account to draw with, so the shortcut goes through the start (splash) screen first.
        Activity shortcutScreen = Robolectric.buildActivity(ShortcutActivity.class, shortcut).setup().get();
        StartApp.settle();
        // The intent the shortcut screen started must name the splash screen.
        Intent start = shadowOf(shortcutScreen).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), start.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, start).setup().get();
        StartApp.settle();
        // After the splash screen settles, its next started intent must name the drawing screen.
        Intent drawing = shadowOf(splash).getNextStartedActivity();
        assertEquals(SpenProDrawingActivity.class.getName(), drawing.getComponent().getClassName());
        screen = Robolectric.buildActivity(SpenProDrawingActivity.class, drawing).setup();
        StartApp.settle();

        // The chooser is read from the helper instance tied to this activity; it must be added and
        // in new-photo-drawing mode.
        ImageChooserDialogFragment chooser = ImageChooserHelper.getInstance(screen.get()).dialogFragment;
        assertEquals(ImageChooserDialogFragment.DialogMode.NEW_PHOTO_DRAWING, chooser.getDialogMode());
        assertTrue(chooser.isAdded());
        // Once the chooser is up, the launch mode must be back to GENERAL.
        assertTrue("the shortcut is done with", PenUpStatusManager.getInstance().isLaunchMode(LaunchMode.GENERAL));
    }

    @Test
    public void aNewPhotoDrawingFromTheScreensOwnChooserIsAPhotoDrawing() throws Exception {
        StartApp.freeStorage();
        screen = Robolectric.buildActivity(SpenProDrawingActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), SpenProDrawingActivity.class)
                        .putExtra("isFromOfflineDraftList", false)).setup();
        SpenProDrawingActivity activity = screen.get();
        StartApp.settle();
        // The drawing screen is already up before the cropped photo is written, so only
        // onActivityResult brings the photo in.
        writeTheCroppedPhoto();

        // The crop screen's result for the screen's own "new photo drawing" (its chooser, then the crop).
        activity.onActivityResult(6104, Activity.RESULT_OK, new Intent()
                .putExtra("cropped_output_path", photo.getPath())
                .putExtra("extra_photo_opacity", 40)
                .putExtra("extra_sketch_mode_on", false));
        waitForThePhoto(canvas(activity));

        SpenPelsaTiaDoc doc = canvas(activity).getDocument();
        // An opacity of 40 gives 40 * 2.55f = 102.0, cast to 102, on the single red layer.
        assertEquals((int) (40 * 2.55f), doc.getLayerTransparency(doc.getLayerIdByIndex(photoLayer(canvas(activity)))));
        assertEquals(4, activity.presenter.getDocumentPresenter().getDrawingSession().getDrawingMode());
    }
}
