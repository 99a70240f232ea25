/*
 * Robolectric tests that open HomeCardListAllActivity directly with the four extras a home card
 * hands to its full list, then check what the fragment in R.id.fragment shows. Each test runs the
 * same steps in order: free storage, set up a returning guest, build the activity through setup(),
 * then call StartApp.settle() and idle the main looper for 500 ms so pending and delayed work
 * runs. After that it reads the screen texts and the adapter of the first RecyclerView found under
 * the fragment's view. Expected items are either fixed lists or fetched with StubSession in the
 * test itself, so those checks follow whatever the stub server currently holds.
 */
package com.sec.penup.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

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

/** A home card's "view all", opened with the card's title, type, element type and link: the popular artists card lists the artists. */
@RunWith(StartApp.WithStubServer.class)
public class HomeCardListAllActivityTest {

    @Test
    @Config(qualifiers = ScreenLayout.PHONE)
    public void popularArtistsCardListsTheArtists() throws Exception {
        // Storage and guest state are set before the activity is built, because setup() runs
        // onCreate and everything the activity starts from it.
        StartApp.freeStorage();
        StartApp.returningGuest();
        Application app = ApplicationProvider.getApplicationContext();
        // The extra keys have to match the strings the activity reads, and the card and element
        // type codes are passed exactly as they stand.
        Intent intent = new Intent(app, HomeCardListAllActivity.class)
                .putExtra("home_card_title", "Popular artists")
                .putExtra("home_card_type", "DPAT")
                .putExtra("home_element_type", "AT")
                .putExtra("home_card_link_url", "/popular/artist");
        // setup() moves the activity through create, start, resume and visible, so the fragment
        // and its view exist by the time get() returns.
        HomeCardListAllActivity activity = Robolectric.buildActivity(HomeCardListAllActivity.class, intent).setup().get();
        // settle() runs before the looper is idled, and idleFor then advances the main looper's
        // clock by 500 ms, so tasks posted with a delay of up to that long also run.
        StartApp.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        // The collected texts double as the assertion message, so a failure prints everything that
        // was on screen.
        List<String> texts = ScreenTexts.of(activity);
        assertTrue(texts.toString(), texts.contains("Popular artists"));
        // The card's list holds the server's popular artists.
        RecyclerView list = find(activity.getSupportFragmentManager().findFragmentById(com.sec.penup.R.id.fragment).getView());
        // More than one item means the list really holds several server artists, not just a single
        // placeholder row.
        assertTrue(texts.toString(), list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        // At a phone's size an artist's card shows the artwork, below it the avatar and name, then the follow button.
        View card = list.getChildAt(0);
        ScreenLayout.assertShown("avatar", card.findViewWithTag("binding_6"));
        ScreenLayout.assertBelow("name", card.findViewWithTag("binding_3"), card.findViewWithTag("binding_7"));
        ScreenLayout.assertBelow("follow button", card.findViewWithTag("binding_7"), card.findViewWithTag("follow_button"));
    }

    @Test
    public void newColoringPagesCardListsThePages() throws Exception {
        StartApp.freeStorage();
        StartApp.returningGuest();
        Application app = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent(app, HomeCardListAllActivity.class)
                .putExtra("home_card_title", "New coloring pages")
                .putExtra("home_card_type", "LTCLR")
                .putExtra("home_element_type", "CLR")
                .putExtra("home_card_link_url", "/coloring/page");
        HomeCardListAllActivity activity = Robolectric.buildActivity(HomeCardListAllActivity.class, intent).setup().get();
        StartApp.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        List<String> texts = ScreenTexts.of(activity);
        assertTrue(texts.toString(), texts.contains("New coloring pages"));
        // The card's page list (in home_all_list_fragment's result_view) holds the server's pages.
        RecyclerView list = find(activity.getSupportFragmentManager().findFragmentById(com.sec.penup.R.id.fragment).getView());
        List<String> pages = new ArrayList<>();
        // The cast pins the adapter type: a different adapter fails with a ClassCastException
        // rather than an assertion message.
        for (com.sec.penup.model.ColoringPageItem page : ((com.sec.penup.ui.coloring.ColoringPageAdapter2) list.getAdapter()).getColoringPageItems()) {
            pages.add(page.getDescription());
        }
        // List equality compares element by element, so the three descriptions must come in
        // exactly this order, and no extra pages may appear.
        assertEquals(java.util.Arrays.asList("Sunflower", "Butterfly", "Rose"), pages);
    }

    @Test
    public void liveDrawingCardListsThePages() throws Exception {
        StartApp.freeStorage();
        StartApp.returningGuest();
        Application app = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent(app, HomeCardListAllActivity.class)
                .putExtra("home_card_title", "Live drawing")
                .putExtra("home_card_type", "LTLVD")
                .putExtra("home_element_type", "LVD")
                .putExtra("home_card_link_url", "/beltevan/page");
        HomeCardListAllActivity activity = Robolectric.buildActivity(HomeCardListAllActivity.class, intent).setup().get();
        StartApp.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        List<String> texts = ScreenTexts.of(activity);
        assertTrue(texts.toString(), texts.contains("Live drawing"));
        // The card's page list (in home_all_list_fragment's result_view) holds the server's live drawing pages.
        RecyclerView list = find(activity.getSupportFragmentManager().findFragmentById(com.sec.penup.R.id.fragment).getView());
        List<String> pages = new ArrayList<>();
        // The adapter's items field is read directly, and each entry is cast to BelteVanPageItem,
        // so an entry of any other type fails the test.
        for (Object page : ((com.sec.penup.ui.beltevan.BelteVanPageListAdapter) list.getAdapter()).items) {
            pages.add(((com.sec.penup.model.BelteVanPageItem) page).getDescription());
        }
        assertEquals(java.util.Arrays.asList("A simple cup", "An apple"), pages);
    }

    @Test
    public void popularArtworksCardListsTheArtworks() throws Exception {
        StartApp.freeStorage();
        StartApp.returningGuest();
        Application app = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent(app, HomeCardListAllActivity.class)
                .putExtra("home_card_title", "Popular artworks")
                .putExtra("home_card_type", "DPAW")
                .putExtra("home_element_type", "AW")
                .putExtra("home_card_link_url", "/popular/artwork");
        HomeCardListAllActivity activity = Robolectric.buildActivity(HomeCardListAllActivity.class, intent).setup().get();
        StartApp.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        List<String> texts = ScreenTexts.of(activity);
        assertTrue(texts.toString(), texts.contains("Popular artworks"));
        // The list holds the server's popular artworks in its order; the first rows show their titles.
        List<String> expected = new ArrayList<>();
        // The expected titles come from the same query the list is assumed to make (limit=30).
        // Each entry is wrapped under "artwork", so the title is read one level down.
        for (com.google.gson.JsonElement e : com.sec.penup.ui.StubSession.call("GET", "/popular/artwork?limit=30", null, null)
                .getAsJsonArray("artworkList")) {
            expected.add(e.getAsJsonObject().getAsJsonObject("artwork").get("title").getAsString());
        }
        RecyclerView list = find(activity.getSupportFragmentManager().findFragmentById(com.sec.penup.R.id.fragment).getView());
        List<String> titles = new ArrayList<>();
        for (Object item : ((com.sec.penup.ui.artwork.ArtworkGridAdapter) list.getAdapter()).items) {
            titles.add(((com.sec.penup.model.ArtworkItem) item).getTitle());
        }
        // Comparing the whole lists checks both the order and that the adapter holds no more and
        // no fewer artworks than the server returned.
        assertEquals(expected, titles);
        // Checking the first title against the screen texts shows the rows are actually bound, not
        // just held by the adapter.
        assertTrue(texts.toString(), texts.contains(expected.get(0)));
    }

    @Test
    public void hallOfFameCardListsTheExhibitionsAndOpensOne() throws Exception {
        StartApp.freeStorage();
        StartApp.returningGuest();
        Application app = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent(app, HomeCardListAllActivity.class)
                .putExtra("home_card_title", "Hall of fame")
                .putExtra("home_card_type", "HOF")
                .putExtra("home_element_type", "HOF")
                .putExtra("home_card_link_url", "/exhibition");
        HomeCardListAllActivity activity = Robolectric.buildActivity(HomeCardListAllActivity.class, intent).setup().get();
        StartApp.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        // The server's one hall of fame entry: its row names the honoured artist.
        RecyclerView list = find(activity.getSupportFragmentManager().findFragmentById(com.sec.penup.R.id.fragment).getView());
        // Exactly one row: the stub server holds a single hall of fame entry.
        assertEquals(1, list.getAdapter().getItemCount());
        List<String> row = ScreenTexts.of(list.getChildAt(0));
        assertTrue(row.toString(), row.contains("Mina Park"));
        // A tap on the row opens that hall of fame.
        list.getChildAt(0).performClick();
        // getNextStartedActivity takes the recorded intent off the queue and returns null when
        // nothing was started, in which case the next line throws.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.sec.penup.ui.halloffame.HallOfFameActivity.class.getName(), opened.getComponent().getClassName());
        // The tapped row's id must reach the opened screen under the "HOF_ID" extra.
        assertEquals("hof1", opened.getStringExtra("HOF_ID"));
    }

    @Test
    public void latestArtworksCardListsTheNewestArtworks() throws Exception {
        StartApp.freeStorage();
        StartApp.returningGuest();
        Application app = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent(app, HomeCardListAllActivity.class)
                .putExtra("home_card_title", "Latest artworks")
                .putExtra("home_card_type", "WPAW")
                .putExtra("home_element_type", "AW")
                .putExtra("home_card_link_url", "/artwork");
        HomeCardListAllActivity activity = Robolectric.buildActivity(HomeCardListAllActivity.class, intent).setup().get();
        StartApp.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        List<String> texts = ScreenTexts.of(activity);
        assertTrue(texts.toString(), texts.contains("Latest artworks"));
        // The list holds the server's artworks, newest first, as its first page has them.
        List<String> expected = new ArrayList<>();
        // Unlike the popular list, this answer has no query string and its entries carry the title
        // at the top level, with no "artwork" wrapper.
        for (com.google.gson.JsonElement e : com.sec.penup.ui.StubSession.call("GET", "/artwork", null, null).getAsJsonArray("artworkList")) {
            expected.add(e.getAsJsonObject().get("title").getAsString());
        }
        RecyclerView list = find(activity.getSupportFragmentManager().findFragmentById(com.sec.penup.R.id.fragment).getView());
        List<String> titles = new ArrayList<>();
        for (Object item : ((com.sec.penup.ui.artwork.ArtworkGridAdapter) list.getAdapter()).items) {
            titles.add(((com.sec.penup.model.ArtworkItem) item).getTitle());
        }
        // Same whole-list check as the popular artworks test: same titles, same order, same count
        // as the stub's first page.
        assertEquals(expected, titles);
        assertTrue(texts.toString(), texts.contains(expected.get(0)));
    }

    /** The guest id that returningGuest() stores outlives the test (the preferences registry is static): a later fresh install would meet it. */
    @After
    public void dropGuest() {
        com.sec.penup.common.tools.PreferenceRegistry.INSTANCE.getAccountPreferences().remove("key_guest_id");
    }

    /**
     * A depth-first, pre-order search: a view that is itself a RecyclerView is returned without
     * looking inside it, and null comes back when the subtree has none.
     */
    private static RecyclerView find(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            // Children are searched in index order, so when several RecyclerViews are nested the
            // first one in layout order wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
