package com.sec.penup.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonElement;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.StubSession;
import com.sec.penup.ui.artwork.ArtworkGridAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The feed tab pages: the followed artists' artworks come 30 a page, and scrolling past the end loads the next page. */
@RunWith(StartApp.WithStubServer.class)
public class FeedPagingTest {

    /** The title of what this test posts (as Mina Park, u1, whom u2 follows). */
    private static final String TITLE = "Feed paging test";

    /** The stub server, the sign-in and the preferences registry are one per test JVM: what the test posted and set goes. */
    @After
    public void cleanUp() throws Exception {
        StartApp.settle();
        StubSession.deleteArtworks("u1", TITLE);
        StubSession.signOut();
        StartApp.forgetGuest();
    }

    private static List<String> ids(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        for (Object item : ((ArtworkGridAdapter) list.getAdapter()).items) {
            if (item instanceof ArtworkItem) {
                ids.add(((ArtworkItem) item).getId());
            }
        }
        return ids;
    }

    @Test
    public void feedLoadsTheNextPageOnScroll() throws Exception {
        // u1, whom u2 follows, posts 35 more artworks: with the seed's the feed holds more than its page of 30.
        for (int i = 0; i < 35; i++) {
            StubSession.call("POST", "/artwork", "u1", "{\"fileUrl\":\"/file/feed" + i + "\",\"title\":\"" + TITLE + "\"}");
        }
        List<String> all = new ArrayList<>();
        for (JsonElement aw : StubSession.call("GET", "/artist/u2/feed?limit=100", "u2", null).getAsJsonArray("artworkList")) {
            all.add(aw.getAsJsonObject().get("artworkId").getAsString());
        }
        assertTrue(all.toString(), all.size() > 30);

        StartApp.freeStorage();
        StartApp.returningGuest();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class)).setup().get();
        StartApp.settle();
        // u2 signs in on the open main screen; the account observers hear of it and the main screen adds the feed tab.
        StubSession.signInAs("u2");
        observable.AccountObservable account =
                ((DataObserverAdapter) app.observer.EventRouter.getInstance().target).getAccountAdapter();
        account.getHandler().sendMessage(account.getHandler().obtainMessage(0));
        StartApp.settle();
        main.tabLayout.getTabAt(main.tabAdapter.fragments.indexOf(main.getFeedFragment())).select();
        StartApp.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        StartApp.settle();

        RecyclerView list = main.getFeedFragment().getRecyclerView();
        List<String> firstPage = ids(list);
        assertEquals(all.subList(0, 30), firstPage);

        // The user scrolls far down, past the last row: the next page is added after the first.
        for (int i = 0; i < 5 && ids(list).size() == 30; i++) {
            list.scrollBy(0, 100000);
            StartApp.settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            StartApp.settle();
        }
        List<String> both = ids(list);
        assertEquals(all, both);
        assertEquals(all.size(), new HashSet<>(both).size());
    }
}
