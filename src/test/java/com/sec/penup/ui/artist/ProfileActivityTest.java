/*
 * Exercises ProfileActivity against the stub server: the header, the tab set for one's own profile
 * and for another's, follow and unfollow, posting to and deleting from the fanbook, block and
 * unblock, and the collections, favourites and posts lists. Most tests go through open(), which
 * marks the app as a returning guest and builds the activity with an "artist_id" extra without
 * waiting. They then settle in bounded loops until artistItem or an expected text appears. Tests
 * that sign in or change server data undo it in finally blocks, and @After forgets the guest. The
 * helpers texts(), followers() and blocked() are also used by the other fanbook tests.
 */
package com.sec.penup.ui.artist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.sec.penup.R;
import com.google.gson.JsonObject;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.ScreenLayout;
import com.sec.penup.ui.StubSession;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** An artist's profile, opened as the hall of fame opens it (an "artist_id" extra), shows the server's name and introduction. */
@RunWith(StartApp.WithStubServer.class)
public class ProfileActivityTest {

    /** The guest id that returningGuest() stores outlives the test: a later fresh install would meet it. */
    @After
    public void forgetGuest() {
        // Runs after every test, including those that never called returningGuest().
        StartApp.forgetGuest();
    }

    @Test
    public void showsTheArtist() throws Exception {
        StartApp.returningGuest();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ProfileActivity.class)
                .putExtra("artist_id", "u1");
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        String texts = "";
        // Up to ten settle rounds. After each one the window's text is rebuilt, and the loop stops
        // once the name appears.
        for (int i = 0; i < 10 && !texts.contains("Mina Park"); i++) {
            StartApp.settle();
            texts = texts(activity.getWindow().getDecorView());
        }
        assertTrue(texts, texts.contains("Mina Park"));
        assertTrue(texts, texts.contains("Watercolour and ink."));
    }

    /**
     * Another artist's profile: its tabs (no drafts) with a page for each title, Favorites last, and the header
     * (profile_info) with the server's artist and counts.
     */
    @Test
    public void anotherArtistsProfileShowsItsTabsAndTheServersArtistInTheHeader() throws Exception {
        ProfileActivity activity = open("u1");
        for (int i = 0; i < 10 && activity.artistItem == null; i++) {
            StartApp.settle();
        }
        // One more round after artistItem arrives, so the header and tabs are bound before they
        // are read.
        StartApp.settle();

        assertFalse(activity.isOwnProfile);
        // Without Drafts, Fanbook sits at 2 and Favorites at 3. The tags below use those
        // positions.
        assertEquals(Arrays.asList("Artworks", "Collections", "Fanbook", "Favorites"), tabTitles(activity));
        // Pages are found by the tag "f" plus their position, the tag under which the pager adds
        // its fragments.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("f2") instanceof ArtistCommentListFragment);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("f3") instanceof FavoriteRecyclerFragment);
        activity.tabLayout.getTabAt(3).select();
        StartApp.settle();
        // Selecting tab 3 must update currentTab to the favourites index.
        assertEquals(activity.favoriteTabIndex, activity.currentTab);

        // Counts come from the server rather than fixed numbers, so the assertions follow whatever
        // the fixtures hold.
        JsonObject counts = StubSession.call("GET", "/artist/u1/count", null, null);
        assertEquals("Mina Park", activity.binding.contentInclude.artistName.getText().toString());
        assertEquals(String.valueOf(counts.get("followerCount").getAsInt()),
                activity.binding.contentInclude.followerCount.getText().toString());
        assertEquals(String.valueOf(counts.get("followingCount").getAsInt()),
                activity.binding.contentInclude.followingCount.getText().toString());
    }

    /** One's own profile: the drafts tab sits between Collections and Fanbook, as the tab indices have it. */
    @Test
    public void ownProfileShowsTheDraftsTabBeforeTheFanbook() throws Exception {
        StartApp.freeStorage();
        StubSession.signInAs("u1");
        try {
            ProfileActivity activity = open("u1");
            StartApp.settle();

            assertTrue(activity.isOwnProfile);
            assertEquals(Arrays.asList("Artworks", "Collections", "Drafts", "Fanbook", "Favorites"), tabTitles(activity));
            // Drafts at 2 moves Fanbook to 3 and Favorites to 4.
            assertEquals(3, activity.fanbookTabIndex);
            assertTrue(activity.getSupportFragmentManager().findFragmentByTag("f2") instanceof ProfileDraftRecyclerFragment);
            assertTrue(activity.getSupportFragmentManager().findFragmentByTag("f3") instanceof ArtistCommentListFragment);
            assertTrue(activity.getSupportFragmentManager().findFragmentByTag("f4") instanceof FavoriteRecyclerFragment);
        } finally {
            // Signs out even when an assertion fails, so u1's session does not carry into the next
            // test.
            StubSession.signOut();
        }
    }

    /**
     * Another artist's follow button (stub_follow_button_layout) follows the artist on the server, and a second
     * click unfollows; the options menu then offers the other action.
     */
    @Test
    public void followButtonFollowsTheArtistAndAgainUnfollows() throws Exception {
        StubSession.signInAs("u4");
        try {
            ProfileActivity activity = open("u1");
            for (int i = 0; i < 10 && activity.artistItem == null; i++) {
                StartApp.settle();
            }
            assertFalse(activity.artistItem.isFollowing());

            // emptyLayout is clicked as the follow button. The first click must add u4 to u1's
            // followers on the server and mark the artist as followed.
            activity.emptyLayout.performClick();
            StartApp.settle();
            assertTrue(followers("u1").contains("u4"));
            assertTrue(activity.artistItem.isFollowing());
            // Compared in lower case, so the menu title and the string resource only need the same
            // letters.
            assertEquals(activity.getString(R.string.toolbar_unfollow).toLowerCase(),
                    menuTitle(activity).toLowerCase());

            activity.emptyLayout.performClick();
            StartApp.settle();
            assertFalse(followers("u1").contains("u4"));
            assertFalse(activity.artistItem.isFollowing());
        } finally {
            StubSession.signOut();
            // Takes u4's follow down on the server even if the test stopped between the two
            // clicks.
            StubSession.call("DELETE", "/artist/u1/follow", "u4", null);
        }
    }

    /** A signed-in artist writes in another artist's fanbook: the send button posts it, and the fanbook lists it. */
    @Test
    public void fanbookSendPostsTheCommentAndListsIt() throws Exception {
        StubSession.signInAs("u4");
        try {
            ProfileActivity activity = open("u1");
            for (int i = 0; i < 10 && activity.artistItem == null; i++) {
                StartApp.settle();
            }
            activity.tabLayout.getTabAt(activity.fanbookTabIndex).select();
            StartApp.settle();

            com.sec.penup.ui.comment.CommentView box = activity.getCommentsWindow();
            box.getEditText().setText("Lovely fanbook note");
            // The first Button found in the comment box is taken as the send button.
            sendButton(box).performClick();
            StartApp.settle();

            // The server must hold the note first. Then the list is polled until its rows show it.
            com.google.gson.JsonArray fanbook = StubSession.call("GET", "/artist/u1/fanbook", null, null).getAsJsonArray("activityList");
            assertTrue(fanbook.toString(), fanbook.toString().contains("Lovely fanbook note"));
            String texts = "";
            for (int i = 0; i < 10 && !texts.contains("Lovely fanbook note"); i++) {
                StartApp.settle();
                texts = texts(activity.commentFragment.recyclerView);
            }
            assertTrue(texts, texts.contains("Lovely fanbook note"));
        } finally {
            StubSession.signOut();
            // Deletes every entry whose JSON contains the note, as u4, whether or not the test got
            // as far as posting it.
            for (com.google.gson.JsonElement f : StubSession.call("GET", "/artist/u1/fanbook", null, null).getAsJsonArray("activityList")) {
                if (f.toString().contains("Lovely fanbook note")) {
                    StubSession.call("DELETE", "/fanbook/" + f.getAsJsonObject().get("activityId").getAsString(), "u4", null);
                }
            }
        }
    }

    /** The fanbook's view is made again (its fragment is kept): it listens to the artist's updates again. */
    @Test
    public void fanbookListensToTheArtistAgainAfterItsViewIsMadeAgain() throws Exception {
        ProfileActivity activity = open("u1");
        for (int i = 0; i < 10 && activity.artistItem == null; i++) {
            StartApp.settle();
        }
        activity.tabLayout.getTabAt(activity.fanbookTabIndex).select();
        StartApp.settle();

        ArtistCommentListFragment fanbook = activity.commentFragment;
        // Detaching and attaching with commitNow runs both steps at once. The fragment's view is
        // destroyed and made again while the same fragment instance is kept.
        activity.getSupportFragmentManager().beginTransaction().detach(fanbook).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fanbook).commitNow();
        StartApp.settle();

        // The recreated fanbook must have put its artist observer back into the artist adapter's
        // observer list.
        assertTrue(kotlin.reflect.ScreenHelpers.observerRegistry().getArtistAdapter().getObservers().contains(fanbook.getArtistObserver()));
    }

    /**
     * After a report, the block dialog's "Block" blocks the artist on the server and the profile shows the blocked
     * message; its action button unblocks.
     */
    @Test
    public void blockAfterReportBlocksTheArtistAndTheButtonUnblocks() throws Exception {
        StubSession.signInAs("u4");
        try {
            ProfileActivity activity = open("u1");
            for (int i = 0; i < 10 && activity.artistItem == null; i++) {
                StartApp.settle();
            }
            // As the report dialog answers once the report is sent.
            activity.dialogListener.onFlagged(activity.artistItem);
            // Runs the main looper's pending work so the block dialog is shown before it is looked
            // up.
            shadowOf(Looper.getMainLooper()).idle();
            // Looked up by the tag under which the block dialog is shown.
            com.sec.penup.ui.common.dialog.BlockUserDialog dialog = (com.sec.penup.ui.common.dialog.BlockUserDialog)
                    activity.getSupportFragmentManager().findFragmentByTag("c2.l");
            ((androidx.appcompat.app.AlertDialog) dialog.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            StartApp.settle();

            // The server's block list for u4 must now hold u1, and the screen must show the
            // blocked message with the artist's name.
            assertTrue(blocked("u4").contains("u1"));
            assertTrue(activity.blocked);
            assertEquals(View.VISIBLE, activity.binding.listInclude.rootLayout.getVisibility());
            assertEquals(String.format(activity.getString(R.string.text_blocked_user_profile), "Mina Park"),
                    activity.binding.listInclude.titleText.getText().toString());

            activity.binding.listInclude.actionButton.performClick();
            StartApp.settle();
            assertFalse(blocked("u4").contains("u1"));
            assertFalse(activity.blocked);
            assertEquals(View.GONE, activity.binding.listInclude.rootLayout.getVisibility());
        } finally {
            StubSession.signOut();
            // Unblocks u1 for u4 even if the test stopped before the action button's click.
            StubSession.call("DELETE", "/artist/u1/flag", "u4", null);
        }
    }

    /**
     * The profile of an artist whom the viewer blocked (the block dialog, as in the test above): opened again, the
     * server answers the profile with SCOM_7050, and the screen shows the blocked message with the artist's name (the
     * profile asked without the access token) in place of the tabs; its action button unblocks.
     */
    @Test
    public void blockedArtistsProfileShowsTheBlockedMessageAndTheButtonUnblocks() throws Exception {
        StubSession.signInAs("u4");
        try {
            // This first instance only performs the block. The test proper uses the second
            // instance opened below.
            ProfileActivity first = open("u1");
            for (int i = 0; i < 10 && first.artistItem == null; i++) {
                StartApp.settle();
            }
            first.dialogListener.onFlagged(first.artistItem);
            shadowOf(Looper.getMainLooper()).idle();
            com.sec.penup.ui.common.dialog.BlockUserDialog dialog = (com.sec.penup.ui.common.dialog.BlockUserDialog)
                    first.getSupportFragmentManager().findFragmentByTag("c2.l");
            ((androidx.appcompat.app.AlertDialog) dialog.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            StartApp.settle();
            assertTrue(blocked("u4").contains("u1"));

            // Opened again after the block, so the profile loads as a blocked artist's.
            ProfileActivity activity = open("u1");
            for (int i = 0; i < 10 && activity.artistItem == null; i++) {
                StartApp.settle();
            }
            StartApp.settle();
            assertTrue(activity.blocked);
            assertEquals(View.VISIBLE, activity.binding.listInclude.rootLayout.getVisibility());
            assertEquals(String.format(activity.getString(R.string.text_blocked_user_profile), "Mina Park"),
                    activity.binding.listInclude.titleText.getText().toString());
            // The tab pager is hidden while the blocked message shows, and both it and the header
            // return after unblocking.
            assertEquals(View.GONE, activity.binding.viewPager.getVisibility());

            activity.binding.listInclude.actionButton.performClick();
            StartApp.settle();
            assertFalse(blocked("u4").contains("u1"));
            assertFalse(activity.blocked);
            assertEquals(View.GONE, activity.binding.listInclude.rootLayout.getVisibility());
            assertEquals(View.VISIBLE, activity.binding.viewPager.getVisibility());
            assertEquals(View.VISIBLE, activity.binding.contentInclude.getRoot().getVisibility());
        } finally {
            StubSession.signOut();
            StubSession.call("DELETE", "/artist/u1/flag", "u4", null);
        }
    }

    /** The ids of the artists whom the artist blocked, on the server. */
    private static List<String> blocked(String artistId) throws Exception {
        // Asks with the artist's own id as the caller, as the block list belongs to that artist.
        List<String> ids = new ArrayList<>();
        for (com.google.gson.JsonElement a : StubSession.call("GET", "/artist/" + artistId + "/flag", artistId, null)
                .getAsJsonArray("artistList")) {
            ids.add(a.getAsJsonObject().get("userId").getAsString());
        }
        return ids;
    }

    /** The author deletes a fanbook entry through its row's more menu: the server drops it, and the fanbook no longer lists it. */
    @Test
    public void fanbookRowsDeleteTakesTheEntryDown() throws Exception {
        // Posted straight to the server by u4 before the screen opens, so the fanbook's first load
        // holds it.
        String id = StubSession.call("POST", "/artist/u1/fanbook", "u4", "{\"comment\":\"Note to take back\"}")
                .get("activityId").getAsString();
        StubSession.signInAs("u4");
        try {
            ProfileActivity activity = open("u1");
            for (int i = 0; i < 10 && activity.artistItem == null; i++) {
                StartApp.settle();
            }
            activity.tabLayout.getTabAt(activity.fanbookTabIndex).select();
            StartApp.settle();
            RecyclerView list = activity.commentFragment.recyclerView;
            View row = null;
            // Polls up to ten rounds, and the inner loop stops at the first row whose text holds
            // the note.
            for (int i = 0; i < 10 && row == null; i++) {
                StartApp.settle();
                for (int c = 0; c < list.getChildCount() && row == null; c++) {
                    if (texts(list.getChildAt(c)).contains("Note to take back")) {
                        row = list.getChildAt(c);
                    }
                }
            }
            assertNotNull(texts(list), row);

            // The row's more menu (comment_more_menu) answers Delete as its click listener does.
            com.sec.penup.model.CommentItem entry = null;
            // Builds the entry from the server's JSON so the menu callback receives a CommentItem
            // with the entry's id.
            for (com.google.gson.JsonElement f : StubSession.call("GET", "/artist/u1/fanbook", "u4", null).getAsJsonArray("activityList")) {
                if (id.equals(f.getAsJsonObject().get("activityId").getAsString())) {
                    entry = new com.sec.penup.model.CommentItem(new org.json.JSONObject(f.toString()));
                }
            }
            // Built with 25, the fanbook's adapter and the entry, then given a Delete menu item,
            // as the row's more menu would be answered.
            new androidx.media3.effect.IndexedMultiCallback(25, activity.commentFragment.getAdapter4(), entry)
                    .onMenuItemClick(new org.robolectric.fakes.RoboMenuItem(R.id.delete));
            // Lets the delete dialog be shown before the lookup by its tag.
            shadowOf(Looper.getMainLooper()).idle();
            com.sec.penup.ui.common.dialog.DeleteCommentDialog dialog = (com.sec.penup.ui.common.dialog.DeleteCommentDialog)
                    activity.getSupportFragmentManager().findFragmentByTag("com.sec.penup.ui.common.dialog.j0");
            ((androidx.appcompat.app.AlertDialog) dialog.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            StartApp.settle();

            // The server must have dropped the entry before the list is polled for the note to go.
            assertFalse(StubSession.call("GET", "/artist/u1/fanbook", null, null).toString().contains("Note to take back"));
            String texts = texts(list);
            for (int i = 0; i < 10 && texts.contains("Note to take back"); i++) {
                StartApp.settle();
                texts = texts(list);
            }
            assertFalse(texts, texts.contains("Note to take back"));
        } finally {
            StubSession.signOut();
            try {
                StubSession.call("DELETE", "/fanbook/" + id, "u4", null);
            } catch (java.io.IOException alreadyGone) {
                // the test deleted it
            }
        }
    }

    /** The Collections tab lists the artist's collections from the server. */
    @Test
    public void collectionsTabListsTheArtistsCollections() throws Exception {
        ProfileActivity activity = open("u1");
        for (int i = 0; i < 10 && activity.artistItem == null; i++) {
            StartApp.settle();
        }
        // Collections is tab 1 on every profile, because Drafts, when shown, comes after it.
        activity.tabLayout.getTabAt(1).select();
        String texts = "";
        for (int i = 0; i < 10 && !texts.contains("Sketchbook"); i++) {
            StartApp.settle();
            texts = texts(activity.collectionFragment.recyclerView);
        }
        assertTrue(texts, texts.contains("Sketchbook"));
    }

    /** The comment box's send button (comment_view's Button). */
    private static View sendButton(View view) {
        // Depth-first in child order. The first Button wins, and null comes back when the tree
        // holds none.
        if (view instanceof android.widget.Button) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = sendButton(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String menuTitle(ProfileActivity activity) {
        // Runs pending main-thread work first, so the follow state from the last click is in
        // place.
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.fakes.RoboMenu menu = new org.robolectric.fakes.RoboMenu(activity);
        // The menu is made on a fresh RoboMenu, and bindArtist runs after it. The follow item's
        // title is read once both have run.
        activity.onCreateOptionsMenu(menu);
        activity.bindArtist();
        return String.valueOf(menu.findItem(R.id.menu_artist_profile_follow).getTitle());
    }

    /** The ids of the artist's followers on the server. */
    static List<String> followers(String artistId) throws Exception {
        // Asked with no caller, as the follower list needs no session here.
        List<String> ids = new ArrayList<>();
        for (com.google.gson.JsonElement a : StubSession.call("GET", "/artist/" + artistId + "/follower", null, null)
                .getAsJsonArray("artistList")) {
            ids.add(a.getAsJsonObject().get("userId").getAsString());
        }
        return ids;
    }

    /** The favourites tab: the artworks that the artist liked (u2 liked u1's Morning lake), in its rows. */
    @Test
    public void favoritesTabListsTheArtworksTheArtistLiked() throws Exception {
        ProfileActivity activity = open("u2");
        for (int i = 0; i < 10 && activity.artistItem == null; i++) {
            StartApp.settle();
        }
        activity.tabLayout.getTabAt(activity.favoriteTabIndex).select();
        StartApp.settle();

        // "f3" is the favourites page on another artist's profile, where Drafts is absent.
        FavoriteRecyclerFragment favorites = (FavoriteRecyclerFragment) activity.getSupportFragmentManager().findFragmentByTag("f3");
        List<String> titles = new ArrayList<>();
        for (Object item : favorites.getFavoriteAdapter().items) {
            if (item instanceof com.sec.penup.model.ArtworkItem) {
                titles.add(((com.sec.penup.model.ArtworkItem) item).getTitle());
            }
        }
        assertTrue(titles.toString(), titles.contains("Morning lake"));
        // Checks that an artwork u2 did not like stays out of the list.
        assertTrue(titles.toString(), !titles.contains("Red tulips"));
        String texts = texts(favorites.recyclerView);
        assertTrue(texts, texts.contains("Morning lake"));
    }

    private static List<String> tabTitles(ProfileActivity activity) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < activity.tabLayout.getTabCount(); i++) {
            // String.valueOf turns a tab without text into "null" instead of failing.
            titles.add(String.valueOf(activity.tabLayout.getTabAt(i).getText()));
        }
        return titles;
    }

    @Test
    public void postsTabCountsTheArtworksAboveTheirRows() throws Exception {
        // No wait for artistItem. The loop below polls the posts list itself until a known title
        // shows.
        ProfileActivity activity = open("u1");
        RecyclerView list = activity.artworkFragment.recyclerView;
        // The counter header (counter_header_profile) and the artwork rows (artwork_grid_item_normal).
        String texts = "";
        for (int i = 0; i < 10 && !texts.contains("Morning lake"); i++) {
            StartApp.settle();
            texts = texts(list);
        }
        assertTrue(texts, texts.contains("Morning lake"));
        assertTrue(texts, texts.contains("My cat Momo"));
        TextView counter = list.findViewById(R.id.counter);
        assertNotNull(texts, counter);
        // Any number of digits passes, such as "2 posts".
        assertTrue(counter.getText().toString(), counter.getText().toString().matches("\\d+ posts"));
    }

    /** The posts tab's counter follows its list: thirty posts count 30, and once one is deleted and the list loads again, 29. */
    @Test
    public void postsCounterFollowsTheListThatShrinksFromThirty() throws Exception {
        List<String> ids = new ArrayList<>();
        // 28 new artworks plus u4's existing ones must come to 30 for the first assertion, so the
        // fixtures give u4 two.
        for (int i = 0; i < 28; i++) {
            ids.add(StubSession.call("POST", "/artwork", "u4",
                    "{\"fileUrl\":\"/file/aw5\",\"title\":\"Counter test\"}").get("artworkId").getAsString());
        }
        try {
            ProfileActivity activity = open("u4");
            RecyclerView list = activity.artworkFragment.recyclerView;
            for (int i = 0; i < 10 && !texts(list).contains("30 posts"); i++) {
                StartApp.settle();
            }
            assertEquals("30 posts", ((TextView) list.findViewById(R.id.counter)).getText().toString());

            // Deleted on the server only. requestData() makes the tab load again, so the counter
            // goes from 30 to 29 = 30 − 1.
            StubSession.call("DELETE", "/artwork/" + ids.get(0), "u4", null);
            activity.artworkFragment.requestData();
            StartApp.settle();
            assertEquals("29 posts", ((TextView) list.findViewById(R.id.counter)).getText().toString());
        } finally {
            // Deletes by title, so every "Counter test" artwork of u4 goes, including any whose id
            // was not recorded.
            StubSession.deleteArtworks("u4", "Counter test");
        }
    }

    /**
     * At a phone's size another artist's header shows the cover, the avatar, the labelled counts and the follow button's word,
     * above the tabs' pager; the add button (one's own posts tab), the generated sub-tabs and the saved pages' bottom menu stay
     * hidden.
     */
    @Test
    @Config(qualifiers = ScreenLayout.PHONE)
    public void anotherArtistsHeaderLiesAboveThePagerWithItsWords() throws Exception {
        ProfileActivity activity = open("u1");
        for (int i = 0; i < 10 && activity.artistItem == null; i++) {
            StartApp.settle();
        }
        app.databinding.ProfileBaseBinding b = activity.binding;
        ScreenLayout.assertShown("cover", b.loadingImage);
        ScreenLayout.assertShown("avatar", b.contentInclude.avatar);
        ScreenLayout.assertShown("followers label", b.contentInclude.followerTitle);
        assertEquals(activity.getString(R.string.followers), b.contentInclude.followerTitle.getText().toString());
        assertFalse(b.contentInclude.followerTitle.isEnabled());
        // Each label's text colour must keep an alpha of at least 0x8A (138 of 255), even though
        // the label is disabled.
        assertTrue("disabled label's colour", android.graphics.Color.alpha(b.contentInclude.followerTitle.getCurrentTextColor()) >= 0x8A);
        assertTrue("disabled label's colour", android.graphics.Color.alpha(b.contentInclude.followingTitle.getCurrentTextColor()) >= 0x8A);
        TextView follow = activity.findViewById(R.id.follow_btn_text);
        ScreenLayout.assertShown("follow button", follow);
        assertEquals(activity.getString(R.string.toolbar_follow), follow.getText().toString());
        // The pager must lie below the app bar that holds the header.
        ScreenLayout.assertBelow("tabs' pager", b.appBarLayout, b.viewPager);
        ScreenLayout.assertHidden("add button", b.floatingActionButton);
        ScreenLayout.assertHidden("generated sub-tabs", b.generatedTabLayout);
        ScreenLayout.assertHidden("saved pages' bottom menu", b.floatingBottomMenuLayout);
    }

    /**
     * An artist with neither an introduction nor a home page (u4) on the own profile: the header shows with its edit
     * button, which opens the profile editor; only the introduction block hides.
     */
    @Test
    @Config(qualifiers = ScreenLayout.PHONE)
    public void ownProfileWithoutIntroductionShowsTheHeaderAndItsEditButtonOpensTheEditor() throws Exception {
        StartApp.freeStorage();
        StubSession.signInAs("u4");
        try {
            ProfileActivity activity = open("u4");
            for (int i = 0; i < 10 && activity.artistItem == null; i++) {
                StartApp.settle();
            }
            ScreenLayout.assertShown("avatar", activity.binding.contentInclude.avatar);
            ScreenLayout.assertHidden("introduction", activity.binding.contentInclude.introLayout);
            View edit = activity.findViewById(R.id.edit_follow_button_layout);
            ScreenLayout.assertShown("edit button", edit);
            // The edit button must start ProfileEditorActivity as the next started activity.
            edit.performClick();
            assertEquals(ProfileEditorActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            StubSession.signOut();
        }
    }

    /** One's own posts tab shows the add button with its icon; a tap opens the drawing shortcuts. */
    @Test
    @Config(qualifiers = ScreenLayout.PHONE)
    public void ownProfilesAddButtonShowsItsIconAndOpensTheShortcuts() throws Exception {
        StartApp.freeStorage();
        StubSession.signInAs("u1");
        try {
            ProfileActivity activity = open("u1");
            StartApp.settle();
            com.sec.penup.winset.floatingbutton.FloatingActionButton add = activity.binding.floatingActionButton;
            ScreenLayout.assertShown("add button", add);
            assertNotNull("the add button's icon", add.icon);
            add.performClick();
            // A tap on the add button must show the chooser's popup window.
            assertTrue(activity.chooserPopup.popupWindow.isShowing());
        } finally {
            StubSession.signOut();
        }
    }

    /**
     * Marks the app as a returning guest before building, and returns as soon as setup() ends,
     * without waiting for any load.
     */
    private static ProfileActivity open(String artistId) throws Exception {
        StartApp.returningGuest();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ProfileActivity.class)
                .putExtra("artist_id", artistId);
        return Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
    }

    /** The texts that the screen shows (visible TextViews), one a line. */
    static String texts(View view) {
        // A view that is INVISIBLE or GONE contributes nothing, and neither does any of its
        // children.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        // Empty TextViews add nothing. Buttons are TextViews too, so their labels are included.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children are read depth-first in child order, so the text follows the view tree.
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
