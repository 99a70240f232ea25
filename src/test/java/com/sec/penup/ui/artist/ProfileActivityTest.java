package com.sec.penup.ui.artist;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.sec.penup.R;
import com.sec.penup.start.StartApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** An artist's profile, opened as the hall of fame opens it (an "artist_id" extra), shows the server's name and introduction. */
@RunWith(StartApp.WithStubServer.class)
public class ProfileActivityTest {

    @Test
    public void showsTheArtist() throws Exception {
        StartApp.returningGuest();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ProfileActivity.class)
                .putExtra("artist_id", "u1");
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        String texts = "";
        for (int i = 0; i < 10 && !texts.contains("Mina Park"); i++) {
            StartApp.settle();
            texts = texts(activity.getWindow().getDecorView());
        }
        assertTrue(texts, texts.contains("Mina Park"));
        assertTrue(texts, texts.contains("Watercolour and ink."));
    }

    @Test
    public void postsTabCountsTheArtworksAboveTheirRows() throws Exception {
        ProfileActivity activity = open("u1");
        RecyclerView list = activity.artworkFragment.recyclerView;
        // The counter header (counter_header_profile) and the artwork rows (artwork_grid_item_normal).
        String texts = "";
        for (int i = 0; i < 10 && !texts.contains("Morning lake"); i++) {
            StartApp.settle();
            texts = texts(list);
        }
        assertTrue(texts, texts.contains("Morning lake"));
        assertTrue(texts, texts.contains("My cat Momo"));
        TextView counter = list.findViewById(R.id.counter);
        assertNotNull(texts, counter);
        assertTrue(counter.getText().toString(), counter.getText().toString().matches("\\d+ posts"));
    }

    private static ProfileActivity open(String artistId) throws Exception {
        StartApp.returningGuest();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ProfileActivity.class)
                .putExtra("artist_id", artistId);
        return Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
    }

    /** The texts that the screen shows (visible TextViews), one a line. */
    static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
