/*
 * Types a partial keyword into the search screen's SearchView and polls until the field's adapter
 * holds the stub server's suggestions. It then checks the single suggestion row and taps it, which
 * runs a search on that word. The controller is kept in a field so the after hook can tear the
 * screen down and clear the stored search history.
 */
package com.sec.penup.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import androidx.test.core.app.ApplicationProvider;
import com.sec.penup.R;
import com.sec.penup.common.tools.PreferenceRegistry;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.artwork.ArtworkDetailActivityTest;
import com.sec.penup.ui.search.suggestion.SearchSuggestionListAdapter;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The search bar's suggestions as a keyword is typed (the stub server's tags that start with it), a tapped
 * suggestion searched.
 */
@RunWith(StartApp.WithStubServer.class)
public class SearchSuggestionsTest {

    /** The screen a test opened: closed after it, so that an answer still on its way (the suggestions) reaches no screen of a later test. */
    private ActivityController<SearchActivity> screen;

    /** A search keeps its keyword in the history, which outlives the test. */
    @After
    public void dropHistory() {
        PreferenceRegistry.INSTANCE.getSearchHistoryPreferences().remove("key_search_history");
        if (screen != null) {
            // Pause, stop and destroy follow the lifecycle order that the controller of a resumed
            // activity goes through.
            screen.pause().stop().destroy();
        }
    }

    private SearchActivity start() throws Exception {
        // The field is set before any assert can fail, so a failing test still has its screen
        // closed by the after hook.
        screen = Robolectric.buildActivity(SearchActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), SearchActivity.class)).setup();
        StartApp.settle();
        return screen.get();
    }

    @Test
    public void typedKeywordShowsSuggestionsAndATappedOneIsSearched() throws Exception {
        SearchActivity activity = start();
        SearchView searchView = activity.findViewById(R.id.search_view);
        AutoCompleteTextView field = searchView.findViewById(R.id.search_src_text);

        // Passing false sets the text without submitting it, so only the suggestion lookup starts,
        // not a search.
        searchView.setQuery("flo", false);
        ListAdapter adapter = null;
        // The suggestions arrive some time later. Each round sleeps 50 ms, runs the main looper's
        // pending tasks and rereads the adapter. The loop gives up after 100 rounds, about 5
        // seconds, and the adapter may then still be null or empty.
        for (int i = 0; i < 100 && (adapter == null || adapter.getCount() == 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            adapter = field.getAdapter();
        }
        // A null adapter after the loop means no answer came within the wait.
        assertNotNull("no suggestions", adapter);
        SearchSuggestionListAdapter suggestions = (SearchSuggestionListAdapter) adapter;
        // Exactly one row is expected for "flo"; any other count of matching tags fails here.
        assertEquals(1, suggestions.getCount());
        assertEquals("flower", suggestions.getItem(0).getSuggestionWord());
        // getView is called with a null convertView and a throwaway parent, so a fresh row is
        // inflated just as the dropdown would get it.
        View row = suggestions.getView(0, null, new FrameLayout(activity));
        assertEquals("flower", ((TextView) row.findViewById(R.id.name)).getText().toString());

        // The tap goes to the row's layout view. The asserts below then expect the search results
        // for "flower".
        row.findViewById(R.id.layout).performClick();
        // The returned texts serve both as the checked content and as the message of the later
        // asserts.
        String texts = ArtworkDetailActivityTest.waitFor(activity.getWindow().getDecorView(), "Red tulips");
        assertTrue(String.valueOf(activity.getSupportFragmentManager().findFragmentById(R.id.search_main)),
                activity.getSupportFragmentManager().findFragmentById(R.id.search_main)
                        instanceof com.sec.penup.ui.search.result.SearchTabsFragment);
        // The tapped suggestion's word replaces the typed "flo" in the query.
        assertEquals("flower", searchView.getQuery().toString());
        assertTrue(texts, texts.contains("Red tulips"));
        // "Morning lake" must be absent, which shows the results are the keyword's and not every
        // artwork.
        assertFalse(texts, texts.contains("Morning lake"));
    }
}
