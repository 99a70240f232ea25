/*
 * Tests of the artwork screens and jobs, run against the stub server that the StartApp runner
 * starts, which all tests in the JVM share. The get helper fetches artwork JSON straight from that
 * server, so the full view is built from the same data the app would receive. The profile grid
 * tests put the app into a returning-guest state first and reset it in finally. Tests that post
 * artworks delete them by title in finally, so later tests never see them. The download test calls
 * the receiver directly and reads the started intent from the application's shadow.
 */
package com.sec.penup.ui.artwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import androidx.test.core.app.ApplicationProvider;
import com.sec.penup.R;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.StubSession;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The artwork jobs: the full view of an artwork, and the download manager's broadcasts. */
@RunWith(StartApp.WithStubServer.class)
public class ArtworkJobsTest {

    /**
     * Builds the URL from the server base held in a system property plus the path, and returns
     * only the JSON's "result" object; a response without "result" throws a JSONException.
     */
    private static JSONObject get(String path) throws Exception {
        try (InputStream in = new URL(System.getProperty(stubs.server.StubServer.BASE_PROPERTY) + path).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("result");
        }
    }

    @Test
    public void fullViewShowsTheArtwork() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // The item is parsed from the server's answer for aw1, so its picture URL points at the
        // stub server.
        ArtworkItem artwork = new ArtworkItem(get("/artwork/aw1"));
        // As the artwork detail's picture starts it.
        Bundle bundle = new Bundle();
        // The parcelled item goes inside a nested bundle, and that bundle is stored under the
        // extra "artwork", two keys deep.
        bundle.putParcelable("artworkItemInfoFull", artwork);
        Intent intent = new Intent(app, ArtworkFullActivity.class).putExtra("artwork", bundle)
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ArtworkFullActivity activity = Robolectric.buildActivity(ArtworkFullActivity.class, intent).setup().get();
        ImageView picture = activity.findViewById(R.id.artwork);
        // The picture loads asynchronously, so the test settles up to 40 times and stops as soon
        // as a drawable appears; if none ever appears, the assertion below fails.
        for (int i = 0; i < 40 && picture.getDrawable() == null; i++) {
            StartApp.settle();
        }

