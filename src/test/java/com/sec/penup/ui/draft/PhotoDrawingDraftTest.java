package com.sec.penup.ui.draft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import androidx.test.core.app.ApplicationProvider;
import app.util3.PreferenceStores;
import com.samsung.android.sdk.pen.document.SpenPelsaTiaDoc;
import com.sec.penup.R;
import com.sec.penup.common.tools.PreferenceRegistry;
import com.sec.penup.controller.request.db.DraftManager;
import com.sec.penup.model.DraftItem;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.drawing.activity.pelsatia.model.PelsaTiaController;
import com.sec.penup.ui.drawing.activity.pelsatia.model.SaveModel;
import com.sec.penup.ui.drawing.activity.pelsatia.view.SpenProDrawingActivity;
import com.sec.penup.ui.main.MainActivity;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushLibraryState;

/**
 * A photo drawing started as the main screen starts it (its photo drawing entry: picker, crop screen, whose result
 * opens the pro drawing screen with the cropped photo) shows the photo on the canvas and is saved as a photo drawing.
 */
@RunWith(StartApp.WithStubServer.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoDrawingDraftTest {

    private static final String TIPS = "key_show_tips_when_first_run_pro_drawing";

    private ActivityController<SpenProDrawingActivity> screen;
    private File photo;

    @After
    public void tearDown() {
        if (screen != null) {
            screen.pause().stop().destroy();
            screen = null;
        }
        if (photo != null) {
            photo.delete();
        }
        DraftFixtures.clear("guest");
        PreferenceRegistry.INSTANCE.getDefaultPreferences().remove(TIPS);
        ((SharedPreferences) PreferenceStores.penUpPrefs.prefs).edit().remove(TIPS).commit();
        StartApp.forgetGuest();
        BrushLibraryState.forget(); // the brush library that the screen opened: the next test starts with its own
    }

    @Test
    public void aPhotoDrawingShowsThePhotoOnTheCanvasAndIsSavedAsAPhotoDrawingDraft() throws Exception {
        StartApp.freeStorage();
        StartApp.returningGuest();
        // The tips of the pro drawing screen were seen on an earlier start (both stores that read the flag).
        PreferenceRegistry.INSTANCE.getDefaultPreferences().putBoolean(TIPS, false);
        ((SharedPreferences) PreferenceStores.penUpPrefs.prefs).edit().putBoolean(TIPS, false).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class)).setup().get();
        StartApp.settle();
        // The crop screen's result: the cropped photo, written where the main screen asked it to be (its cache, as the
        // app read it once per JVM: the drawing screen takes cropped photos from there only).
        File cache = new File(com.sec.penup.common.tools.DirectoryManager.INSTANCE.getExternalCachePath());
        cache.mkdirs();
        photo = new File(cache, "after_crop_image.png");
        Bitmap cropped = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(Color.RED);
        try (FileOutputStream os = new FileOutputStream(photo)) {
            cropped.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        Intent result = new Intent()
                .putExtra("cropped_output_path", photo.getPath())
                .putExtra("extra_photo_opacity", 60)
                .putExtra("extra_sketch_mode_on", false);

        main.onActivityResult(6104, Activity.RESULT_OK, result); // the crop after the gallery pick
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SpenProDrawingActivity.class.getName(), started.getComponent().getClassName());
        screen = Robolectric.buildActivity(SpenProDrawingActivity.class, started).setup();
        SpenProDrawingActivity activity = screen.get();
        PelsaTiaController canvas = activity.presenter.getPresenterContext().model.facade;
        // The photo is decoded off the main thread; the canvas takes its size once it is in.
        for (long end = System.currentTimeMillis() + 10000;
                canvas.getDocument().getWidth() != 120 && System.currentTimeMillis() < end; ) {
            StartApp.settle();
            Thread.sleep(50);
        }

        SpenPelsaTiaDoc doc = canvas.getDocument();
        assertEquals(120, doc.getWidth());
        assertEquals(80, doc.getHeight());
        int photoLayers = 0;
        for (int i = 0; i < doc.getLayerCount(); i++) {
            Bitmap layer = canvas.getSurfaceView().captureLayer(1f, doc.getLayerIdByIndex(i));
            if (layer != null && layer.getPixel(60, 40) == Color.RED) {
                photoLayers++;
            }
        }
        assertEquals("one layer holds the photo", 1, photoLayers);

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        SaveModel model = activity.presenter.getDocumentPresenter().getDrawingSession();
        DraftItem stored = null;
        // The save's file threads report to the main looper, which then stores the draft's row.
        for (long end = System.currentTimeMillis() + 10000; stored == null && System.currentTimeMillis() < end; ) {
            StartApp.settle();
            DraftItem item = model.getDraftItem();
            if (item != null && item.getId() != null) {
                stored = DraftManager.getDraftByPageId(item.getId());
            }
            Thread.sleep(50);
        }

        assertNotNull("the photo drawing is stored as a draft", stored);
        assertEquals(4, stored.getDrawingMode());
        assertEquals(120, stored.getWidth());
        assertTrue(stored.getDraftPath() + " is a drawing's draft", stored.getDraftPath().contains("drawing_draft_"));
    }
}
