package com.sec.penup.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import androidx.appcompat.widget.SearchView;
import androidx.test.core.app.ApplicationProvider;
import com.sec.penup.R;
import com.sec.penup.common.tools.PreferenceRegistry;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.StubSession;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The search results' pages ask the server for their first page once per keyword: the tag page
 * (tagsearch.GestureHolderVc) and the others, whose list asks at once when it is given the controller; the search
 * screen asks its categories once.
 */
@RunWith(StartApp.WithStubServer.class)
public class SearchTagPageRequestTest {

    private ActivityController<SearchActivity> screen;

    /**
     * A search keeps its keyword in the history (the preferences registry is static); the screen is closed, so that
     * an answer still on its way (the suggestions) reaches no screen of a later test.
     */
    @After
    public void dropHistory() {
        PreferenceRegistry.INSTANCE.getSearchHistoryPreferences().remove("key_search_history");
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void tagPageAsksItsFirstPageOnce() throws Exception {
        SearchActivity activity = start();
        int before = tagListRequests("city");

        SearchView searchView = activity.findViewById(R.id.search_view);
        searchView.setQuery("city", true);
        StartApp.settle();

        assertEquals(1, tagListRequests("city") - before);
    }

    @Test
    public void eachResultPageAsksItsFirstPageOnce() throws Exception {
        SearchActivity activity = start();
        int before = requests().size();

        SearchView searchView = activity.findViewById(R.id.search_view);
        searchView.setQuery("lake", true);
        StartApp.settle();

        java.util.List<String> asked = requests().subList(before, requests().size());
        String[] pages = {
                "GET /search/artwork/exact?q=lake&limit=30&sort=popular", // artworks
                "GET /search/coloring/page?q=lake&limit=30&sort=popular", // coloring
                "GET /search/beltevan/page?q=lake&limit=30&sort=popular", // live drawing
                "GET /search/remix/exact?q=lake&limit=30&sort=popular", // remixes
                "GET /search/artist/relevance?q=lake&includeArtwork=Y&limit=20", // artists
                "GET /search/artwork?q=lake&limit=20"}; // tags
        for (String page : pages) {
            assertEquals(asked.toString(), 1, java.util.Collections.frequency(asked, page));
        }
    }

    /**
     * A keyword search asks the server only for the keyword's pages: the coloring page's list asks no list of its
     * own (the newest coloring pages) before the search gives it the keyword's.
     */
    @Test
    public void keywordSearchAsksOnlyTheKeywordsPages() throws Exception {
        SearchActivity activity = start();
        int before = requests().size();

        SearchView searchView = activity.findViewById(R.id.search_view);
        searchView.setQuery("lake", true);
        StartApp.settle();

        java.util.List<String> asked = requests().subList(before, requests().size());
        assertTrue(asked.toString(), asked.size() >= 6);
        for (String request : asked) {
            assertTrue(asked.toString(), request.contains("q=lake"));
        }
    }

    @Test
    public void firstStartAsksTheCategoriesOnce() throws Exception {
        // No categories cached yet (as at the app's first search; the cache is static and outlives other tests).
        java.lang.reflect.Field locale = app.category.CategoryCache.class.getDeclaredField("currentLocale");
        locale.setAccessible(true);
        locale.set(null, null);
        int before = requests().size();

        start();

        java.util.List<String> asked = requests().subList(before, requests().size());
        assertEquals(asked.toString(), 1, java.util.Collections.frequency(asked, "GET /category"));
        // The answer filled the cache again.
        assertEquals(java.util.Locale.getDefault().toString(), app.category.CategoryCache.INSTANCE.getCurrentLocale());
    }

    private SearchActivity start() throws Exception {
        screen = Robolectric.buildActivity(SearchActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), SearchActivity.class)).setup();
        StartApp.settle();
        return screen.get();
    }

    /** Every request the stub server was asked so far, in order. */
    private static java.util.List<String> requests() throws Exception {
        java.util.List<String> list = new java.util.ArrayList<>();
        for (com.google.gson.JsonElement request : StubSession.call("GET", stubs.server.StubServer.REQUESTS_PATH,
                null, null).getAsJsonArray("requestList")) {
            list.add(request.getAsString());
        }
        return list;
    }

    /** How many times the stub server was asked the tag page's list (SearchListController: /search/artwork, 20 a page). */
    private static int tagListRequests(String keyword) throws Exception {
        int count = 0;
        for (com.google.gson.JsonElement request : StubSession.call("GET", stubs.server.StubServer.REQUESTS_PATH,
                null, null).getAsJsonArray("requestList")) {
            if (request.getAsString().equals("GET /search/artwork?q=" + keyword + "&limit=20")
                    || request.getAsString().equals("GET /search/artwork?limit=20&q=" + keyword)) {
                count++;
            }
        }
        return count;
    }
}
