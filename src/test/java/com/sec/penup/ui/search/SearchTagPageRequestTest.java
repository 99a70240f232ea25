package com.sec.penup.ui.search;

import static org.junit.Assert.assertEquals;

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

/** The search results' tag page (tagsearch.GestureHolderVc) asks the server for its first page once per keyword. */
@RunWith(StartApp.WithStubServer.class)
public class SearchTagPageRequestTest {

    /** A search keeps its keyword in the history (the preferences registry is static). */
    @After
    public void dropHistory() {
        PreferenceRegistry.INSTANCE.getSearchHistoryPreferences().remove("key_search_history");
    }

    @Test
    public void tagPageAsksItsFirstPageOnce() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), SearchActivity.class)).setup().get();
        StartApp.settle();
        int before = tagListRequests("city");

        SearchView searchView = activity.findViewById(R.id.search_view);
        searchView.setQuery("city", true);
        StartApp.settle();

        assertEquals(1, tagListRequests("city") - before);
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
