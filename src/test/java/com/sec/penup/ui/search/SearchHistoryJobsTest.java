/*
 * Each test writes a recent-search history as a JSON array string into the search-history
 * preferences before start() opens the search screen, so the screen opens with those keywords. It
 * then drives the screen by submitting a query, tapping a row or its delete button, confirming the
 * clear dialog, or replaying the settings result. Finally it reads the kept list back through
 * SearchHistoryFragment's companion. dropHistory() clears both preference keys and closes the
 * screen after each test, because the registry is shared by every test in the JVM.
 */
package com.sec.penup.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.sec.penup.R;
import com.sec.penup.common.tools.PreferenceRegistry;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.artwork.ArtworkDetailActivityTest;
import com.sec.penup.ui.common.dialog.CommonNotifyAlertDialogFragment;
import com.sec.penup.ui.search.initial.SearchHistoryFragment;
import java.util.Arrays;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The search screen's recent searches: a submitted keyword is kept (newest first, no repeats, five at most),
 * a tapped row searches its keyword again, a row's delete button removes its keyword, "delete all" clears them after the dialog's confirm, and
 * turning the setting off (back from the search settings) clears them.
 */
@RunWith(StartApp.WithStubServer.class)
public class SearchHistoryJobsTest {

    /** The screen a test opened: closed after it, so that an answer still on its way (the suggestions) reaches no screen of a later test. */
    private ActivityController<SearchActivity> screen;

