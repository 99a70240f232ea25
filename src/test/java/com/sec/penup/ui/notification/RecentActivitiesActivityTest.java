/*
 * Drives RecentActivitiesActivity against the stub server. Most tests first seed activity as u4
 * through the stub's routes, sign in as the artist, open the screen and settle. They then check
 * its texts, its layout, the stub's request log or the intent that a tapped row starts. tapRow
 * opens the screen, finds the first laid-out row whose tagged IActivity has the wanted type,
 * drains earlier started activities, clicks the row and returns what it started; it leaves the
 * screen's texts and the row in static fields. requests() reads the server's ordered log, so tests
 * count only the entries after a recorded index. Every test signs out in finally, and each that
 * seeded undoes its seeding there.
 */
package com.sec.penup.ui.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonElement;
import com.sec.penup.internal.fcmpush.NotiManager;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.model.IActivity;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.artist.FollowActivity;
import com.sec.penup.ui.artist.ProfileActivity;
import com.sec.penup.ui.artwork.ArtworkDetailActivity;
import com.sec.penup.ui.ScreenLayout;
import com.sec.penup.ui.ScreenTexts;
import com.sec.penup.ui.StubSession;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** The signed-in artist's recent activities, started as the main screen's activity button starts it. */
@RunWith(StartApp.WithStubServer.class)
public class RecentActivitiesActivityTest {

