/*
 * Checks BrushEnums against the app's resources under a plain Application. A numbered brush's
 * translated name ends in its number, while an unnumbered brush keeps its plain name. A preset's
 * JSON and grain raw resources must both open, and the grain must decode as an image.
 */
package com.sec.penup.model.brush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** The brush list shows these names and copies these raw files: the numeric ids must find them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // resources alone: no app start needed
public class BrushEnumsTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void numberedBrushNameTakesItsNumber() {
        // The _2 constant gives the name followed by 2; WATERCOLOR_ROUND has no number and gets
        // none.
        assertEquals("Water blending brush 2", BrushEnums.WATERCOLOR_WET_BRUSH_2.getTranslatedBrushName(context));
        assertEquals("Round brush", BrushEnums.WATERCOLOR_ROUND.getTranslatedBrushName(context));
    }

    @Test
    public void presetBrushFilesOpen() throws Exception {
        BrushEnums brush = BrushEnums.PENCIL_HB;
        // openRawResource throws for an id that names no resource, so a wrong getJsonId() fails
        // here.
        try (InputStream json = context.getResources().openRawResource(brush.getJsonId())) {
            String text = new String(json.readAllBytes(), StandardCharsets.UTF_8);
            // The text itself is the failure message, so a mismatch shows what the file holds.
            assertTrue(text, text.contains("\"Pencil_HBPencil\""));
        }
        try (InputStream grain = context.getResources().openRawResource(brush.getGrainId())) {
            Bitmap bitmap = BitmapFactory.decodeStream(grain);
            // A width of 1 shows that the grain stream decoded as an image.
            assertEquals(1, bitmap.getWidth());
        }
    }
}
