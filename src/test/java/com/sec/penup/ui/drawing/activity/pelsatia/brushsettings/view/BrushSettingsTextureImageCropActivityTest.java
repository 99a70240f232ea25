/*
 * Writes a 200 x 160 solid green JPEG into the cache directory and starts the texture crop
 * activity with its path and an output path. One test sets the opacity bar to 50, taps done, and
 * checks the result. The result code must be OK, the opacity extra 50, and the crop rectangle's
 * rounded width must match the saved image, whose centre pixel is green at half alpha. The other
 * test, at phone size, checks that the toolbar, the opacity title and the four rotate and flip
 * buttons are shown. Native graphics mode makes the bitmaps really encode, draw and decode.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view;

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
import android.graphics.RectF;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.sec.penup.R;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.ScreenLayout;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

/** The brush texture crop screen returns the crop with the chosen opacity, its path and its rectangle. */
@RunWith(StartApp.WithStubServer.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrushSettingsTextureImageCropActivityTest {

    /** The crop screen as the brush settings' texture picker starts it, on a 200 x 160 green JPEG. */
    private static BrushSettingsTextureImageCropActivity start() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // The picked image as the brush settings hand it over: saved as a JPEG (BrushTextureLayout.cropImage).
        File source = new File(app.getCacheDir(), "before_crop_image.jpg");
        Bitmap texture = Bitmap.createBitmap(200, 160, Bitmap.Config.ARGB_8888);
        texture.eraseColor(Color.GREEN);
        try (FileOutputStream os = new FileOutputStream(source)) {
            // Quality 100 keeps the JPEG as close to pure green as it can be, since the centre
            // pixel is later expected to have full green.
            texture.compress(Bitmap.CompressFormat.JPEG, 100, os);
        }
        File output = new File(app.getCacheDir(), "brush_texture_crop_temp.png");
        // As the brush settings' texture picker starts it.
        Intent intent = new Intent(app, BrushSettingsTextureImageCropActivity.class)
                .putExtra("image_path", source.getPath())
                .putExtra("cropped_output_path", output.getPath());
        BrushSettingsTextureImageCropActivity activity =
                Robolectric.buildActivity(BrushSettingsTextureImageCropActivity.class, intent).setup().get();
        StartApp.settle();
        return activity;
    }

    @Test
    public void textureIsCroppedWithTheChosenOpacity() throws Exception {
        BrushSettingsTextureImageCropActivity activity = start();
        assertFalse(activity.isFinishing());
        // A width of 200 shows the source file was decoded whole before any crop.
        assertEquals(200, activity.cropImageView.getUnCroppedBitmap().getWidth());

        // This bar's progress is what the result reports as the opacity extra, as the check below
        // shows.
        activity.mBinding.rotationArcSeekBar.setProgress(50);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.done));

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(50, result.getIntExtra("extra_photo_opacity", 0));
        RectF rect = result.getParcelableExtra("crop_overlay_rect_f");
        assertNotNull(rect);
        Bitmap cropped = BitmapFactory.decodeFile(result.getStringExtra("cropped_output_path"));
        // The saved crop must be as wide as the returned rectangle, rounded to whole pixels.
        assertEquals(Math.round(rect.width()), cropped.getWidth());
        int pixel = cropped.getPixel(cropped.getWidth() / 2, cropped.getHeight() / 2);
        // Integer division: 50 * 255 = 12750 and 12750 / 100 = 127, so the alpha must be exactly
        // 127, not 127.5 rounded up.
        assertEquals(50 * 255 / 100, Color.alpha(pixel)); // 50% of full alpha
        assertEquals(255, Color.green(pixel));
    }

    /** At a phone's size the bar (back and done), the opacity's name and the rotate and flip buttons show. */
    @Test
    @Config(qualifiers = ScreenLayout.PHONE)
    public void phoneShowsTheBarTheOpacityNameAndTheRotateAndFlipButtons() throws Exception {
        BrushSettingsTextureImageCropActivity activity = start();

        ScreenLayout.assertShown("toolbar", activity.findViewById(R.id.toolbar));
        assertEquals(activity.getString(R.string.opacity), ((TextView) activity.findViewById(R.id.opacity_title)).getText().toString());
        // Each button's resource entry name becomes its failure message.
        for (int id : new int[] {R.id.counterclockwise_rotate_image, R.id.clockwise_rotate_image, R.id.reverse_left_right_image, R.id.reverse_up_down_image}) {
            ScreenLayout.assertShown(activity.getResources().getResourceEntryName(id), activity.findViewById(id));
        }
    }
}
