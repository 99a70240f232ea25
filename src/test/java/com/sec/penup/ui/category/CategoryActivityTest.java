/*
 * Opens the category screen, either with a category id and name as extras or through a tap on the
 * search screen's category grid, and checks its title, its two feed tabs and which seeded artworks
 * each tab lists and in what order. Before building the activity, each test calls settle and idles
 * the main looper so that server replies reach the lists. seeded reduces a tab's list to three
 * seed titles in list order. The likes test changes server state and undoes it in a finally block.
 */
package com.sec.penup.ui.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.sec.penup.start.StartApp;
import com.sec.penup.ui.ScreenLayout;
import com.sec.penup.ui.ScreenTexts;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** A category, opened from an artwork's category name with the category's id and name: its title and tabs. */
@RunWith(StartApp.WithStubServer.class)
public class CategoryActivityTest {

    /** The guest id that returningGuest() stores outlives the test: a later fresh install would meet it. */
    @After
    public void forgetGuest() {
        StartApp.forgetGuest();
    }

    @Test
    public void categoryShowsItsNameAndFeedTabs() throws Exception {
        StartApp.freeStorage();
        StartApp.returningGuest();
        Application app = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent(app, CategoryActivity.class)
                .putExtra("category_tag_id", "cat1").putExtra("category_tag_name", "Nature");
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
        StartApp.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        List<String> texts = ScreenTexts.of(activity);
        // Passing the collected texts as the message makes a failure show what the screen did
        // display.
        assertTrue(texts.toString(), texts.contains("Nature"));
        // The two feed tabs, popular then newest.
        for (String tab : app.getResources().getStringArray(com.sec.penup.R.array.popular_newest_tabs_array)) {
            assertTrue(texts.toString(), texts.contains(tab));
        }
    }

    /** At a phone's size the feed tabs' strip lies within the screen, and their pager below the app bar. */
    @Test
    @Config(qualifiers = ScreenLayout.PHONE)
    public void feedTabsLieOnTheScreenAboveThePager() throws Exception {
        StartApp.returningGuest();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CategoryActivity.class)
                .putExtra("category_tag_id", "cat1").putExtra("category_tag_name", "Nature");
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
        StartApp.settle();

