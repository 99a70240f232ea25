package com.sec.penup.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import androidx.test.core.app.ApplicationProvider;
import com.sec.penup.R;
import com.sec.penup.common.tools.PreferenceRegistry;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.StubSession;
import com.sec.penup.ui.search.result.SearchTabsFragment;
import com.sec.penup.ui.search.result.artwork.SearchArtworkListFragment;
import com.sec.penup.ui.artwork.ArtworkDetailActivity;
import com.sec.penup.ui.artwork.ArtworkDetailActivityTest;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The search results: the artworks found for the keyword, found again for a new one, the next page loaded on
 * scroll, and a row opening its artwork.
 */
@RunWith(StartApp.WithStubServer.class)
public class SearchResultsTest {

    /** The screen a test opened: closed after it, so that an answer still on its way (the suggestions) reaches no screen of a later test. */
    private ActivityController<SearchActivity> screen;

    /** The title of what the paging test posts (as Sam Okafor, u4, whom no one follows). */
    private static final String TITLE = "Search paging kite";

    /** A search keeps its keyword in the history; the stub server keeps what was posted: both outlive the test. */
    @After
    public void cleanUp() throws Exception {
        PreferenceRegistry.INSTANCE.getSearchHistoryPreferences().remove("key_search_history");
        StubSession.deleteArtworks("u4", TITLE);
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    private SearchActivity start() throws Exception {
        screen = Robolectric.buildActivity(SearchActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), SearchActivity.class)).setup();
        StartApp.settle();
        return screen.get();
    }

    @Test
    public void resultsShowTheKeywordsArtworksAndANewKeywordSearchesAgain() throws Exception {
        SearchActivity activity = start();
        SearchView searchView = activity.findViewById(R.id.search_view);
        View root = activity.getWindow().getDecorView();

        searchView.setQuery("lake", true);
        String texts = ArtworkDetailActivityTest.waitFor(root, "Morning lake");
        assertTrue(texts, texts.contains("Morning lake"));
        assertFalse(texts, texts.contains("Red tulips"));

        searchView.setQuery("flower", true);
        texts = ArtworkDetailActivityTest.waitFor(root, "Red tulips");
        assertTrue(texts, texts.contains("Red tulips"));
        assertTrue(texts, texts.contains("Sunflower"));
        assertFalse(texts, texts.contains("Morning lake"));
    }

    @Test
    public void resultRowOpensItsArtwork() throws Exception {
        SearchActivity activity = start();
        SearchView searchView = activity.findViewById(R.id.search_view);
        searchView.setQuery("lake", true);
        View root = activity.getWindow().getDecorView();
        ArtworkDetailActivityTest.waitFor(root, "Morning lake");

        View row = find(root, "Morning lake");
        assertNotNull("no result row shows Morning lake", row);
        while (row.getTag(R.id.key_artwork) == null) {
            row = (View) row.getParent();
        }
        row.performClick();
        // A first tap opens the artwork after the double-tap wait (a second tap would like it instead).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the row opened nothing", opened);
        assertEquals(ArtworkDetailActivity.class.getName(), opened.getComponent().getClassName());
        ArtworkItem artwork = opened.getBundleExtra("artwork").getParcelable("artworkItemInfo");
        assertEquals("aw1", artwork.getId());
    }

    @Test
    public void resultListLoadsTheNextPageOnScroll() throws Exception {
        // 35 artworks of that title: the artwork results ask 30 a page, so a page of 30 and one of 5.
        for (int i = 0; i < 35; i++) {
            StubSession.call("POST", "/artwork", "u4", "{\"fileUrl\":\"/file/kite" + i + "\",\"title\":\"" + TITLE + "\"}");
        }
        SearchActivity activity = start();
        SearchView searchView = activity.findViewById(R.id.search_view);
        searchView.setQuery(TITLE, true);
        StartApp.settle();
        SearchTabsFragment tabs = (SearchTabsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.search_main);
        SearchArtworkListFragment list = tabs.getPagerAdapter().getArtworksFragment().createResultFragment();
        for (int i = 0; i < 10 && (list.getArtworkAdapter() == null || list.getArtworkAdapter().getArtworkItems().isEmpty()); i++) {
            StartApp.settle();
        }
        assertEquals(30, list.getArtworkAdapter().getArtworkItems().size());

        list.recyclerView.scrollBy(0, 100000);
        StartApp.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        StartApp.settle();
        assertEquals(35, list.getArtworkAdapter().getArtworkItems().size());
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
