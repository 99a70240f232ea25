package com.sec.penup.ui.halloffame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.sec.penup.start.StartApp;
import com.sec.penup.ui.ScreenLayout;
import com.sec.penup.ui.ScreenTexts;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** The hall of fame, opened from the home screen's hall of fame card with the entry's id: the artist it honours. */
@RunWith(StartApp.WithStubServer.class)
public class HallOfFameActivityTest {

    /** The guest id that returningGuest() stores outlives the test: a later fresh install would meet it. */
    @After
    public void forgetGuest() {
        StartApp.forgetGuest();
    }

    @Test
    public void hallOfFameNamesItsArtist() throws Exception {
        StartApp.freeStorage();
        StartApp.returningGuest();
        Application app = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent(app, HallOfFameActivity.class).putExtra("HOF_ID", "hof1");
        HallOfFameActivity activity = Robolectric.buildActivity(HallOfFameActivity.class, intent).setup().get();
        StartApp.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        List<String> texts = ScreenTexts.of(activity);
        assertTrue(texts.toString(), activity.getHallOfFameItem() != null);
        // The header's title names the honoured artist (on a narrow screen it shows once the banner image loads).
        assertEquals("Mina Park", ((TextView) activity.findViewById(com.sec.penup.R.id.title)).getText().toString());
    }

    /**
     * At a phone's size the header shows the honoured artist's banner and avatar with the toolbar on the screen (the layout task
     * moves it to the banner's bottom edge), and the honoured artworks lie below the app bar.
     */
    @Test
    @Config(qualifiers = ScreenLayout.PHONE)
    public void headerShowsTheBannerAndAvatarAboveTheArtworks() throws Exception {
        StartApp.returningGuest();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), HallOfFameActivity.class).putExtra("HOF_ID", "hof1");
        HallOfFameActivity activity = Robolectric.buildActivity(HallOfFameActivity.class, intent).setup().get();
        StartApp.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        ScreenLayout.assertShown("banner", activity.binding.bannerArea.bannerImage);
        ScreenLayout.assertShown("avatar", activity.binding.bannerArea.avatar);
        assertTrue("toolbar " + ScreenLayout.bounds(activity.binding.toolbar), ScreenLayout.bounds(activity.binding.toolbar).top >= 0);
        ScreenLayout.assertBelow("artworks", activity.binding.appbarLayout, activity.binding.fragment);
    }

    /**
     * The entry of an artist whom the viewer blocked: the server answers it with SCOM_7050 and the entry, and the
     * screen shows its blocked area in place of the list, with the artist's name from that entry in the header.
     */
    @Test
    public void blockedArtistsEntryShowsTheBlockedArea() throws Exception {
        StartApp.freeStorage();
        com.sec.penup.ui.StubSession.signInAs("u4");
        com.sec.penup.ui.StubSession.call("POST", "/artist/u1/flag", "u4", null);
        try {
            Application app = ApplicationProvider.getApplicationContext();
            Intent intent = new Intent(app, HallOfFameActivity.class).putExtra("HOF_ID", "hof1");
            HallOfFameActivity activity = Robolectric.buildActivity(HallOfFameActivity.class, intent).setup().get();
            StartApp.settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

            assertEquals(android.view.View.VISIBLE, activity.binding.blockedArea.getVisibility());
            assertEquals(android.view.View.GONE, activity.binding.fragment.getVisibility());
            assertTrue(String.valueOf(activity.getHallOfFameItem()), activity.getHallOfFameItem() != null);
            assertEquals("Mina Park", activity.getHallOfFameItem().getArtist().getName());
        } finally {
            com.sec.penup.ui.StubSession.call("DELETE", "/artist/u1/flag", "u4", null);
            com.sec.penup.ui.StubSession.signOut();
        }
    }

    /** The entry's list: the honoured artist's artworks (the seed's aw1 and aw4 by u1), as the server lists them, in rows. */
    @Test
    public void hallOfFameListsTheArtistsArtworksFromTheServer() throws Exception {
        StartApp.freeStorage();
        StartApp.returningGuest();
        Application app = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent(app, HallOfFameActivity.class).putExtra("HOF_ID", "hof1");
        HallOfFameActivity activity = Robolectric.buildActivity(HallOfFameActivity.class, intent).setup().get();
        for (int i = 0; i < 3; i++) {
            StartApp.settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }

        HallOfFameFragment list = activity.getArtworkFragment();
        assertTrue(String.valueOf(list), list != null && list.items != null);
        List<String> titles = new ArrayList<>();
        for (Object item : list.items) {
            com.sec.penup.model.ArtworkItem artwork = (com.sec.penup.model.ArtworkItem) item;
            assertEquals(artwork.getTitle(), "u1", artwork.getArtist().getId());
            titles.add(artwork.getTitle());
        }
        assertTrue(titles.toString(), titles.contains("Morning lake") && titles.contains("My cat Momo"));
        // The rows are laid out in the list.
        assertEquals(titles.size(), list.recyclerView.getChildCount());
    }

    /** A tap on one of the entry's artwork tiles opens that artwork's detail (a second tap within 250 ms would like it). */
    @Test
    public void hallOfFameArtworkTapOpensTheArtworkDetail() throws Exception {
        StartApp.freeStorage();
        StartApp.returningGuest();
        Application app = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent(app, HallOfFameActivity.class).putExtra("HOF_ID", "hof1");
        HallOfFameActivity activity = Robolectric.buildActivity(HallOfFameActivity.class, intent).setup().get();
        for (int i = 0; i < 3; i++) {
            StartApp.settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        androidx.recyclerview.widget.RecyclerView rows = activity.getArtworkFragment().recyclerView;
        android.view.View tile = null;
        for (int i = 0; i < rows.getChildCount() && tile == null; i++) {
            if (rows.getChildAt(i).getTag(com.sec.penup.R.id.key_artwork) instanceof com.sec.penup.model.ArtworkItem) {
                tile = rows.getChildAt(i);
            }
        }
        assertTrue(ScreenTexts.of(rows).toString(), tile != null);
        com.sec.penup.model.ArtworkItem artwork = (com.sec.penup.model.ArtworkItem) tile.getTag(com.sec.penup.R.id.key_artwork);
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // what the start opened before
        }

        tile.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertTrue(String.valueOf(opened), opened != null);
        assertEquals(com.sec.penup.ui.artwork.ArtworkDetailActivity.class.getName(), opened.getComponent().getClassName());
        com.sec.penup.model.ArtworkItem shown = opened.getBundleExtra("artwork").getParcelable("artworkItemInfo");
        assertEquals(artwork.getId(), shown.getId());
    }
}