        // Child 0 of the tab layout is taken as the strip that holds one view per tab; its last
        // child is the one that would overflow the right edge first.
        android.view.ViewGroup strip = (android.view.ViewGroup) activity.binding.tabLayout.getTabLayout().getChildAt(0);
        android.graphics.Rect lastTab = ScreenLayout.bounds(strip.getChildAt(strip.getChildCount() - 1));
        // A right edge at or within the decor view's width means the last tab is not cut off by
        // the screen.
        assertTrue("last tab " + lastTab, lastTab.right <= activity.getWindow().getDecorView().getWidth());
        ScreenLayout.assertBelow("feed pager", activity.binding.appBar, activity.binding.pager);
    }

    /** The seed's artworks of the category (Nature: aw1, aw3, aw7, newest first) among the titles of a tab's list. */
    private static java.util.List<String> seeded(com.sec.penup.ui.artwork.ArtworkRecyclerFragment tab) {
        java.util.List<String> titles = new java.util.ArrayList<>();
        // Every item is cast to ArtworkItem, so an item of another type would throw; titles
        // outside the three are skipped, and the kept ones stay in the adapter's order.
        for (Object item : tab.adapter.items) {
            String title = ((com.sec.penup.model.ArtworkItem) item).getTitle();
            if (java.util.Arrays.asList("Morning lake", "Red tulips", "Sunflower").contains(title)) {
                titles.add(title);
            }
        }
        return titles;
    }

    @Test
    public void categoryTabsListTheCategorysArtworks() throws Exception {
        StartApp.freeStorage();
        StartApp.returningGuest();
        Application app = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent(app, CategoryActivity.class)
                .putExtra("category_tag_id", "cat1").putExtra("category_tag_name", "Nature");
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
        StartApp.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        // The popular tab, shown first, lists the category's artworks and nothing of the others; its rows show their titles.
        com.sec.penup.ui.artwork.ArtworkRecyclerFragment popular = activity.pagerAdapter.secondFragment;
        // Exactly three means each of the three seed titles appears once in the popular tab.
        assertEquals(3, seeded(popular).size());
        for (Object item : popular.adapter.items) {
            String title = ((com.sec.penup.model.ArtworkItem) item).getTitle();
            // The test treats these two titles as artworks of other categories; neither may
            // appear.
            assertTrue(title, !title.equals("Old town bridge") && !title.equals("My cat Momo"));
        }
        List<String> texts = ScreenTexts.of(activity);
        // The first seed title in popular order must also be on screen, which shows that the rows
        // are bound and not only that the adapter is filled.
        assertTrue(texts.toString(), texts.contains(seeded(popular).get(0)));

        // The newest tab lists them newest first.
        activity.binding.pager.setCurrentItem(1, false);
        StartApp.settle();
        assertEquals(java.util.Arrays.asList("Morning lake", "Red tulips", "Sunflower"), seeded(activity.pagerAdapter.firstFragment));
    }

    /** The popular tab lists the category's artworks most liked first: Sunflower, liked by three artists, above Morning lake's two. */
    @Test
    public void popularTabListsTheMostLikedFirst() throws Exception {
        StartApp.freeStorage();
        StartApp.returningGuest();
        // Three likes on aw7 from different users are posted straight to the stub server before
        // the screen loads, so the popular tab's first request already sees them.
        String[] likers = {"u1", "u2", "u4"};
        for (String liker : likers) {
            com.sec.penup.ui.StubSession.call("POST", "/artwork/aw7/favorite", liker, null);
        }
        // The finally block removes the same three likes even when the assertion fails, so later
        // tests meet the seed's like counts.
        try {
            Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CategoryActivity.class)
                    .putExtra("category_tag_id", "cat1").putExtra("category_tag_name", "Nature");
            CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
            StartApp.settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

            // With three likes Sunflower leads, Morning lake follows with two, then Red tulips.
            assertEquals(java.util.Arrays.asList("Sunflower", "Morning lake", "Red tulips"), seeded(activity.pagerAdapter.secondFragment));
        } finally {
            for (String liker : likers) {
                com.sec.penup.ui.StubSession.call("DELETE", "/artwork/aw7/favorite", liker, null);
            }
        }
    }

    @Test
    public void searchCategoryRowOpensTheCategorysArtworks() throws Exception {
        StartApp.freeStorage();
        StartApp.returningGuest();
        Application application = ApplicationProvider.getApplicationContext();
        com.sec.penup.ui.search.SearchActivity search = Robolectric.buildActivity(com.sec.penup.ui.search.SearchActivity.class,
                new Intent(application, com.sec.penup.ui.search.SearchActivity.class)).setup().get();
        StartApp.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        StartApp.settle();

        // The search screen's category grid (CategoryFragment): "All content", then the server's categories.
        androidx.fragment.app.Fragment initial = search.getSupportFragmentManager().findFragmentById(com.sec.penup.R.id.search_main);
        // The grid sits in a child fragment of the fragment in search_main, so it is found through
        // that fragment's child manager.
        app.gartetix.CategoryFragment categories = (app.gartetix.CategoryFragment)
                initial.getChildFragmentManager().findFragmentById(com.sec.penup.R.id.category_fragment);
        androidx.recyclerview.widget.RecyclerView rows = categories.recyclerView;
        List<String> names = new java.util.ArrayList<>();
        android.view.View nature = null;
        // The texts of all rows go into one list, and the row holding Nature is kept for the tap;
        // a later row with the same text would replace an earlier one.
        for (int i = 0; i < rows.getChildCount(); i++) {
            List<String> row = ScreenTexts.of(rows.getChildAt(i));
            names.addAll(row);
            if (row.contains("Nature")) {
                nature = rows.getChildAt(i);
            }
        }
        assertTrue(names.toString(), names.containsAll(java.util.Arrays.asList("Nature", "People", "Places")));
        assertNotNull(names.toString(), nature);

        // A tap on a category opens the category screen with its id and name, which lists its artworks.
        nature.performClick();
        // The intent is read from the search activity and then used to build the category
        // activity, so its extras are the ones the row put.
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), opened.getComponent().getClassName());
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class, opened).setup().get();
        StartApp.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        StartApp.settle();
        assertEquals("Nature", activity.getSupportActionBar().getTitle().toString());
        // The popular tab holds the three seed titles, as in the tests that put the extras by
        // hand.
        assertEquals(3, seeded(activity.pagerAdapter.secondFragment).size());
        for (Object item : activity.pagerAdapter.secondFragment.adapter.items) {
            assertTrue(!"Old town bridge".equals(((com.sec.penup.model.ArtworkItem) item).getTitle()));
        }
    }
}
