package com.sec.penup.ui.artwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import androidx.test.core.app.ApplicationProvider;
import com.sec.penup.R;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.start.StartApp;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The artwork jobs: the full view of an artwork, and the download manager's broadcasts. */
@RunWith(StartApp.WithStubServer.class)
public class ArtworkJobsTest {

    private static JSONObject get(String path) throws Exception {
        try (InputStream in = new URL(System.getProperty(stubs.server.StubServer.BASE_PROPERTY) + path).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("result");
        }
    }

    @Test
    public void fullViewShowsTheArtwork() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ArtworkItem artwork = new ArtworkItem(get("/artwork/aw1"));
        // As the artwork detail's picture starts it.
        Bundle bundle = new Bundle();
        bundle.putParcelable("artworkItemInfoFull", artwork);
        Intent intent = new Intent(app, ArtworkFullActivity.class).putExtra("artwork", bundle)
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ArtworkFullActivity activity = Robolectric.buildActivity(ArtworkFullActivity.class, intent).setup().get();
        ImageView picture = activity.findViewById(R.id.artwork);
        for (int i = 0; i < 40 && picture.getDrawable() == null; i++) {
            StartApp.settle();
        }

        assertNotNull(picture.getDrawable());
    }

    @Test
    public void downloadNotificationClickOpensTheDownloads() {
        Application app = ApplicationProvider.getApplicationContext();
        // As the download manager broadcasts a click on its notification.
        new DownloadManagerReceiver().onReceive(app, new Intent(DownloadManager.ACTION_NOTIFICATION_CLICKED));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, started.getAction());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
