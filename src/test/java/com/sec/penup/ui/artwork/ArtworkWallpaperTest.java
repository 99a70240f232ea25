package com.sec.penup.ui.artwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import com.sec.penup.R;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.StubSession;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

/** The artwork screen's "Set as" item: the artwork's picture, saved to the gallery, goes to the system's wallpaper screen. */
@RunWith(StartApp.WithStubServer.class)
public class ArtworkWallpaperTest {

    @After
    public void close() {
        new ArtworkDetailActivityTest().closeAndSignOut();
    }

    /** What the screen started for a result once the main looper has run the picture's download out; null if nothing. */
    private static ShadowActivity.IntentForResult awaitStarted(ArtworkDetailActivity activity) throws Exception {
        ShadowActivity.IntentForResult started = null;
        for (int i = 0; i < 40 && started == null; i++) {
            StartApp.settle();
            started = shadowOf(activity).getNextStartedActivityForResult();
        }
        return started;
    }

    @Test
    public void setAsOpensTheWallpaperScreenOnTheArtworksPicture() throws Exception {
        ArtworkDetailActivity activity = ArtworkDetailActivityTest.open("aw1");
        // What the gallery keeps of the image saved for the wallpaper screen (the first insert).
        ShadowContentResolver gallery = shadowOf(activity.getContentResolver());
        gallery.setNextDatabaseIdForInserts(0);
        Uri first = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1");
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        gallery.registerOutputStream(first, written);
        shadowOf(activity).clickMenuItem(R.id.set_as);

        ShadowActivity.IntentForResult started = awaitStarted(activity);
        assertNotNull("no wallpaper screen started", started);
        assertEquals("android.intent.action.SET_WALLPAPER", started.intent.getAction());
        assertEquals(3002, started.requestCode);
        assertEquals("image/*", started.intent.getType());
        assertEquals(first, started.intent.getData());
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, started.intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The saved image is the artwork's picture, as the server serves it.
        Bitmap picture;
        try (InputStream in = new URL(activity.getCurrentArtwork().getUrl()).openStream()) {
            picture = BitmapFactory.decodeStream(in);
        }
        Bitmap saved = BitmapFactory.decodeByteArray(written.toByteArray(), 0, written.size());
        assertNotNull("nothing saved", saved);
        assertEquals(picture.getWidth(), saved.getWidth());
        assertEquals(picture.getHeight(), saved.getHeight());
        int p = picture.getPixel(4, 4);
        int q = saved.getPixel(4, 4);
        assertEquals(Color.red(p), Color.red(q), 4);
        assertEquals(Color.green(p), Color.green(q), 4);
        assertEquals(Color.blue(p), Color.blue(q), 4);

        // The wallpaper screen returns: the saved copy leaves the gallery again.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertTrue(gallery.getDeletedUris().toString(), gallery.getDeletedUris().contains(first));
    }

    @Test
    public void setAsStartsNothingWhenThePictureCannotBeFetched() throws Exception {
        // An artwork whose picture lies where nothing answers.
        String id = StubSession.call("POST", "/artwork", "u1",
                "{\"fileUrl\":\"http://127.0.0.1:1/gone.png\",\"title\":\"Wallpaper fetch test\"}").get("artworkId").getAsString();
        try {
            ArtworkDetailActivity activity = ArtworkDetailActivityTest.open(id);
            String url = activity.getCurrentArtwork().getUrl();
            assertTrue(url, url.startsWith("http://127.0.0.1:1/gone.png"));
            shadowOf(activity).clickMenuItem(R.id.set_as);

            assertNull(awaitStarted(activity));
            // The progress dialog that the download put up is gone again.
            android.app.Dialog progress = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            assertFalse(progress != null && progress.isShowing());
        } finally {
            StubSession.deleteArtworks("u1", "Wallpaper fetch test");
        }
    }
}
