package com.sec.penup.ui.artist;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.artwork.ArtworkDetailActivityTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** An artist's profile, opened as the hall of fame opens it (an "artist_id" extra), against the stub server. */
@RunWith(StartApp.WithStubServer.class)
public class ProfileActivityTest {

    @org.junit.Ignore("waits on DataBinderMapperImpl case 28 building app.databinding.ProfileActivityBinding (requests.txt, sart s10)")
    @Test
    public void showsTheArtist() throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ProfileActivity.class)
                .putExtra("artist_id", "u1");
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        String texts = ArtworkDetailActivityTest.waitFor(activity.getWindow().getDecorView(), "Mina Park");
        assertTrue(texts, texts.contains("Mina Park"));
    }
}
