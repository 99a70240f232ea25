package com.sec.penup.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.sec.penup.R;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.ScreenTexts;
import com.sec.penup.ui.StubSession;
import com.sec.penup.ui.artist.ProfileActivity;
import com.sec.penup.ui.artwork.ArtworkRecyclerFragment;
import com.sec.penup.ui.challenge.ChallengeActivity;
import com.sec.penup.ui.common.dialog.ErrorDialogFragment;
import com.sec.penup.ui.setup.ApiResponseHandler;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import stubs.server.StubServer;

/**
 * The list fragments' paging, empty and error states against the stub server: a list shows the server's
 * first page, scrolling past its end loads the next page (appended, from the server's next cursor) and
 * stops at the last one; a list with no items shows its empty text; a failed page shows the load-error
 * dialog, whose retry loads the list again.
 */
@RunWith(StartApp.WithStubServer.class)
public class ListPagingTest {

    /** The title of what this test posts (as Sam Okafor, u4, whom no one follows: no one's activities change). */
    private static final String TITLE = "Paging test";

    private final Application app = ApplicationProvider.getApplicationContext();

    /** The stub server and the preferences registry are one per test JVM: what the test posted and set goes. */
    @After
    public void cleanUp() throws Exception {
        StubServer.failRequestsTo(null);
        StubSession.deleteArtworks("u4", TITLE);
        StartApp.forgetGuest();
    }

    /** Sam Okafor posts count artworks (into the challenge, when one is given). */
    private static void post(int count, String challengeId) throws Exception {
        for (int i = 0; i < count; i++) {
            StubSession.call("POST", "/artwork", "u4", "{\"fileUrl\":\"/file/paging" + i + "\",\"title\":\"" + TITLE + "\""
                    + (challengeId == null ? "" : ",\"challengeId\":\"" + challengeId + "\"") + "}");
        }
    }

    private static void settle() throws InterruptedException {
        StartApp.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        StartApp.settle();
    }

    private ChallengeActivity openChallenge(String challengeId) throws Exception {
        StartApp.freeStorage();
        StartApp.returningGuest();
        // What ChallengeListAdapter's row tap puts.
        Intent intent = new Intent(app, ChallengeActivity.class).putExtra("challenge_id", challengeId);
        ChallengeActivity activity = Robolectric.buildActivity(ChallengeActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    private static List<String> ids(ArtworkRecyclerFragment list) {
        List<String> ids = new ArrayList<>();
        for (Object item : list.adapter.items) {
            if (item instanceof ArtworkItem) {
                ids.add(((ArtworkItem) item).getId());
            }
        }
        return ids;
    }

    /** Scrolls the list far down, as a finger does past its last row, and lets the answers come in. */
    private static void scrollToTheEnd(ArtworkRecyclerFragment list) throws InterruptedException {
        list.recyclerView.scrollBy(0, 100000);
        settle();
    }

    @Test
    public void profileListLoadsTheNextPageOnScrollAndStopsAtTheLast() throws Exception {
        // Sam Okafor's 2 seed artworks and 35 more: the posts list asks 30 a page, so a page of 30 and one of 7.
        post(35, null);
        StartApp.returningGuest();
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class,
                new Intent(app, ProfileActivity.class).putExtra("artist_id", "u4")).setup().get();
        for (int i = 0; i < 10 && (activity.artworkFragment == null || ids(activity.artworkFragment).isEmpty()); i++) {
            settle();
        }
        ArtworkRecyclerFragment list = activity.artworkFragment;
        List<String> firstPage = ids(list);
        assertEquals(30, firstPage.size());
        // A full page with more to come ends in the paging row.
        assertTrue(list.adapter.getHasFooter());

        scrollToTheEnd(list);
        List<String> both = ids(list);
        assertEquals(37, both.size());
        // The second page is added after the first, which stays as it was.
        assertEquals(firstPage, both.subList(0, 30));
        assertEquals(37, new java.util.HashSet<>(both).size());
        assertFalse(list.adapter.getHasFooter());

        // Past the last page nothing more is asked: the list stays whole.
        scrollToTheEnd(list);
        assertEquals(both, ids(list));
    }

    @Test
    public void challengeTabLoadsTheNextPageOnScroll() throws Exception {
        // The challenge's 2 seed entries and 25 more: its tabs get the server's page of 20, then 7.
        post(25, "ch1");
        ChallengeActivity activity = openChallenge("ch1");
        ArtworkRecyclerFragment popular = activity.getPagerAdapter().getPopularFragment();
        List<String> firstPage = ids(popular);
        assertEquals(20, firstPage.size());

        scrollToTheEnd(popular);
        List<String> both = ids(popular);
        assertEquals(27, both.size());
        assertEquals(firstPage, both.subList(0, 20));
        assertEquals(27, new java.util.HashSet<>(both).size());

        scrollToTheEnd(popular);
        assertEquals(both, ids(popular));
    }

    @Test
    public void listWithoutItemsShowsItsEmptyText() throws Exception {
        // The ended seed challenge has no entries.
        ChallengeActivity activity = openChallenge("ch2");
        ArtworkRecyclerFragment popular = activity.getPagerAdapter().getPopularFragment();

        assertTrue(ids(popular).isEmpty());
        assertTrue(popular.adapter.showingEmpty);
        List<String> texts = ScreenTexts.of(popular.recyclerView);
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.no_artworks)));
    }

    @Test
    public void failedPageShowsTheLoadErrorAndItsRetryLoadsTheList() throws Exception {
        StubServer.failRequestsTo("/challenge/ch1/artwork");
        String entry = StubSession.call("POST", "/artwork", "u4",
                "{\"fileUrl\":\"/file/paging\",\"title\":\"" + TITLE + "\",\"challengeId\":\"ch1\"}").get("artworkId").getAsString();
        ChallengeActivity activity = openChallenge("ch1");
        ArtworkRecyclerFragment popular = activity.getPagerAdapter().getPopularFragment();
        // The server's answer did not come (the list shows at most what the app cached of it before).
        assertFalse(ids(popular).contains(entry));

        // The popular tab's load-error dialog: its retry asks that list again.
        ErrorDialogFragment error = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ErrorDialogFragment && ((ErrorDialogFragment) f).getCallback() instanceof ApiResponseHandler
                    && ((ApiResponseHandler) ((ErrorDialogFragment) f).getCallback()).target == popular) {
                error = (ErrorDialogFragment) f;
            }
        }
        assertNotNull("no load-error dialog for the popular tab", error);
        List<String> texts = ScreenTexts.of(error.getDialog().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.try_again)));

        // The server answers again.
        StubServer.failRequestsTo(null);
        ((AlertDialog) error.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(ids(popular).toString(), ids(popular).contains(entry));
    }
}
