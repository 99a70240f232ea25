package com.sec.penup.ui.challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import androidx.test.core.app.ApplicationProvider;
import com.sec.penup.R;
import com.sec.penup.start.StartApp;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The challenge list screen (a GridRecyclerFragment) shows the server's challenges in its grid. */
@RunWith(StartApp.WithStubServer.class)
public class ChallengeListActivityTest {

    /** The guest id that returningGuest() stores outlives the test: a later fresh install would meet it. */
    @After
    public void forgetGuest() {
        StartApp.forgetGuest();
    }

    @Test
    public void gridShowsTheServersChallenges() throws Exception {
        StartApp.freeStorage();
        StartApp.returningGuest();
        Application app = ApplicationProvider.getApplicationContext();
        ChallengeListActivity activity = Robolectric.buildActivity(ChallengeListActivity.class,
                new Intent(app, ChallengeListActivity.class)).setup().get();
        StartApp.settle();

        ChallengeListFragment fragment = (ChallengeListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(fragment.recyclerView.getLayoutManager() instanceof com.sec.penup.ui.common.recyclerview.ExGridLayoutManager);
        // The seed's two challenges are listed; the first row's banner is labelled with the current one's title.
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < fragment.recyclerView.getChildCount(); i++) {
            View banner = fragment.recyclerView.getChildAt(i).findViewById(R.id.image_banner);
            if (banner != null) {
                labels.add(String.valueOf(banner.createAccessibilityNodeInfo().getContentDescription()));
            }
        }
        assertEquals(2, fragment.adapter.items.size());
        assertEquals("Draw your pet", labels.get(0));
    }

    @Test
    public void gridAsksTheServerForItsFirstPageOnce() throws Exception {
        StartApp.freeStorage();
        StartApp.returningGuest();
        int before = challengeListRequests();
        Application app = ApplicationProvider.getApplicationContext();
        Robolectric.buildActivity(ChallengeListActivity.class, new Intent(app, ChallengeListActivity.class)).setup();
        StartApp.settle();

        assertEquals(1, challengeListRequests() - before);
    }

    /** How many times the stub server was asked the challenge list's page (ChallengeListFragment's pager). */
    private static int challengeListRequests() throws Exception {
        int count = 0;
        for (com.google.gson.JsonElement request : com.sec.penup.ui.StubSession.call("GET", stubs.server.StubServer.REQUESTS_PATH,
                null, null).getAsJsonArray("requestList")) {
            if (request.getAsString().startsWith("GET /challenge?") && request.getAsString().contains("includeArtwork=Y")) {
                count++;
            }
        }
        return count;
    }
}
