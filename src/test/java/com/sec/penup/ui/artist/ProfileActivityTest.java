package com.sec.penup.ui.artist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.google.gson.JsonObject;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.StubSession;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** An artist's profile, opened as the hall of fame opens it (an "artist_id" extra), shows the server's name and introduction. */
@RunWith(StartApp.WithStubServer.class)
public class ProfileActivityTest {

    /** The guest id that returningGuest() stores outlives the test: a later fresh install would meet it. */
    @After
    public void forgetGuest() {
        StartApp.forgetGuest();
    }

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

    /**
     * Another artist's profile: its tabs (no drafts) with a page for each title, Favorites last, and the header
     * (profile_info) with the server's artist and counts.
     */
    @Test
    public void anotherArtistsProfileShowsItsTabsAndTheServersArtistInTheHeader() throws Exception {
        ProfileActivity activity = open("u1");
        for (int i = 0; i < 10 && activity.artistItem == null; i++) {
            StartApp.settle();
        }
        StartApp.settle();

        assertFalse(activity.isOwnProfile);
        assertEquals(Arrays.asList("Artworks", "Collections", "Fanbook", "Favorites"), tabTitles(activity));
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("f2") instanceof ArtistCommentListFragment);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("f3") instanceof FavoriteRecyclerFragment);
        activity.tabLayout.getTabAt(3).select();
        StartApp.settle();
        assertEquals(activity.favoriteTabIndex, activity.currentTab);

        JsonObject counts = StubSession.call("GET", "/artist/u1/count", null, null);
        assertEquals("Mina Park", activity.binding.contentInclude.artistName.getText().toString());
        assertEquals(String.valueOf(counts.get("followerCount").getAsInt()),
                activity.binding.contentInclude.followerCount.getText().toString());
        assertEquals(String.valueOf(counts.get("followingCount").getAsInt()),
                activity.binding.contentInclude.followingCount.getText().toString());
    }

    /** One's own profile: the drafts tab sits between Collections and Fanbook, as the tab indices have it. */
    @Test
    public void ownProfileShowsTheDraftsTabBeforeTheFanbook() throws Exception {
        StartApp.freeStorage();
        StubSession.signInAs("u1");
        try {
            ProfileActivity activity = open("u1");
            StartApp.settle();

            assertTrue(activity.isOwnProfile);
            assertEquals(Arrays.asList("Artworks", "Collections", "Drafts", "Fanbook", "Favorites"), tabTitles(activity));
            assertEquals(3, activity.fanbookTabIndex);
            assertTrue(activity.getSupportFragmentManager().findFragmentByTag("f2") instanceof ProfileDraftRecyclerFragment);
            assertTrue(activity.getSupportFragmentManager().findFragmentByTag("f3") instanceof ArtistCommentListFragment);
            assertTrue(activity.getSupportFragmentManager().findFragmentByTag("f4") instanceof FavoriteRecyclerFragment);
        } finally {
            StubSession.signOut();
        }
    }

    /** The favourites tab: the artworks that the artist liked (u2 liked u1's Morning lake), in its rows. */
    @Test
    public void favoritesTabListsTheArtworksTheArtistLiked() throws Exception {
        ProfileActivity activity = open("u2");
        for (int i = 0; i < 10 && activity.artistItem == null; i++) {
            StartApp.settle();
        }
        activity.tabLayout.getTabAt(activity.favoriteTabIndex).select();
        StartApp.settle();

        FavoriteRecyclerFragment favorites = (FavoriteRecyclerFragment) activity.getSupportFragmentManager().findFragmentByTag("f3");
        List<String> titles = new ArrayList<>();
        for (Object item : favorites.getFavoriteAdapter().items) {
            if (item instanceof com.sec.penup.model.ArtworkItem) {
                titles.add(((com.sec.penup.model.ArtworkItem) item).getTitle());
            }
        }
        assertTrue(titles.toString(), titles.contains("Morning lake"));
        assertTrue(titles.toString(), !titles.contains("Red tulips"));
        String texts = texts(favorites.recyclerView);
        assertTrue(texts, texts.contains("Morning lake"));
    }

    private static List<String> tabTitles(ProfileActivity activity) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < activity.tabLayout.getTabCount(); i++) {
            titles.add(String.valueOf(activity.tabLayout.getTabAt(i).getText()));
        }
        return titles;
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
