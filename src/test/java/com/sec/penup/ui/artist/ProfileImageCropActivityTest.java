/*
 * Checks the profile image crop screen on real pixels. A 400×300 solid blue JPEG is written to the
 * cache dir, and the screen is started with a 320:130 ratio plus the input and output paths. The
 * test then selects the save item of the bottom bar, decodes the output file, and checks its ratio
 * and colour. NATIVE graphics mode makes Robolectric encode and decode real bitmap data, which the
 * pixel checks need.
 */
package com.sec.penup.ui.artist;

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
import androidx.test.core.app.ApplicationProvider;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sec.penup.R;
import com.sec.penup.start.StartApp;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/** The profile image crop screen crops the picked picture to the cover's 320:130 and returns it. */
@RunWith(StartApp.WithStubServer.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileImageCropActivityTest {

    @Test
    public void coverImageIsCroppedToItsRatioAndReturned() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        File picked = new File(app.getCacheDir(), "before_crop_image.png");
        // At 4:3 the photo is taller than 320:130, so the crop has to drop height. At the full 400
        // width, a 320:130 box is about 162 pixels high.
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        // The whole picture is one colour, so the centre pixel is blue wherever the crop box
        // lands.
        photo.eraseColor(Color.BLUE);
        try (FileOutputStream os = new FileOutputStream(picked)) {
            // Quality 100 keeps the JPEG colour error small, so the centre pixel stays well inside
            // the blue>200, red<50 check.
            photo.compress(Bitmap.CompressFormat.JPEG, 100, os);
        }
        File output = new File(app.getCacheDir(), "cover_image_temp.png");
        // As the profile editor starts it for a cover picture.
        Intent intent = new Intent(app, ProfileImageCropActivity.class)
                .putExtra("CROP_RATIO_WIDTH", 320.0)
                .putExtra("CROP_RATIO_HEIGHT", 130.0)
                .putExtra("image_path", picked.getPath())
                .putExtra("cropped_output_path", output.getPath());
        ProfileImageCropActivity activity = Robolectric.buildActivity(ProfileImageCropActivity.class, intent)
                .setup().get();
        StartApp.settle();
        // If the screen is still running after setup, the picked file was accepted.
        assertFalse(activity.isFinishing());
        // The uncropped bitmap keeps the full 400-pixel width, so the picture was loaded at its
        // own size.
        assertEquals(400, activity.cropImageView.getUnCroppedBitmap().getWidth());

        ((BottomNavigationView) activity.findViewById(R.id.bottom_bar)).setSelectedItemId(R.id.save);

        // Selecting save finishes the screen at once, with no settle in between.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap cropped = BitmapFactory.decodeFile(output.getPath());
        assertNotNull(cropped);
        // 320/130 is about 2.4615. The 0.05 tolerance allows for rounding to whole pixels; for
        // example, 400×162 gives about 2.469.
        assertEquals(320.0 / 130.0, (double) cropped.getWidth() / cropped.getHeight(), 0.05);
        int pixel = cropped.getPixel(cropped.getWidth() / 2, cropped.getHeight() / 2);
        // Pure blue encodes close to red 0 and blue 255, and the thresholds leave room for JPEG
        // drift.
        assertTrue(Color.blue(pixel) > 200 && Color.red(pixel) < 50);
    }
}
