/*
 * Drives the colouring screen under Robolectric with native graphics and with the flood fill and
 * painting positioner shadowed. Each test opens a page, selects the fill tool, taps the canvas
 * with a down and up touch pair, and reads the current layer's pixels back to see which area took
 * the colour. One test builds its own two-area page image in the cache folder. The other reaches a
 * server page through SpenColoringActivityTest.openServerPage and reuses that class's colour
 * comparison. The after-hook clears pen preferences so colours picked here don't leak into later
 * tests.
 */
package com.sec.penup.ui.drawing.activity.basicpainting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import androidx.test.core.app.ApplicationProvider;
import com.samsung.android.sdk.pen.setting.colorpalette.SpenColorLayout;
import com.samsung.android.sdk.pen.stub.ShadowSpenPaintingPositioner;
import com.sec.penup.common.Enums;
import com.sec.penup.common.tools.PreferenceRegistry;
import com.sec.penup.start.StartApp;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import stubs.fill.ShadowDrawingFloodFill;

/**
 * The colouring screen's fill (paint bucket): with the fill tool chosen, a tap on the canvas fills
 * the page's area under it, up to the page's lines, with the pen's colour.
 */
@RunWith(StartApp.WithStubServer.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {ShadowDrawingFloodFill.class, ShadowSpenPaintingPositioner.class})
public class ColoringFillTest {

    // Runs after every test because the default preference store outlives it. Every key the
    // colouring pen panels may have written (starting with key_coloring_ or containing
    // recent_color) is removed, so the next test starts from the panels' defaults.
    @After
    public void forgetPenSettings() {
        SharedPreferences prefs = PreferenceRegistry.getDefaultPreferences().prefs;
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : prefs.getAll().keySet()) {
            if (key.startsWith("key_coloring_") || key.contains("recent_color")) {
                editor.remove(key);
            }
        }
        // commit writes synchronously, so the removals are stored before the next test's activity
        // reads the preferences.
        editor.commit();
    }

    /** A page of two areas, as the page design screen hands it over (at the canvas size): a black line down the middle. */
    private static SpenColoringActivity openTwoAreaPage() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        int size = Enums.CanvasSizePresets.COLORING.getWidth();
        // A new ARGB_8888 bitmap starts fully transparent, so only the line drawn below is opaque
        // and everything else is fillable.
        Bitmap art = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < size; y++) {
            // Four columns, x from size/2-2 to size/2+1, are blacked out over the full height.
            // With a size of 1000 these are columns 498 to 501, which leaves a left and a right
            // area with no gap between them.
            for (int x = size / 2 - 2; x < size / 2 + 2; x++) {
                art.setPixel(x, y, Color.BLACK);
            }
        }
        // The activity receives the page as a file Uri, so the image is written as a PNG (the
        // quality of 100 has no effect on lossless PNG).
        File page = new File(app.getCacheDir(), "two-areas.png");
        try (FileOutputStream os = new FileOutputStream(page)) {
            art.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        Intent intent = new Intent(app, SpenColoringActivity.class)
                .putExtra("resultBitmaps", Uri.fromFile(page))
                .putExtra("IS_TEMP_USER_DESIGN", true);
        SpenColoringActivity activity = Robolectric.buildActivity(SpenColoringActivity.class, intent).setup().get();
        // Sleeping between idles gives work on other threads time to finish and post back to the
        // main looper. Twenty rounds of 50 ms, about a second, pass before the canvas is used.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return activity;
    }

    // Sends a tap as a down event, then an up event 50 ms later at the same point. The main looper
    // is idled after each event so the canvas handles the down before the up arrives.
    private static void tap(View canvas, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        canvas.dispatchTouchEvent(down);
        shadowOf(Looper.getMainLooper()).idle();
        canvas.dispatchTouchEvent(up);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fillToolFillsTheTappedAreaUpToThePagesLine() throws Exception {
        SpenColoringActivity activity = openTwoAreaPage();
        SpenColorLayout bar = activity.penSettingView.getColorView();
        // The colour under test is whatever the bar's third chip holds, read from the same index
        // as the chip clicked next.
        int red = bar.getChipColors().get(2);
        ((ViewGroup) bar.getChildAt(1)).getChildAt(2).performClick(); // the pen takes a colour of the bar
        shadowOf(Looper.getMainLooper()).idle();

        activity.getBinding().coloringSubMenuBinding.fillBtn.performClick(); // the fill tool
        shadowOf(Looper.getMainLooper()).idle();
        // The tap below only exercises filling if fill is the selected tool, so a failed selection
        // is caught here rather than at the pixel checks.
        assertTrue(activity.isFillButtonSelected());

        // Positions come from the painting document, so a quarter of its width lands left of the
        // middle line whatever the document's size.
        int width = activity.getPaintingDoc().getWidth();
        int height = activity.getPaintingDoc().getHeight();
        tap(activity.spenSurfaceView, width / 4f, height / 2f); // in the left area

        // Captured at scale 1, so layer pixels line up with the document coordinates used for the
        // tap.
        Bitmap layer = activity.spenSurfaceView.captureLayer(1f, activity.getPaintingDoc().getCurrentLayerId());
        assertNotNull(layer);
        SpenColoringActivityTest.assertSameColour(red, layer.getPixel(width / 4, height / 2));
        // Point (10,10) is far from the tap but inside the same left area. Its colour shows the
        // fill spread over the whole area, not just around the tap.
        SpenColoringActivityTest.assertSameColour(red, layer.getPixel(10, 10));
        // A pixel value of 0 is fully transparent, so nothing crossed the black line.
        assertEquals("the right area stays empty", 0, layer.getPixel(width * 3 / 4, height / 2));
        // Near the bottom of the left area only a non-zero alpha is required, not the exact
        // colour.
        assertNotEquals(0, Color.alpha(layer.getPixel(width / 4, height - 10)));
    }

    @Test
    public void fillColoursTheTappedAreaOfAServerPageSmallerThanTheCanvas() throws Exception {
        SpenColoringActivity activity = SpenColoringActivityTest.openServerPage("cp1"); // the server's picture: 8 x 8, one colour
        activity.getBinding().coloringSubMenuBinding.fillBtn.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No colour is picked in this test, so the expected colour is whatever the pen holds once
        // fill is chosen.
        int colour = activity.spenSurfaceView.getPenSettingInfo().color;

        int width = activity.getPaintingDoc().getWidth();
        int height = activity.getPaintingDoc().getHeight();
        tap(activity.spenSurfaceView, width / 2f, height / 2f);

        Bitmap layer = activity.spenSurfaceView.captureLayer(1f, activity.getPaintingDoc().getCurrentLayerId());
        // Alpha is checked exactly here because assertSameColour compares only the RGB bytes, each
        // with a tolerance of one.
        assertEquals(0xFF, Color.alpha(layer.getPixel(width / 2, height / 2)));
        SpenColoringActivityTest.assertSameColour(colour, layer.getPixel(width / 2, height / 2));
    }
}
