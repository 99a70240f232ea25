/*
 * Writes two keywords into the search-history preferences, opens the search screen and checks that
 * both appear among the texts it shows; the history key is removed after the test.
 */
package com.sec.penup.ui.search;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import com.sec.penup.common.tools.PreferenceRegistry;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.ScreenTexts;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The search screen's first page lists the recent searches, one row each. */
@RunWith(StartApp.WithStubServer.class)
public class SearchHistoryRowsTest {

    /** The history written here outlives the test (the preferences registry is static). */
    @After
    public void dropHistory() {
        PreferenceRegistry.INSTANCE.getSearchHistoryPreferences().remove("key_search_history");
    }

    @Test
    public void recentSearchesShowAsRows() throws Exception {
        // Written before the activity is built, so the first page finds the history when it is
        // created.
        PreferenceRegistry.INSTANCE.getSearchHistoryPreferences().putString("key_search_history", "[\"sunset\",\"lake\"]");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), SearchActivity.class)).setup().get();
        StartApp.settle();

        List<String> texts = ScreenTexts.of(activity);
        // The whole list of texts is the failure message, so a missing keyword shows what was
        // displayed instead.
        assertTrue(texts.toString(), texts.contains("sunset"));
        assertTrue(texts.toString(), texts.contains("lake"));
    }
}
