/*
 * Two Robolectric tests start the drawing guide and the timelapse preview directly, each with the
 * intent its caller would send, let them settle, then check what they show. The guide test reads
 * the Compose texts under the window's decor view. The timelapse test checks the action bar title,
 * the preview view model's UI state, and, at phone size, the layout. The tests share no state.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import com.sec.penup.R;
import com.sec.penup.common.timelapse.TimelapseFileInfo;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.ScreenLayout;
import com.sec.penup.ui.drawing.activity.pelsatia.ComposeTexts;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** The pro drawing screen's side screens: the drawing guide and the timelapse preview. */
@RunWith(StartApp.WithStubServer.class)
public class ProDrawingSideScreensTest {

    @Test
    public void drawingGuideShowsItsControls() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // As the assisted drawing panel's guide button starts it.
        DrawingGuideActivity activity = Robolectric.buildActivity(DrawingGuideActivity.class,
                new Intent(app, DrawingGuideActivity.class)).setup().get();
        StartApp.settle();

        List<String> texts = ComposeTexts.of(activity.getWindow().getDecorView());
        // The label comes from the app's resources, so the check holds in whatever locale the test
        // runs under.
        assertTrue(texts.contains(app.getString(R.string.drawing_guide_color)));
    }

    @Test
    @Config(qualifiers = ScreenLayout.PHONE)
    public void timelapsePreviewWithoutVideoKeepsTheRecordingSwitch() throws Exception {
        // A canvas ratio of 0.5625 is 9 wide to 16 tall. The file info carries only nulls, so the
        // preview has no video to point at.
        Application app = ApplicationProvider.getApplicationContext();
        // As the timelapse presenter starts it while recording, before any video is made.
        Intent intent = new Intent(app, TimelapsePreviewActivity.class)
                .putExtra("IS_TIMELAPSE_ON", true)
                .putExtra("CANVAS_RATIO", 0.5625f)
                .putExtra("FILE_INFO", new TimelapseFileInfo(null, null, null));
        TimelapsePreviewActivity activity = Robolectric.buildActivity(TimelapsePreviewActivity.class, intent)
                .setup().get();
        StartApp.settle();

        assertEquals(app.getString(R.string.timelapse), activity.getSupportActionBar().getTitle().toString());
        // This is true only because the intent passed IS_TIMELAPSE_ON as true.
        assertTrue(activity.getPreviewViewModel().getUiState().getValue().isTimelapseEnabled());
        // This is false because every path in the FILE_INFO extra was null.
        assertFalse(activity.getPreviewViewModel().getUiState().getValue().getHasPreviewVideo());
        // The compose view holding the switch's card must lie below the app bar, checked only
        // under the phone-layout qualifier.
        ScreenLayout.assertBelow("the switch's card", activity.findViewById(R.id.appbar_layout), activity.findViewById(R.id.compose_view));
    }
}
