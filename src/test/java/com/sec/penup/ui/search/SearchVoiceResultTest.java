package com.sec.penup.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import com.google.gson.JsonElement;
import com.samsung.android.sdk.bixby.BixbyApi;
import com.samsung.android.sdk.bixby.data.Parameter;
import com.samsung.android.sdk.bixby.data.State;
import com.sec.penup.R;
import com.sec.penup.common.tools.PreferenceRegistry;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.StubSession;
import com.sec.penup.ui.search.result.SearchTabsFragment;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import stubs.server.StubServer;

/**
 * The voice assistant's search (its "SearchResult" state with the spoken keyword, handed to the listener that the
 * search screen registers): the screen searches the keyword, and once the tags, artworks and artists pages have
 * answered, the results open on the page that the answer names (SearchTabsPendingStateHandler) and the assistant
 * is told the state succeeded.
 */
@RunWith(StartApp.WithStubServer.class)
public class SearchVoiceResultTest {

    private ActivityController<SearchActivity> screen;

    /** What the stub server was asked during the voice search. */
    private List<String> asked;

    /** The history and the assistant's last answer outlive the test; the screen is closed. */
    @After
    public void cleanUp() {
        PreferenceRegistry.INSTANCE.getSearchHistoryPreferences().remove("key_search_history");
        BixbyApi.getInstance().lastResponse = null;
        BixbyApi.getInstance().lastNlgRequest = null;
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    /** "Mina" names one artist (Mina Park) and no artwork: the artists page opens. */
    @Test
    public void keywordOfOneArtistOpensTheArtistsPage() throws Exception {
        assertEquals("Artists", voiceSearch("Mina"));
        assertTrue(asked.toString(), asked.contains("GET /search/artist/relevance?q=Mina&includeArtwork=Y&limit=20"));
        assertEquals(BixbyApi.ResponseResults.STATE_SUCCESS, BixbyApi.getInstance().lastResponse);
    }

    /** "city" finds two artworks by their tag: the tags page opens. */
    @Test
    public void keywordOfSeveralTaggedArtworksOpensTheTagsPage() throws Exception {
        assertEquals("Tags", voiceSearch("city"));
    }

    /**
     * Starts the search screen, hands the state with keyword to the listener it registered (no results shown yet, as
     * the assistant finds it), and answers the page shown.
     */
    private String voiceSearch(String keyword) throws Exception {
        screen = Robolectric.buildActivity(SearchActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), SearchActivity.class)).setup();
        StartApp.settle();
        SearchActivity activity = screen.get();
        State state = new State("SearchResult", true,
                Collections.singletonList(new Parameter("KeywordSearch", "KeywordSearch", keyword)));
        int before = requests().size();
        BixbyApi.getInstance().interimStateListener.onStateReceived(state);
        StartApp.settle();
        asked = requests();
        asked = asked.subList(before, asked.size());

        SearchTabsFragment tabs = (SearchTabsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.search_main);
        int page = tabs.getBinding().viewPager.getCurrentItem();
        return tabs.getPagerAdapter().getTitles().get(page);
    }

    /** Every request the stub server was asked so far, in order. */
    private static List<String> requests() throws Exception {
        List<String> list = new ArrayList<>();
        for (JsonElement request : StubSession.call("GET", StubServer.REQUESTS_PATH, null, null)
                .getAsJsonArray("requestList")) {
            list.add(request.getAsString());
        }
        return list;
    }
}
