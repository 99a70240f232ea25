/*
 * Checks that tapping a fanbook entry's like button marks that entry as a favourite on the server.
 * Before each test u2 posts an entry to u1's fanbook, and afterwards it is deleted. The test signs
 * in as u4, opens u1's fanbook tab, finds the entry's row by its text and clicks comment_favorite.
 * It then reads the fanbook as u4 and checks isFavorite on that entry.
 */
package com.sec.penup.ui.artist;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sec.penup.R;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.StubSession;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** A fanbook entry's like button (comment_favorite), as the fanbook tab binds it (ArtistClickListener). */
@RunWith(StartApp.WithStubServer.class)
public class FanbookLikeTest {

    /**
     * Set in postEntry from the server's activityId. It picks the entry out of the listing and
     * deletes it in takeDown.
     */
    private String entryId;

    @Before
    public void postEntry() throws Exception {
        entryId = StubSession.call("POST", "/artist/u1/fanbook", "u2", "{\"comment\":\"Like me\"}")
                .get("activityId").getAsString();
    }

    @After
    public void takeDown() throws Exception {
        // Signs out and forgets the guest so the next test starts signed out and as a fresh
        // install.
        StubSession.signOut();
        StartApp.forgetGuest();
        StubSession.call("DELETE", "/fanbook/" + entryId, "u2", null);
    }

    @Test
    public void likeButtonLikesTheEntryOnTheServer() throws Exception {
        StubSession.signInAs("u4");
        StartApp.returningGuest();
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), ProfileActivity.class).putExtra("artist_id", "u1")).setup().get();
        for (int i = 0; i < 10 && activity.artistItem == null; i++) {
            StartApp.settle();
        }
        activity.tabLayout.getTabAt(activity.fanbookTabIndex).select();
        StartApp.settle();

        row(activity).findViewById(R.id.comment_favorite).performClick();
        StartApp.settle();

        JsonObject entry = null;
        // Asked with u4, the artist who tapped like, as the caller.
        for (JsonElement e : StubSession.call("GET", "/artist/u1/fanbook", "u4", null).getAsJsonArray("activityList")) {
            if (entryId.equals(e.getAsJsonObject().get("activityId").getAsString())) {
                entry = e.getAsJsonObject();
            }
        }
        // If no listed entry has entryId, entry stays null and this line throws
        // NullPointerException instead of failing the assertion.
        assertTrue(String.valueOf(entry), entry.get("isFavorite").getAsBoolean());
    }

    /** The row that shows the posted entry. */
    private static View row(ProfileActivity activity) throws Exception {
        // Scans the visible rows for the entry's text for up to ten settle rounds, since the rows
        // may bind after the tab is selected. On failure it reports every text the list shows.
        RecyclerView list = activity.commentFragment.recyclerView;
        for (int i = 0; i < 10; i++) {
            for (int c = 0; c < list.getChildCount(); c++) {
                if (ProfileActivityTest.texts(list.getChildAt(c)).contains("Like me")) {
                    return list.getChildAt(c);
                }
            }
            StartApp.settle();
        }
        throw new AssertionError("no row shows the entry: " + ProfileActivityTest.texts(list));
    }
}
