/*
 * Tests the save-as-image screen with native graphics, so that pixels and encoded bytes are real.
 * start() saves a solid red 300 x 200 PNG to the cache and opens the activity on it. save() points
 * the Robolectric content resolver's gallery insert at an in-memory stream, presses save, pumps
 * the main looper until the screen finishes, and decodes the captured bytes. Between those two
 * calls the tests choose a ratio, a turn or an output format. They then check the result's shape,
 * colour or MIME type, or check that revert restores the starting state.
 */
package com.sec.penup.ui.drawing.activity.saveasimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import androidx.test.core.app.ApplicationProvider;
import com.sec.penup.R;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.ScreenLayout;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowContentResolver;

/** The save-as-image screen shows the drawing for cropping and saves the crop to the gallery. */
@RunWith(StartApp.WithStubServer.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveAsImageActivityTest {

    /** Starts the screen as the pro drawing screen does, with a red 300 x 200 drawing that it saved. */
    private static SaveAsImageActivity start() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        File drawing = new File(app.getCacheDir(), "save_as_image.png");
        Bitmap art = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        // A single fill colour means any crop of the drawing is red at its centre, which the
        // square crop test relies on.
        art.eraseColor(Color.RED);
        try (FileOutputStream os = new FileOutputStream(drawing)) {
            art.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        Intent intent = new Intent(app, SaveAsImageActivity.class)
                .putExtra("image_path", drawing.getPath())
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        SaveAsImageActivity activity = Robolectric.buildActivity(SaveAsImageActivity.class, intent).setup().get();
        StartApp.settle();
        return activity;
    }

    /** Presses save and waits for the save thread to end the screen; returns the image written to the gallery. */
    private static Bitmap save(SaveAsImageActivity activity, String mimeType) throws Exception {
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        // Fixing the next insert id makes the gallery entry's uri predictable, so the stream
        // registered for the uri ending in 1 receives what the save writes.
        resolver.setNextDatabaseIdForInserts(0);
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        resolver.registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), written);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        // Saving runs off the main thread, so the looper is idled in a loop with 20 ms sleeps
        // until the activity finishes or 10 s pass. The assertTrue after the loop reports a
        // timeout.
        long end = System.currentTimeMillis() + 10000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Only the first insert's values are read, so each call assumes exactly one save.
        assertEquals(mimeType, resolver.getInsertStatements().get(0).getContentValues()
                .getAsString(MediaStore.Images.Media.MIME_TYPE));
        // Decoding the captured bytes checks what reached the gallery rather than what the view
        // shows. A null bitmap means the stream got no decodable image.
        Bitmap saved = BitmapFactory.decodeByteArray(written.toByteArray(), 0, written.size());
        assertNotNull(saved);
        return saved;
    }

    @Test
    @Config(qualifiers = ScreenLayout.PHONE)
    public void drawingIsShownAndTheSquareCropIsSavedAsPng() throws Exception {
        SaveAsImageActivity activity = start();
        // The turn and flip buttons show below the drawing.
        for (int id : new int[] {R.id.counterclockwise_rotate_image, R.id.clockwise_rotate_image,
                R.id.reverse_left_right_image, R.id.reverse_up_down_image}) {
            // The resource entry name labels each failure with the button that is missing.
            ScreenLayout.assertShown(activity.getResources().getResourceEntryName(id), activity.findViewById(id));
        }

        assertFalse(activity.isFinishing());
        Bitmap shown = activity.cropImageView.getUnCroppedBitmap();
        // The uncropped bitmap keeps the full 300 x 200 size, so the file was loaded without
        // scaling.
        assertEquals(300, shown.getWidth());
        assertEquals(200, shown.getHeight());

        // The 1:1 ratio, then save.
        activity.getMBinding().ratio1.performClick();
        Bitmap saved = save(activity, "image/png");
        // The 1:1 ratio must give a square, but its size isn't fixed, so only width against height
        // is compared.
        assertEquals(saved.getWidth(), saved.getHeight());
        // The centre pixel must still be red, which a blank or misplaced crop would fail.
        assertEquals(Color.RED, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
    }

    @Test
    public void turnedDrawingIsSavedWholeAsJpeg() throws Exception {
        SaveAsImageActivity activity = start();

        activity.getMBinding().clockwiseRotateImage.performClick();
        activity.getMBinding().jpgImage.performClick();
        Bitmap saved = save(activity, "image/jpeg");

        // One clockwise quarter turn makes the 300 x 200 drawing 200 x 300. The delta of 1
        // tolerates a pixel of rounding, and no ratio was picked, so the whole image is expected.
        assertEquals(200, saved.getWidth(), 1);
        assertEquals(300, saved.getHeight(), 1);
    }

    @Test
    public void revertUndoesTurnsAndFlips() throws Exception {
        SaveAsImageActivity activity = start();
        activity.getMBinding().clockwiseRotateImage.performClick();
        activity.getMBinding().reverseLeftRightImage.performClick();

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.revert));

        // After a turn and a horizontal flip, revert must bring the rotation back to 0, clear the
        // flip, restore the original 300 width and leave the screen open.
        assertEquals(0, activity.getRotationDegrees());
        assertFalse(activity.cropImageView.isFlippedHorizontally());
        assertEquals(300, activity.cropImageView.getUnCroppedBitmap().getWidth());
        assertFalse(activity.isFinishing());
    }
}
