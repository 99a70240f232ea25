package com.sec.penup.ui.timelapseoptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import com.sec.penup.R;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.drawing.activity.pelsatia.ComposeTexts;
import java.io.File;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The post screen's timelapse options: the recorded video's length and soundtrack choices. */
@RunWith(StartApp.WithStubServer.class)
public class TimelapseOptionsActivityTest {

    @Test
    public void showsTheTitleAndNoSoundtrack() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        File video = new File(app.getCacheDir(), "timelapse.mp4");
        video.createNewFile();
        // As the post screen's timelapse item starts it (PostClickListener, kind 7).
        Intent intent = new Intent(app, TimelapseOptionsActivity.class).putExtra("VIDEO_PATH", video.getPath());
        TimelapseOptionsActivity activity = Robolectric.buildActivity(TimelapseOptionsActivity.class, intent).setup().get();
        StartApp.settle();

        assertEquals(app.getString(R.string.timelapse_settings), activity.getSupportActionBar().getTitle().toString());
        List<String> texts = ComposeTexts.of(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.no_soundtrack)));
    }
}
