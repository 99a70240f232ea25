package com.sec.penup.ui.challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.sec.penup.R;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.ScreenLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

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
        // The seed's two challenges are listed, each with a banner to see: the current one, the sub-header, the past one.
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < fragment.recyclerView.getChildCount(); i++) {
            View row = fragment.recyclerView.getChildAt(i);
            View banner = row.findViewById(R.id.image_banner);
            if (banner != null) {
                labels.add(banner.createAccessibilityNodeInfo().getContentDescription() + " " + banner.getHeight() + "px high");
            }
            if (row.findViewById(R.id.past_challenges) != null) {
                labels.add(((TextView) row.findViewById(R.id.past_challenges)).getText().toString());
            }
        }
        assertEquals(2, fragment.adapter.items.size());
        int height = (fragment.recyclerView.getWidth() - fragment.recyclerView.getPaddingLeft() - fragment.recyclerView.getPaddingRight()) * 100 / 285;
        assertEquals(Arrays.asList("Draw your pet " + height + "px high", "Past challenges", "Autumn leaves " + height + "px high"), labels);
    }

    /** A later page whose first challenge is past keeps the sub-header that the list's first, running challenge puts at row 1. */
    @Test
    public void laterPageKeepsTheSubHeader() throws Exception {
        StartApp.freeStorage();
        StartApp.returningGuest();
        Application app = ApplicationProvider.getApplicationContext();
        ChallengeListActivity activity = Robolectric.buildActivity(ChallengeListActivity.class,
                new Intent(app, ChallengeListActivity.class)).setup().get();
        StartApp.settle();
        ChallengeListAdapter adapter = (ChallengeListAdapter)
                ((ChallengeListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container)).adapter;

        // the seed's past challenge again, as the next page
        adapter.addItems(Collections.singletonList(adapter.items.get(1)));
        assertTrue(adapter.getHasHeader());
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

    /** At a phone's size the grid lies below the bar with its toolbar. */
    @Test
    @Config(qualifiers = ScreenLayout.PHONE)
    public void phoneShowsTheGridBelowTheBar() throws Exception {
        StartApp.freeStorage();
        StartApp.returningGuest();
        ChallengeListActivity activity = Robolectric.buildActivity(ChallengeListActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), ChallengeListActivity.class)).setup().get();
        StartApp.settle();

        ScreenLayout.assertShown("toolbar", activity.findViewById(R.id.toolbar));
        ScreenLayout.assertBelow("challenge grid", activity.findViewById(R.id.toolbar), activity.findViewById(R.id.list));
    }
}
