/*
 * Tests that the profile image crop screen refuses an image it can't crop. Each test builds the
 * screen from a square crop intent and lets the app settle. The first points the screen at a file
 * that doesn't exist and expects it to finish with a cancelled result. The second writes a 100 by
 * 20 PNG and expects it to finish with the too-small toast.
 */
package com.sec.penup.ui.imagecrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import androidx.test.core.app.ApplicationProvider;
import com.sec.penup.R;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.artist.ProfileImageCropActivity;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The crop screens' base (here under the profile image crop screen) refuses what it can't crop. */
@RunWith(StartApp.WithStubServer.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCropActivityTest {

    /**
     * Both ratio extras are 320, a square crop, and the cropped output path lies in the app's
     * cache directory.
     */
    private static Intent cropIntent(Application app, String imagePath) {
        return new Intent(app, ProfileImageCropActivity.class)
                .putExtra("CROP_RATIO_WIDTH", 320.0)
                .putExtra("CROP_RATIO_HEIGHT", 320.0)
                .putExtra("image_path", imagePath)
                .putExtra("cropped_output_path", new File(app.getCacheDir(), "avatar_temp.png").getPath());
    }

    @Test
    public void unreadableImageEndsTheScreenCancelled() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // Nothing creates missing.png, so the image path names no file at all.
        Activity activity = Robolectric.buildActivity(ProfileImageCropActivity.class,
                cropIntent(app, new File(app.getCacheDir(), "missing.png").getPath())).setup().get();
        StartApp.settle();

        assertTrue(activity.isFinishing());
        // Robolectric's shadow reports the result code that the activity set before finishing.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void imageUnder32PixelsIsRefusedWithAToast() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        File tiny = new File(app.getCacheDir(), "before_crop_image.png");
        try (FileOutputStream os = new FileOutputStream(tiny)) {
            // Only the height, 20, is under 32, so the width alone doesn't trigger the refusal;
            // PNG is lossless, so the quality of 100 has no effect.
            Bitmap.createBitmap(100, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        Activity activity = Robolectric.buildActivity(ProfileImageCropActivity.class, cropIntent(app, tiny.getPath()))
                .setup().get();
        StartApp.settle();

        assertTrue(activity.isFinishing());
        // The toast text is compared with the resource string rather than a literal, so the check
        // holds under any locale.
        assertEquals(app.getString(R.string.draw_image_crop_too_small), ShadowToast.getTextOfLatestToast());
    }
}