    /** The history and the setting outlive the test (the preferences registry is static). */
    @After
    public void dropHistory() {
        // Both keys are removed rather than reset, so a later test sees neither the history seeded
        // here nor a switch turned off here.
        PreferenceRegistry.INSTANCE.getSearchHistoryPreferences().remove("key_search_history");
        PreferenceRegistry.INSTANCE.getSettingPreferences().remove("key_show_recent_searches");
        // screen stays null when a test stops before start() assigns it, and then there is nothing
        // to close.
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    /**
     * Runs the activity through its full setup and settles, so the first page and its history rows
     * are laid out before a test reads them; the controller is kept in screen for dropHistory().
     */
    private SearchActivity start() throws Exception {
        screen = Robolectric.buildActivity(SearchActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), SearchActivity.class)).setup();
        StartApp.settle();
        return screen.get();
    }

    /**
     * Stores the JSON verbatim; the array order is the shown order, newest first, as the expected
     * lists in these tests read.
     */
    private static void history(String json) {
        PreferenceRegistry.INSTANCE.getSearchHistoryPreferences().putString("key_search_history", json);
    }

    @Test
    public void submittedKeywordGoesFirstAndTheHistoryKeepsFive() throws Exception {
        // Five keywords already fill the history: "lake" plus a..e would make six, so the oldest,
        // "e", is dropped.
        history("[\"a\",\"b\",\"c\",\"d\",\"e\"]");
        SearchActivity activity = start();
        SearchView searchView = activity.findViewById(R.id.search_view);

        searchView.setQuery("lake", true);
        StartApp.settle();
        assertEquals(Arrays.asList("lake", "a", "b", "c", "d"), SearchHistoryFragment.Companion.getHistoryList());

        // A keyword searched again moves to the front and stands once.
        searchView.setQuery(" c ", true);
        StartApp.settle();
        // The padded " c " is kept as "c" and matches the stored entry, so it moves from third
        // place to the front instead of being added, and the list stays at five.
        assertEquals(Arrays.asList("c", "lake", "a", "b", "d"), SearchHistoryFragment.Companion.getHistoryList());
    }

    @Test
    public void blankQueryIsNeitherSearchedNorKept() throws Exception {
        history("[\"sunset\"]");
        SearchActivity activity = start();
        SearchView searchView = activity.findViewById(R.id.search_view);

        // A query of spaces only leaves nothing to search once trimmed.
        searchView.setQuery("   ", true);
        StartApp.settle();

        assertEquals(Arrays.asList("sunset"), SearchHistoryFragment.Companion.getHistoryList());
        // search_main still holds the first page's fragment, so no result tabs replaced it.
        assertTrue(String.valueOf(activity.getSupportFragmentManager().findFragmentById(R.id.search_main)),
                activity.getSupportFragmentManager().findFragmentById(R.id.search_main)
                        instanceof com.sec.penup.ui.search.initial.SearchInitialFragment);
    }

    @Test
    public void tappedKeywordIsSearchedAgainAndGoesFirst() throws Exception {
        history("[\"sunset\",\"lake\"]");
        SearchActivity activity = start();

        // Clicking the row itself, not its delete button, searches its keyword again.
        row(activity, "lake").performClick();
        String texts = ArtworkDetailActivityTest.waitFor(activity.getWindow().getDecorView(), "Morning lake");

        assertTrue(texts, texts.contains("Morning lake"));
        assertEquals("lake", ((SearchView) activity.findViewById(R.id.search_view)).getQuery().toString());
        // "lake" was second and moves to the front: [sunset, lake] becomes [lake, sunset].
        assertEquals(Arrays.asList("lake", "sunset"), SearchHistoryFragment.Companion.getHistoryList());
    }

    /** The recent searches' row that shows keyword. */
    private static View row(SearchActivity activity, String keyword) {
        RecyclerView rows = activity.findViewById(R.id.history_recycler_view);
        // Only the children currently laid out in the RecyclerView are searched; a keyword without
        // a laid-out row ends in the AssertionError below.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView shown = rows.getChildAt(i).findViewById(R.id.keyword);
            // contentEquals compares the shown CharSequence exactly, with no trimming or case
            // folding.
            if (keyword.contentEquals(shown.getText())) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + keyword);
    }

    @Test
    public void deleteButtonRemovesItsKeyword() throws Exception {
        history("[\"sunset\",\"lake\"]");
        SearchActivity activity = start();

        // The RecyclerView is taken before the click so that the same list can be checked after
        // it.
        RecyclerView rows = activity.findViewById(R.id.history_recycler_view);
        row(activity, "lake").findViewById(R.id.delete_button).performClick();
        StartApp.settle();

        assertEquals(Arrays.asList("sunset"), SearchHistoryFragment.Companion.getHistoryList());
        // Beside the stored list, the adapter's count checks that the shown list lost the row too.
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    @Test
    public void deleteAllClearsTheHistoryOnConfirm() throws Exception {
        history("[\"sunset\",\"lake\"]");
        SearchActivity activity = start();

        activity.findViewById(R.id.delete_all_history_btn).performClick();
        StartApp.settle();
        // The dialog is looked up by a tag equal to CommonNotifyAlertDialogFragment's full class
        // name.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(CommonNotifyAlertDialogFragment.class.getName());
        assertNotNull("no clear-history dialog", dialog);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.settle();

        assertTrue(SearchHistoryFragment.Companion.getHistoryList().isEmpty());
        // With the list empty, the whole recent-search block is gone, not just its rows.
        assertEquals(View.GONE, activity.findViewById(R.id.history_layout).getVisibility());
    }

    @Test
    public void recentSearchesTurnedOffInSettingsClearTheHistory() throws Exception {
        history("[\"sunset\",\"lake\"]");
        SearchActivity activity = start();

        // Back from SearchSettingsActivity (request 6301) with the switch turned off.
        PreferenceRegistry.INSTANCE.getSettingPreferences().putBoolean("key_show_recent_searches", false);
        // Called directly with the settings request code 6301, RESULT_OK and no data; the switch's
        // new value is only in the setting preferences written above.
        activity.onActivityResult(6301, Activity.RESULT_OK, null);
        StartApp.settle();

        assertTrue(SearchHistoryFragment.Companion.getHistoryList().isEmpty());
    }
}