        assertNotNull(picture.getDrawable());
    }

    @Test
    public void fullViewSettlesAfterAnInsetsChange() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putParcelable("artworkItemInfoFull", new ArtworkItem(get("/artwork/aw1")));
        ArtworkFullActivity activity = Robolectric.buildActivity(ArtworkFullActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), ArtworkFullActivity.class).putExtra("artwork", bundle)).setup().get();
        StartApp.settle();
        // The screen's insets listener (BaseActivity's), counted.
        android.view.View decor = activity.getWindow().getDecorView();
        com.sec.penup.ui.common.WindowInsetsHandler handler = new com.sec.penup.ui.common.WindowInsetsHandler(activity, 0);
        int[] applied = {0};
        // This replaces the decor view's listener with a wrapper that counts each insets pass,
        // then delegates to a fresh handler.
        androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(decor, (v, insets) -> {
            applied[0]++;
            return handler.onApplyWindowInsets(v, insets);
        });

        // As a dialog or the keyboard asks; then the screen's next 50 tasks (a screen that never settles never idles).
        decor.requestApplyInsets();
        // Single tasks are run rather than idling the looper, so a screen that keeps requesting
        // insets still ends the loop after 50 tasks.
        for (int i = 0; i < 50; i++) {
            shadowOf(android.os.Looper.getMainLooper()).runOneTask();
        }

        // Two passes allow the requested pass plus one follow-up; a listener that triggers itself
        // again pushes the count higher.
        assertTrue("insets applied " + applied[0] + " times", applied[0] <= 2);
    }

    @Test
    public void pullToRefreshOnTheProfileGridShowsANewPost() throws Exception {
        // The state is reset here and undone in finally, so a failing assertion does not leave the
        // guest state behind for other tests.
        StartApp.freeStorage();
        StartApp.returningGuest();
        try {
            Intent intent = new Intent(ApplicationProvider.getApplicationContext(), com.sec.penup.ui.artist.ProfileActivity.class)
                    .putExtra("artist_id", "u4");
            com.sec.penup.ui.artist.ProfileActivity activity =
                    Robolectric.buildActivity(com.sec.penup.ui.artist.ProfileActivity.class, intent).setup().get();
            StartApp.settle();
            ArtworkRecyclerFragment grid = activity.artworkFragment;
            java.util.List<String> before = titles(grid);
            assertTrue(before.toString(), before.contains("Portrait study"));

            // The artist posts from another phone; the list pulled down asks the server again.
            StubSession.call("POST", "/artwork", "u4", "{\"fileUrl\":\"/file/aw1\",\"title\":\"Grid refresh test\"}");
            // The refresh layout keeps its listener in the private field mListener; calling its
            // onRefresh runs the same refresh a pull-down gesture would. A renamed field would
            // throw NoSuchFieldException.
            java.lang.reflect.Field listener = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(grid.getSwipeRefreshLayout())).onRefresh();
            // The loop settles at most 10 times and stops once the new title reaches the adapter.
            for (int i = 0; i < 10 && !titles(grid).contains("Grid refresh test"); i++) {
                StartApp.settle();
            }

            // The new post first (newest first), then what the grid showed before.
            java.util.List<String> after = new java.util.ArrayList<>(java.util.List.of("Grid refresh test"));
            // The expected list is the new title followed by the old titles in order, so equality
            // also proves that nothing was dropped or duplicated. For example, [Portrait study, X]
            // must become [Grid refresh test, Portrait study, X].
            after.addAll(before);
            assertEquals(after, titles(grid));
            // This checks the bound views' text, not just the adapter's data.
            String texts = ArtworkDetailActivityTest.texts(grid.recyclerView);
            assertTrue(texts, texts.contains("Grid refresh test"));
        } finally {
            StubSession.deleteArtworks("u4", "Grid refresh test");
            StartApp.forgetGuest();
        }
    }

    @Test
    public void theProfileGridLeavesItsScreenReachable() throws Exception {
        StartApp.freeStorage();
        StartApp.returningGuest();
        try {
            Intent intent = new Intent(ApplicationProvider.getApplicationContext(), com.sec.penup.ui.artist.ProfileActivity.class)
                    .putExtra("artist_id", "u4");
            com.sec.penup.ui.artist.ProfileActivity activity =
                    Robolectric.buildActivity(com.sec.penup.ui.artist.ProfileActivity.class, intent).setup().get();
            StartApp.settle();

            // From the grid up to the window's root, views may take focus; the grid and the
            // screen reach screen readers.
            for (android.view.View v = activity.artworkFragment.getView(); v != null;
                    v = v.getParent() instanceof android.view.View ? (android.view.View) v.getParent() : null) {
                if (v instanceof android.view.ViewGroup) {
                    // A single ancestor blocking its descendants would stop every grid item from
                    // taking focus; the walk ends where a parent is not a View.
                    assertTrue(v.toString(), ((android.view.ViewGroup) v).getDescendantFocusability() != android.view.ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                }
            }
            assertTrue(activity.artworkFragment.getView().getImportantForAccessibility() != android.view.View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            assertTrue(activity.getWindow().getDecorView().getImportantForAccessibility() != android.view.View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        } finally {
            StartApp.forgetGuest();
        }
    }

    @Test
    public void scrollingToTheEndOfTheProfileGridLoadsTheNextPage() throws Exception {
        StartApp.freeStorage();
        StartApp.returningGuest();
        try {
            // With the artist's two seed artworks, one more than the grid's page of 30.
            for (int i = 0; i < 29; i++) {
                // All 29 posts share one title, so the pages are checked by count, and the cleanup
                // removes them all by that title.
                StubSession.call("POST", "/artwork", "u4", "{\"fileUrl\":\"/file/aw1\",\"title\":\"Grid page test\"}");
            }
            Intent intent = new Intent(ApplicationProvider.getApplicationContext(), com.sec.penup.ui.artist.ProfileActivity.class)
                    .putExtra("artist_id", "u4");
            com.sec.penup.ui.artist.ProfileActivity activity =
                    Robolectric.buildActivity(com.sec.penup.ui.artist.ProfileActivity.class, intent).setup().get();
            StartApp.settle();
            ArtworkRecyclerFragment grid = activity.artworkFragment;
            assertEquals(30, titles(grid).size());

            // The scroll distance lies far past any content, so the grid reaches its end and asks
            // for the next page.
            grid.recyclerView.scrollBy(0, 100000);
            // Settling stops as soon as the size leaves 30, or after 10 rounds.
            for (int i = 0; i < 10 && titles(grid).size() == 30; i++) {
                StartApp.settle();
            }

            java.util.List<String> titles = titles(grid);
            assertEquals(31, titles.size());
            // The oldest of the artist's artworks comes last, on the second page.
            com.google.gson.JsonArray all = StubSession.call("GET", "/artist/u4/artwork?limit=100", "u4", null).getAsJsonArray("artworkList");
            assertEquals(all.get(all.size() - 1).getAsJsonObject().get("title").getAsString(), titles.get(30));
        } finally {
            StubSession.deleteArtworks("u4", "Grid page test");
            StartApp.forgetGuest();
        }
    }

    /** The titles of the artworks that the grid's adapter holds. */
    private static java.util.List<String> titles(ArtworkRecyclerFragment grid) {
        java.util.List<String> titles = new java.util.ArrayList<>();
        // Only ArtworkItem entries count, so any other objects in the adapter do not change the
        // size checks.
        for (Object item : ((ArtworkGridAdapter) grid.recyclerView.getAdapter()).items) {
            if (item instanceof ArtworkItem) {
                titles.add(((ArtworkItem) item).getTitle());
            }
        }
        return titles;
    }

    @Test
    public void downloadNotificationClickOpensTheDownloads() {
        Application app = ApplicationProvider.getApplicationContext();
        // As the download manager broadcasts a click on its notification.
        new DownloadManagerReceiver().onReceive(app, new Intent(DownloadManager.ACTION_NOTIFICATION_CLICKED));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, started.getAction());
        // The mask compares just the NEW_TASK bit, which an activity started from a non-activity
        // context needs.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
