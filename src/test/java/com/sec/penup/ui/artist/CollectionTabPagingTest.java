/*
 * Checks that the Collections tab loads further pages as it is scrolled. The test snapshots u3's
 * existing stories, posts 45 more through the stub server, opens u3's profile as a returning guest
 * and selects tab 1, where it expects a first page of 20. Four deep scrolls, each followed by
 * settle(), must then bring in the rest. The listed ids must match the old and new ids together,
 * with none listed twice. takeDown closes the activity and settles before it deletes the posted
 * stories.
 */
package com.sec.penup.ui.artist;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.sec.penup.model.CollectionItem;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.StubSession;
import com.sec.penup.ui.collection.CollectionListFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** A profile's collections tab pages: scrolled to its end, it asks the next page and lists every collection once. */
@RunWith(StartApp.WithStubServer.class)
public class CollectionTabPagingTest {

    /**
     * Ids of the stories this test posted. takeDown deletes only these, so u3's earlier stories
     * stay.
     */
    private final List<String> made = new ArrayList<>();
    /**
     * Kept as a field so takeDown can pause, stop and destroy the activity. It stays null if the
     * test fails before building it, which is why takeDown checks it.
     */
    private ActivityController<ProfileActivity> controller;

    @After
    public void takeDown() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        StartApp.settle();
        StartApp.forgetGuest();
        for (String id : made) {
            StubSession.call("DELETE", "/story/" + id, "u3", null);
        }
    }

    /**
     * Keeps only the CollectionItem entries of the adapter, in adapter order. Any other kind of
     * item is skipped, so only collection rows are counted.
     */
    private static List<String> ids(CollectionListFragment collections) {
        List<String> ids = new ArrayList<>();
        for (Object item : collections.getCollectionAdapter().items) {
            if (item instanceof CollectionItem) {
                ids.add(((CollectionItem) item).getId());
            }
        }
        return ids;
    }

    @Test
    public void scrolledToItsEndTheCollectionsTabListsTheNextPage() throws Exception {
        List<String> before = new ArrayList<>();
        // Taken before seeding with limit=100, so the expected set also holds u3's stories from
        // the fixtures.
        for (com.google.gson.JsonElement st : StubSession.call("GET", "/artist/u3/story?limit=100", null, null).getAsJsonArray("storyList")) {
            before.add(st.getAsJsonObject().get("storyId").getAsString());
        }
        // The 45 new stories plus u3's earlier ones need at least three pages of 20 (20 + 20 + 5
        // and more), so the four scrolls below leave headroom.
        for (int i = 0; i < 45; i++) {
            made.add(StubSession.call("POST", "/story", "u3", "{\"storyName\":\"Shelf " + i + "\"}")
                    .get("storyId").getAsString());
        }
        StartApp.returningGuest();
        controller = Robolectric.buildActivity(ProfileActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), ProfileActivity.class).putExtra("artist_id", "u3")).setup();
        ProfileActivity activity = controller.get();
        // Settles at most ten times and stops as soon as the profile's artistItem has arrived.
        for (int i = 0; i < 10 && activity.artistItem == null; i++) {
            StartApp.settle();
        }
        activity.tabLayout.getTabAt(1).select();
        StartApp.settle();
        CollectionListFragment collections = activity.collectionFragment;
        // The server's page of 20 first.
        assertEquals(20, ids(collections).size());

        for (int i = 0; i < 4; i++) {
            // 100000 px reaches the list's end whatever the row height. settle() after each scroll
            // lets that page's load finish before the next scroll.
            collections.recyclerView.scrollBy(0, 100000);
            StartApp.settle();
        }
        List<String> all = ids(collections);
        HashSet<String> expected = new HashSet<>(before);
        expected.addAll(made);
        assertEquals(expected, new HashSet<>(all));
        // Catches duplicates that the set comparison hides. For example, a page fetched twice adds
        // 20 ids to the list but leaves the set unchanged.
        assertEquals(expected.size(), all.size());
    }
}