    @Test
    @Config(qualifiers = ScreenLayout.PHONE)
    public void showsWhoFollowedTheSignedInArtist() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // The follow is made as u4 before u1 signs in, so u1's list has a follow row to show;
        // finally deletes it again as u4.
        StubSession.call("POST", "/artist/u1/follow", "u4", "{}");
        StubSession.signInAs("u1");
        try {
            RecentActivitiesActivity activities = Robolectric.buildActivity(RecentActivitiesActivity.class,
                    new Intent(app, RecentActivitiesActivity.class)).setup().get();
            StartApp.settle();
            // The extra 500 ms on the main looper runs delayed posts, such as filling the list,
            // after the server's answer has arrived.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

            List<String> texts = ScreenTexts.of(activities);
            assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("Sam Okafor started following you.")));
            // Together with the next line, this checks the vertical order: toolbar, then the
            // filter spinner, then the list.
            ScreenLayout.assertBelow("the filter", activities.binding.toolbar, activities.binding.activitySpinner);
            ScreenLayout.assertBelow("the list", activities.binding.activitySpinner, activities.binding.activityList);
        } finally {
            StubSession.signOut();
            StubSession.call("DELETE", "/artist/u1/follow", "u4", null);
        }
    }

    /** At a phone's size a like's row shows the liker's avatar and the liked artwork's picture at their sizes. */
    @Test
    @Config(qualifiers = ScreenLayout.PHONE)
    public void phoneLikeRowShowsTheAvatarAndTheArtworksPicture() throws Exception {
        StubSession.call("POST", "/artwork/aw1/favorite", "u4", "{}");
        StubSession.signInAs("u1");
        try {
            tapRow(IActivity.Type.FAVORITE);
            // Sizes are compared in pixels. At a density of 2, the avatar must be 80 px tall and
            // the picture 96 px, each within 1 px.
            float dp = ApplicationProvider.getApplicationContext().getResources().getDisplayMetrics().density;
            // tapRow leaves its chosen row in tapped, so the like row's views are measured here
            // after its tap.
            View avatar = tapped.findViewById(com.sec.penup.R.id.avatar);
            View artwork = tapped.findViewById(com.sec.penup.R.id.artwork);
            ScreenLayout.assertShown("the avatar", avatar);
            ScreenLayout.assertShown("the artwork's picture", artwork);
            assertEquals(40 * dp, avatar.getHeight(), 1);
            assertEquals(48 * dp, artwork.getHeight(), 1);
        } finally {
            StubSession.signOut();
            StubSession.call("DELETE", "/artwork/aw1/favorite", "u4", null);
        }
    }

    /** The list, once loaded, resets the server's unread count (the badge asks again: 0); opened again, a row from before is no new one (its tap marks nothing read). */
    @Test
    public void openedListResetsTheUnreadCount() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        StubSession.call("POST", "/artist/u1/follow", "u4", "{}");
        StubSession.signInAs("u1");
        try {
            // The local count is set to 1 first, so a later 0 shows that opening the screen reset
            // it, rather than that it had been 0 all along.
            NotiManager.getInstance().unreadCount.set(1);
            Robolectric.buildActivity(RecentActivitiesActivity.class, new Intent(app, RecentActivitiesActivity.class)).setup();
            StartApp.settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // A second settle picks up the reset request, which the list sends after its first
            // page has loaded.
            StartApp.settle();

            // The server's own count is read through the stub as u1, apart from the app's local
            // state.
            assertEquals(0, StubSession.call("GET", "/artist/u1/activity/recentcount", "u1", null).get("recentactivityCount").getAsInt());
            assertEquals(0, NotiManager.getInstance().unreadCount.get());
            // The count of ids already marked read is taken before the tap; tapping the follow row
            // must leave it unchanged.
            int read = NotiManager.getInstance().readActivityIds.size();
            tapRow(IActivity.Type.FOLLOW);
            assertEquals(read, NotiManager.getInstance().readActivityIds.size());
        } finally {
            NotiManager.getInstance().unreadCount.set(0);
            StubSession.signOut();
            StubSession.call("DELETE", "/artist/u1/follow", "u4", null);
        }
    }

    /** Opened as the main screen opens it (no type: all), the list asks the server for its first page once, and resets the unread count once. */
    @Test
    public void openingTheListAsksItsFirstPageOnce() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        StubSession.signInAs("u1");
        try {
            // Entries before this index come from earlier work; only the slice after it is
            // counted.
            int before = requests().size();
            Robolectric.buildActivity(RecentActivitiesActivity.class, new Intent(app, RecentActivitiesActivity.class)).setup();
            StartApp.settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            StartApp.settle();

            List<String> asked = requests().subList(before, requests().size());
            // Exact string match, so a paged or filtered request such as ?page=2 does not count as
            // the first page.
            assertEquals(asked.toString(), 1, asked.stream().filter(r -> r.equals("GET /artist/u1/activity")).count());
            assertEquals(asked.toString(), 1, asked.stream().filter(r -> r.equals("POST /artist/u1/activity/reset")).count());
        } finally {
            StubSession.signOut();
        }
    }

    /** Scrolled to its end, a list with more than a page (the server's 20) asks page 2, and page 1 no more. */
    @Test
    public void scrolledToItsEndTheListAsksTheNextPage() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        List<String> comments = new ArrayList<>();
        // 21 comments are one more than the server's page of 20, so a second page exists.
        for (int i = 0; i < 21; i++) {
            comments.add(StubSession.call("POST", "/artwork/aw3/comment", "u4", "{\"comment\":\"Note " + i + "\"}")
                    .get("commentId").getAsString());
        }
        StubSession.signInAs("u3");
        try {
            RecentActivitiesActivity activities = Robolectric.buildActivity(RecentActivitiesActivity.class,
                    new Intent(app, RecentActivitiesActivity.class)).setup().get();
            StartApp.settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // The index is taken after the first page has loaded, so the slice holds only what the
            // scroll causes.
            int before = requests().size();
            // 100000 px is far past the height of the loaded rows, so the scroll reaches the
            // list's end.
            activities.fragment.recyclerView.scrollBy(0, 100000);
            StartApp.settle();

            List<String> asked = requests().subList(before, requests().size());
            assertTrue(asked.toString(), asked.contains("GET /artist/u3/activity?page=2"));
            // No unpaged request after the scroll shows that the list asks for the next page
            // instead of reloading from the start.
            assertEquals(asked.toString(), 0, asked.stream().filter(r -> r.equals("GET /artist/u3/activity")).count());
        } finally {
            StubSession.signOut();
            for (String comment : comments) {
                // Each comment is deleted by the id returned when it was posted, as its author u4.
                StubSession.call("DELETE", "/comment/" + comment, "u4", null);
            }
        }
    }

    /** The spinner lists the six filters (ActivityFilter); the one chosen asks its own list (the comments: type=comments) once. */
    @Test
    public void chosenFilterAsksItsListOnce() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        StubSession.signInAs("u1");
        try {
            RecentActivitiesActivity activities = Robolectric.buildActivity(RecentActivitiesActivity.class,
                    new Intent(app, RecentActivitiesActivity.class)).setup().get();
            StartApp.settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // The spinner's adapter holds six entries.
            assertEquals(6, activities.binding.activitySpinner.getSpinner().getCount());
            int before = requests().size();
            // Index 1 is the comments filter, as the type=comments check below confirms.
            activities.binding.activitySpinner.getSpinner().setSelection(1);
            StartApp.settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            StartApp.settle();

            List<String> asked = requests().subList(before, requests().size());
            // Counts every filtered or paged request, so a doubled request for the chosen filter
            // breaks the count of 1.
            assertEquals(asked.toString(), 1, asked.stream().filter(r -> r.startsWith("GET /artist/u1/activity?")).count());
            assertTrue(asked.toString(), asked.contains("GET /artist/u1/activity?type=comments"));
            // The fragment has recorded the chosen index 1.
            assertEquals(1, activities.fragment.getFilterIndex());
        } finally {
            StubSession.signOut();
        }
    }

    /** A tapped like's row opens the liked artwork's detail on its likes (panel 2), as the like's handler has it. */
    @Test
    public void tappedLikeRowOpensTheLikedArtwork() throws Exception {
        StubSession.call("POST", "/artwork/aw1/favorite", "u4", "{}");
        StubSession.signInAs("u1");
        try {
            Intent opened = tapRow(IActivity.Type.FAVORITE);
            assertEquals(ArtworkDetailActivity.class.getName(), opened.getComponent().getClassName());
            // The artwork arrives as an ArtworkItem parcel, and the panel arrives as an int whose
            // default of -1 fails the check when the extra is missing.
            assertEquals("aw1", artworkOf(opened).getId());
            assertEquals(2, opened.getIntExtra("panel", -1));
        } finally {
            StubSession.signOut();
            StubSession.call("DELETE", "/artwork/aw1/favorite", "u4", null);
        }
    }

    /** A tapped comment's row opens the commented artwork on its comments (panel 1). */
    @Test
    public void tappedCommentRowOpensTheArtworksComments() throws Exception {
        String comment = StubSession.call("POST", "/artwork/aw1/comment", "u4", "{\"comment\":\"Lovely light\"}")
                .get("commentId").getAsString();
        StubSession.signInAs("u1");
        try {
            Intent opened = tapRow(IActivity.Type.COMMENT);
            assertEquals(ArtworkDetailActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals("aw1", artworkOf(opened).getId());
            assertEquals(1, opened.getIntExtra("panel", -1));
        } finally {
            StubSession.signOut();
            StubSession.call("DELETE", "/comment/" + comment, "u4", null);
        }
    }

    /** A tapped follow's row opens the signed-in artist's own followers (not the follower's profile). */
    @Test
    public void tappedFollowRowOpensTheSignedInArtistsFollowers() throws Exception {
        StubSession.call("POST", "/artist/u1/follow", "u4", "{}");
        StubSession.signInAs("u1");
        try {
            Intent opened = tapRow(IActivity.Type.FOLLOW);
            assertEquals(FollowActivity.class.getName(), opened.getComponent().getClassName());
            // Both extras name the signed-in u1's followers, not the follower u4.
            assertEquals("follower", opened.getStringExtra("feed_type"));
            assertEquals("u1", opened.getStringExtra("artist_id"));
        } finally {
            StubSession.signOut();
            StubSession.call("DELETE", "/artist/u1/follow", "u4", null);
        }
    }

    /** A tapped fanbook note's row opens the signed-in artist's own profile on its fanbook (tab 2; the own profile moves it past its drafts). */
    @Test
    public void tappedFanbookRowOpensTheSignedInArtistsFanbook() throws Exception {
        String note = StubSession.call("POST", "/artist/u1/fanbook", "u4", "{\"comment\":\"Love your lakes\"}")
                .get("commentId").getAsString();
        StubSession.signInAs("u1");
        try {
            Intent opened = tapRow(IActivity.Type.FANBOOK);
            assertEquals(ProfileActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals("u1", opened.getStringExtra("artist_id"));
            assertEquals(2, opened.getIntExtra("tab", -1));
        } finally {
            StubSession.signOut();
            // The note is deleted through /fanbook by its comment id, though it was posted through
            // /artist/u1/fanbook.
            StubSession.call("DELETE", "/fanbook/" + note, "u4", null);
        }
    }

    /** A like on the artist's note in another's fanbook shows its sentence and opens that fanbook. */
    @Test
    public void likedFanbookNoteRowShowsItsSentenceAndOpensThatFanbook() throws Exception {
        // Here u1 writes in u4's fanbook and u4 likes the note, which gives u1 a FAVORITE_FANBOOK
        // row.
        String note = StubSession.call("POST", "/artist/u4/fanbook", "u1", "{\"comment\":\"Lovely lakes\"}")
                .get("commentId").getAsString();
        StubSession.call("POST", "/comment/" + note + "/favorite", "u4", "{}");
        StubSession.signInAs("u1");
        try {
            Intent opened = tapRow(IActivity.Type.FAVORITE_FANBOOK);
            // shown holds the texts from before the tap, so the row's sentence is checked on the
            // list as it was shown.
            assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.contains("liked your comment in Sam Okafor's fanbook.")));
            assertEquals(ProfileActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals("u4", opened.getStringExtra("artist_id"));
            assertEquals(2, opened.getIntExtra("tab", -1));
        } finally {
            StubSession.signOut();
            // The like is removed before the note it belongs to is deleted.
            StubSession.call("DELETE", "/comment/" + note + "/favorite", "u4", null);
            StubSession.call("DELETE", "/fanbook/" + note, "u1", null);
        }
    }

    /** The texts that the list showed before tapRow's tap, and the row it tapped. */
    private static List<String> shown;
    /**
     * Each tapRow call overwrites both fields, so a test reads them only after its own tap.
     */
    private static View tapped;

    /** Opens the recent activities, taps the newest row of the type and returns the screen that it starts. */
    private static Intent tapRow(IActivity.Type type) throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        RecentActivitiesActivity activities = Robolectric.buildActivity(RecentActivitiesActivity.class,
                new Intent(app, RecentActivitiesActivity.class)).setup().get();
        StartApp.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ViewGroup list = activities.fragment.recyclerView;
        View row = null;
        // Stops at the first match. Only rows the RecyclerView has laid out are searched, so the
        // wanted row must be on screen after loading.
        for (int i = 0; i < list.getChildCount() && row == null; i++) {
            View child = list.getChildAt(i);
            // Rows carry their IActivity as a tag keyed by the row's own id; a row without an id
            // has no such tag and is skipped.
            Object item = child.getId() == View.NO_ID ? null : child.getTag(child.getId());
            if (item instanceof IActivity && ((IActivity) item).getActivityType() == type) {
                row = child;
            }
        }
        // The texts are captured before the click, so callers see the list as it was shown.
        shown = ScreenTexts.of(activities);
        // The failure message lists the screen's texts, showing which rows did load.
        assertNotNull(shown.toString(), row);
        tapped = row;
        // Empties the application's queue of started activities, so the intent read after the
        // click is the tap's own.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the screen started before the tap
        }
        row.performClick();
        StartApp.settle();
        // Fails at the assertion below if the tap started nothing.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        return opened;
    }

    /** The stub server's request log ("GET /path?query", in order). */
    private static List<String> requests() throws Exception {
        List<String> list = new ArrayList<>();
        // Fetched fresh on each call. The log is a JSON array under requestList, and each entry is
        // a string.
        for (JsonElement e : StubSession.call("GET", "/stub/requests", null, null).getAsJsonArray("requestList")) {
            list.add(e.getAsString());
        }
        return list;
    }

    private static ArtworkItem artworkOf(Intent detail) {
        Bundle bundle = detail.getBundleExtra("artwork");
        // The class loader is set to the app's before getParcelable so the ArtworkItem parcel's
        // class resolves.
        bundle.setClassLoader(ArtworkItem.class.getClassLoader());
        return bundle.getParcelable("artworkItemInfo");
    }
}
