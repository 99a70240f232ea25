/*
 * Checks that the fanbook tab loads its next pages as it is scrolled to the end. u2 posts 35
 * entries to u3's fanbook, and the test opens u3's profile as a returning guest. The fanbook tab
 * must show 20 entries first, and after three deep scrolls exactly the posted ids, each once.
 * takeDown closes the activity, settles, and deletes each posted entry as u2.
 */
package com.sec.penup.ui.artist;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.sec.penup.model.CommentItem;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.StubSession;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** A profile's fanbook tab pages: scrolled to its end, it asks the next page and lists every entry once. */
@RunWith(StartApp.WithStubServer.class)
public class FanbookPagingTest {

    /**
     * Ids of the entries posted here. The final assertions compare the list with exactly this set,
     * so the test expects u3's fanbook to hold nothing else.
     */
    private final List<String> posted = new ArrayList<>();
    private ActivityController<ProfileActivity> controller;

    @After
    public void takeDown() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        StartApp.settle();
        StartApp.forgetGuest();
        for (String id : posted) {
            StubSession.call("DELETE", "/fanbook/" + id, "u2", null);
        }
    }

    /**
     * Keeps the CommentItem entries of the fanbook's adapter (getAdapter4), in order, and skips
     * every other kind of item.
     */
    private static List<String> ids(ArtistCommentListFragment fanbook) {
        List<String> ids = new ArrayList<>();
        for (Object item : fanbook.getAdapter4().items) {
            if (item instanceof CommentItem) {
                ids.add(((CommentItem) item).getId());
            }
        }
        return ids;
    }

    @Test
    public void scrolledToItsEndTheFanbookListsTheNextPage() throws Exception {
        // 35 entries make two pages: 20, then 15. Three scrolls leave one to spare.
        for (int i = 0; i < 35; i++) {
            posted.add(StubSession.call("POST", "/artist/u3/fanbook", "u2", "{\"comment\":\"Entry " + i + "\"}")
                    .get("activityId").getAsString());
        }
        StartApp.returningGuest();
        controller = Robolectric.buildActivity(ProfileActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), ProfileActivity.class).putExtra("artist_id", "u3")).setup();
        ProfileActivity activity = controller.get();
        for (int i = 0; i < 10 && activity.artistItem == null; i++) {
            StartApp.settle();
        }
        activity.tabLayout.getTabAt(activity.fanbookTabIndex).select();
        StartApp.settle();
        ArtistCommentListFragment fanbook = activity.commentFragment;
        // The server's page of 20 first.
        assertEquals(20, ids(fanbook).size());

        for (int i = 0; i < 3; i++) {
            // Scrolls far enough to reach the end whatever the row height. settle() lets the page
            // requested at the end arrive before the next scroll.
            fanbook.recyclerView.scrollBy(0, 100000);
            StartApp.settle();
        }
        List<String> all = ids(fanbook);
        assertEquals(new HashSet<>(posted), new HashSet<>(all));
        // The set comparison cannot see a duplicated id. This count can: 35 posted entries must
        // give 35 rows.
        assertEquals(posted.size(), all.size());
    }
}
