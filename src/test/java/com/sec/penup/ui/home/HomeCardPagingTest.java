package com.sec.penup.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonElement;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.StubSession;
import com.sec.penup.ui.artwork.ArtworkGridAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** A home card's full list pages: the popular artworks card's "view all" shows the server's first page, and scrolling past its end the next. */
@RunWith(StartApp.WithStubServer.class)
public class HomeCardPagingTest {

    /** The title of what this test posts (as Sam Okafor, u4, whom no one follows). */
    private static final String TITLE = "Home paging test";

    @After
    public void cleanUp() throws Exception {
        StartApp.settle();
        StubSession.deleteArtworks("u4", TITLE);
        StartApp.forgetGuest();
    }

    private static List<String> ids(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        for (Object item : ((ArtworkGridAdapter) list.getAdapter()).items) {
            if (item instanceof ArtworkItem) {
                ids.add(((ArtworkItem) item).getId());
            }
        }
        return ids;
    }

    @Test
    public void popularArtworksListLoadsTheNextPageOnScroll() throws Exception {
        for (int i = 0; i < 35; i++) {
            StubSession.call("POST", "/artwork", "u4", "{\"fileUrl\":\"/file/home" + i + "\",\"title\":\"" + TITLE + "\"}");
        }
        // The server's popular artworks, all of them, in its order (each wrapped as {"artwork": ...}).
        List<String> all = new ArrayList<>();
        for (JsonElement e : StubSession.call("GET", "/popular/artwork?limit=100", null, null).getAsJsonArray("artworkList")) {
            all.add(e.getAsJsonObject().getAsJsonObject("artwork").get("artworkId").getAsString());
        }

        StartApp.freeStorage();
        StartApp.returningGuest();
        // What the home tab's popular artworks card title puts (MainTabsTest.homeCardTitleOpensTheCardsFullList).
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), HomeCardListAllActivity.class)
                .putExtra("home_card_title", "Popular artworks")
                .putExtra("home_card_type", "DPAW")
                .putExtra("home_element_type", "AW")
                .putExtra("home_card_link_url", "/popular/artwork");
        HomeCardListAllActivity activity = Robolectric.buildActivity(HomeCardListAllActivity.class, intent).setup().get();
        StartApp.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        StartApp.settle();

        HomeArtworkAllListFragment listFragment = ((HomeArtworkAllContainerFragment) activity.getSupportFragmentManager()
                .findFragmentById(com.sec.penup.R.id.fragment)).getListFragment();
        RecyclerView list = listFragment.recyclerView;
        List<String> firstPage = ids(list);
        assertTrue(firstPage.toString(), firstPage.size() > 0 && firstPage.size() < all.size());
        assertEquals(all.subList(0, firstPage.size()), firstPage);

        // The user scrolls far down, past the last row, until the list holds all: each page is added after the others.
        for (int i = 0; i < 6 && ids(list).size() < all.size(); i++) {
            list.scrollBy(0, 100000);
            StartApp.settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            StartApp.settle();
        }
        List<String> shown = ids(list);
        assertEquals(all, shown);
        assertEquals(all.size(), new HashSet<>(shown).size());
    }
}
