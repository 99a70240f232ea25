/*
 * Each test opens the search screen with start() and submits a keyword through search(), which
 * returns the SearchTabsFragment then held in search_main. It then picks a page with selectTab()
 * and waits in that page's view for the stub server's results. row() climbs from the TextView that
 * find() locates up to the list row, whose click the tests check through the intent of the next
 * started activity. dropHistory() removes the kept keywords and closes the screen after each test.
 */
package com.sec.penup.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.google.android.material.tabs.TabLayout;
import com.sec.penup.R;
import com.sec.penup.common.tools.PreferenceRegistry;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.artist.ProfileActivity;
import com.sec.penup.ui.artwork.ArtworkDetailActivityTest;
import com.sec.penup.ui.search.result.SearchTabsFragment;
import com.sec.penup.winset.WinsetTabLayout;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The search result pages past the artworks: the tab strip in the search screen's app bar names each page, the
 * artists tab lists the artists found for the keyword and the tags tab the tags; a row opens its artist or tag.
 */
@RunWith(StartApp.WithStubServer.class)
public class SearchResultPagesTest {

    /** The screen a test opened: closed after it, so that an answer still on its way (the suggestions) reaches no screen of a later test. */
    private ActivityController<SearchActivity> screen;

    /** A search keeps its keyword in the history (the preferences registry is static). */
    @After
    public void dropHistory() {
        // Each search() keeps its keyword in the history, so the key is removed here.
        PreferenceRegistry.INSTANCE.getSearchHistoryPreferences().remove("key_search_history");
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void artistsTabListsTheArtistsFoundAndARowOpensTheProfile() throws Exception {
        SearchActivity activity = start();
        SearchTabsFragment tabs = search(activity, "park");

        selectTab(activity, "Artists");
        // The artists page, fifth in the strip's order, is reached through getFourthFragment().
        View page = tabs.getPagerAdapter().getFourthFragment().getView();
        String texts = ArtworkDetailActivityTest.waitFor(page, "Mina Park");
        assertTrue(texts, texts.contains("Mina Park"));
        // Only the artists matching "park" are listed, so the other seeded artist must be absent.
        assertTrue(texts, !texts.contains("Leo Brandt"));
        // The artist page has no popular/newest header (the artworks page has).
        assertEquals(View.GONE, activity.findViewById(R.id.search_tab_header).getVisibility());

        row(page, "Mina Park").performClick();
        // Null when the click started nothing, which the next line reports.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the row opened nothing", opened);
        assertEquals(ProfileActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("u1", opened.getStringExtra("artist_id"));
    }

    @Test
    public void tagsTabListsTheTagsFoundAndARowOpensTheTag() throws Exception {
        SearchActivity activity = start();
        SearchTabsFragment tabs = search(activity, "city");

        selectTab(activity, "Tags");
        View page = tabs.getPagerAdapter().getFifthFragment().getView();
        // The page shows tags with a leading "#".
        String texts = ArtworkDetailActivityTest.waitFor(page, "#city");
        assertTrue(texts, texts.contains("#city"));
        assertTrue(texts, !texts.contains("#flower"));

        // A followable row opens its item from the row's background (FollowableListAdapter's container).
        row(page, "#city").findViewById(R.id.search_suggestion_list_background).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the row opened nothing", opened);
        assertEquals(TagActivity.class.getName(), opened.getComponent().getClassName());
        // The extra carries the tag name without its "#".
        assertEquals("city", opened.getStringExtra("category_tag_name"));
    }

    @Test
    public void newKeywordSearchesTheArtistAndTagPagesAgain() throws Exception {
        SearchActivity activity = start();
        SearchTabsFragment tabs = search(activity, "park");
        selectTab(activity, "Artists");
        // The artists page's view is kept from the first search and read again after the second,
        // so the same page must reload.
        View artists = tabs.getPagerAdapter().getFourthFragment().getView();
        ArtworkDetailActivityTest.waitFor(artists, "Mina Park");

        search(activity, "ra"); // Leo Brandt; the tags rain and portrait
        String texts = ArtworkDetailActivityTest.waitFor(artists, "Leo Brandt");
        assertTrue(texts, texts.contains("Leo Brandt"));
        assertTrue(texts, !texts.contains("Mina Park"));
        // The tags page is read without selecting its tab; the test expects its view to exist and
        // to have taken the new keyword as well.
        View tags = tabs.getPagerAdapter().getFifthFragment().getView();
        texts = ArtworkDetailActivityTest.waitFor(tags, "#rain");
        assertTrue(texts, texts.contains("#rain"));
    }

    @Test
    public void tabStripNamesEveryPageInThePagersOrder() throws Exception {
        SearchActivity activity = start();
        SearchTabsFragment tabs = search(activity, "lake");

        TabLayout strip = ((WinsetTabLayout) activity.findViewById(R.id.tab_layout)).getTabLayout();
        // Equal counts mean every pager page has a tab and no tab lacks a page.
        assertEquals(tabs.getPagerAdapter().getItemCount(), strip.getTabCount());
        // The six titles in pager order; the loop checks each index against the strip.
        String[] titles = {"Artworks", "Coloring", "Live drawing", "Remixes", "Artists", "Tags"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], String.valueOf(strip.getTabAt(i).getText()));
        }
        // The artworks page shows the popular/newest header.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_tab_header).getVisibility());
    }

    private SearchActivity start() throws Exception {
        screen = Robolectric.buildActivity(SearchActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), SearchActivity.class)).setup();
        StartApp.settle();
        return screen.get();
    }

    private static SearchTabsFragment search(SearchActivity activity, String keyword) throws Exception {
        SearchView searchView = activity.findViewById(R.id.search_view);
        // Submitting with true runs the search; the cast below fails if search_main still holds
        // the first page, for example after a blank keyword.
        searchView.setQuery(keyword, true);
        StartApp.settle();
        return (SearchTabsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.search_main);
    }

    /** Taps the tab of that title in the search screen's tab strip. */
    private static void selectTab(SearchActivity activity, String title) throws Exception {
        // Selection goes through the tab's own view click, as a tap would, so the strip's
        // listeners run before the settle.
        TabLayout strip = ((WinsetTabLayout) activity.findViewById(R.id.tab_layout)).getTabLayout();
        for (int i = 0; i < strip.getTabCount(); i++) {
            if (title.contentEquals(strip.getTabAt(i).getText())) {
                strip.getTabAt(i).view.performClick();
                StartApp.settle();
                return;
            }
        }
        // Reached only when no tab's text equals the title exactly.
        fail("no tab " + title);
    }

    /** The list row that shows text. */
    private static View row(View page, String text) {
        View view = find(page, text);
        assertNotNull("no row shows " + text, view);
        // Climbs until the parent is a RecyclerView, so the returned view is the whole row; the
        // text must lie inside a list row, or the climb passes the root, where the parent is not a
        // View and the cast fails.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static View find(View view, String text) {
        // Depth-first and in child order: the view itself is checked first, and the first exact
        // match is returned.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when nothing under view shows the text; row() turns that into an assertion failure.
        return null;
    }
}
