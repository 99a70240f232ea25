package com.sec.penup.ui.search;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import com.samsung.android.sdk.bixby.BixbyApi;
import com.samsung.android.sdk.bixby.data.Parameter;
import com.samsung.android.sdk.bixby.data.State;
import com.sec.penup.R;
import com.sec.penup.common.tools.PreferenceRegistry;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.search.result.SearchTabsFragment;
import java.util.Collections;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The voice assistant's search (its "SearchResult" state with the spoken keyword): once the tags, artworks and
 * artists pages have answered, the results open on the page that the answer names (SearchTabsPendingStateHandler)
 * and the assistant is told the state succeeded.
 */
@RunWith(StartApp.WithStubServer.class)
public class SearchVoiceResultTest {

    private ActivityController<SearchActivity> screen;

    /** The history and the assistant's last answer outlive the test; the screen is closed. */
    @After
    public void cleanUp() {
        PreferenceRegistry.INSTANCE.getSearchHistoryPreferences().remove("key_search_history");
        BixbyApi.getInstance().lastResponse = null;
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    /** "Mina" names one artist (Mina Park) and no artwork: the artists page opens. */
    @Test
    public void keywordOfOneArtistOpensTheArtistsPage() throws Exception {
        assertEquals("Artists", voiceSearch("Mina"));
        assertEquals(BixbyApi.ResponseResults.STATE_SUCCESS, BixbyApi.getInstance().lastResponse);
    }

    /** "city" finds two artworks by their tag: the tags page opens. */
    @Test
    public void keywordOfSeveralTaggedArtworksOpensTheTagsPage() throws Exception {
        assertEquals("Tags", voiceSearch("city"));
    }

    /** Starts the search screen as the assistant does, hands it the state with keyword, and answers the page shown. */
    private String voiceSearch(String keyword) throws Exception {
        screen = Robolectric.buildActivity(SearchActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), SearchActivity.class)).setup();
        StartApp.settle();
        SearchActivity activity = screen.get();
        State state = new State("SearchResult", true,
                Collections.singletonList(new Parameter("KeywordSearch", "KeywordSearch", keyword)));
        // The results stand first (the pages are made as the pager lays out), then the state reaches them.
        activity.getSearchController().h(keyword, false, false, null);
        StartApp.settle();
        activity.getSearchController().h(keyword, false, false, state);
        StartApp.settle();

        SearchTabsFragment tabs = (SearchTabsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.search_main);
        int page = tabs.getBinding().viewPager.getCurrentItem();
        return tabs.getPagerAdapter().getTitles().get(page);
    }
}
