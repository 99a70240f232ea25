/*
 * Tests the photo crop screen under Robolectric. Each test writes a 120 x 80 bitmap as PNG bytes
 * to a cache file, starts the activity with an intent that carries the crop ratio, the input and
 * output paths and a free aspect ratio, and then calls StartApp.settle. The first test checks that
 * the decoded photo reaches the crop view unchanged. The second goes to the sketch tab, back to
 * the edit tab with a new bitmap in the crop view, and to the sketch tab again, polling through
 * awaitNewSketch each time until a different sketch bitmap appears.
 */
package com.sec.penup.ui.drawing.activity.photocrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import androidx.test.core.app.ApplicationProvider;
import com.sec.penup.start.StartApp;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The photo crop screen shows the picked photo in its crop view. */
@RunWith(StartApp.WithStubServer.class)
public class PhotoDrawingImageCropActivityTest {

    /**
     * A width of 120 shows the bitmap was decoded from the file written here, and assertSame then
     * requires the crop view to hold that very instance rather than a copy or a rescaled one.
     */
    @Test
    public void pickedPhotoIsShownForCropping() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        File photo = new File(app.getCacheDir(), "before_crop_image.jpg");
        try (FileOutputStream os = new FileOutputStream(photo)) {
            // PNG is lossless and keeps the 120 x 80 size, which the width check below depends on.
            Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        // As the photo drawing button starts it with the picked photo (free aspect ratio).
        Intent intent = new Intent(app, PhotoDrawingImageCropActivity.class)
                .putExtra("CROP_RATIO_WIDTH", 120.0)
                .putExtra("CROP_RATIO_HEIGHT", 80.0)
                .putExtra("image_path", photo.getPath())
                .putExtra("cropped_output_path", new File(app.getCacheDir(), "after_crop_image.png").getPath())
                .putExtra("fixed_aspect_ratio", false);
        // setup() takes the activity through create, start and resume so its views exist, and
        // settle gives work queued during startup a chance to run before the checks.
        PhotoDrawingImageCropActivity activity = Robolectric.buildActivity(PhotoDrawingImageCropActivity.class, intent)
                .setup().get();
        StartApp.settle();

        assertFalse(activity.isFinishing());
        assertEquals(120, activity.getBitmap().getWidth());
        assertSame(activity.getBitmap(), activity.cropImageView.getUnCroppedBitmap());
    }

    /** Back from the sketch tab with another photo, the sketch tab draws the new photo, not the old sketch. */
    @Test
    public void sketchIsMadeAgainForANewPhoto() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        File photo = new File(app.getCacheDir(), "before_crop_image.jpg");
        try (FileOutputStream os = new FileOutputStream(photo)) {
            Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        Intent intent = new Intent(app, PhotoDrawingImageCropActivity.class)
                .putExtra("CROP_RATIO_WIDTH", 120.0)
                .putExtra("CROP_RATIO_HEIGHT", 80.0)
                .putExtra("image_path", photo.getPath())
                .putExtra("cropped_output_path", new File(app.getCacheDir(), "after_crop_image.png").getPath())
                .putExtra("fixed_aspect_ratio", false);
        PhotoDrawingImageCropActivity activity = Robolectric.buildActivity(PhotoDrawingImageCropActivity.class, intent)
                .setup().get();
        StartApp.settle();
        // There is no earlier sketch yet, so null is passed and the wait only needs any sketch to
        // appear.
        activity.onClickMakeSketchTab();
        awaitNewSketch(activity, null);
        // The first sketch's reference is kept so that the second wait and the final check can
        // compare by identity.
        Bitmap firstSketch = activity.getSketchBitmap();
        assertNotNull(firstSketch);

        activity.showEditTab();
        // The new 100 x 60 bitmap differs in size from the first photo, so the second sketch must
        // be made from different input.
        activity.cropImageView.setImageBitmap(Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888));
        activity.onClickMakeSketchTab();
        awaitNewSketch(activity, firstSketch);

        assertNotNull(activity.getSketchBitmap());
        // assertNotSame compares references, so the test fails if the first sketch object is shown
        // again.
        assertNotSame(firstSketch, activity.getSketchBitmap());
    }

    /** The sketch is drawn by an AsyncTask, which StartApp.settle does not wait for; at most 20 s. */
    private static void awaitNewSketch(PhotoDrawingImageCropActivity activity, Bitmap old) throws InterruptedException {
        // The loop ends at whichever comes first: a sketch that is non-null and is not the same
        // object as old, or 100 settle rounds. With old null, only the null check matters. On
        // timeout it returns without error and leaves the failure to the caller's assertions.
        for (int i = 0; i < 100 && (activity.getSketchBitmap() == null || activity.getSketchBitmap() == old); i++) {
            StartApp.settle();
        }
    }
}
