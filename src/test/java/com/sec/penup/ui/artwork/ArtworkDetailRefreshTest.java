package com.sec.penup.ui.artwork;

import static com.sec.penup.ui.artwork.ArtworkDetailActivityTest.open;
import static com.sec.penup.ui.artwork.ArtworkDetailActivityTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import com.sec.penup.R;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.StubSession;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The artwork detail screen's refreshes (ArtworkController.requestDetail, "GET /artwork/ID?view=N"): the likers
 * tab's answer refreshes the artwork, and a changed artwork reloads the likers; an unchanged refresh ends it.
 */
@RunWith(StartApp.WithStubServer.class)
public class ArtworkDetailRefreshTest {

    @After
    public void close() {
        new ArtworkDetailActivityTest().closeAndSignOut();
    }

    @Test
    public void theOpenScreenStopsRefreshingTheArtworkOnceItsAnswersAreIn() throws Exception {
        ArtworkDetailActivity activity = open("aw1");
        View root = activity.getWindow().getDecorView();
        root.findViewById(R.id.comments_container).performClick();
        waitFor(root, "So calm.");
        StartApp.settle();
        int settled = refreshes("aw1");

        Thread.sleep(1000);
        StartApp.settle();
        assertEquals(settled, refreshes("aw1"));
    }

    /** How many times the stub server was asked to refresh the artwork. */
    private static int refreshes(String artworkId) throws Exception {
        int count = 0;
        for (com.google.gson.JsonElement request : StubSession.call("GET", stubs.server.StubServer.REQUESTS_PATH,
                null, null).getAsJsonArray("requestList")) {
            String r = request.getAsString();
            if (r.startsWith("GET /artwork/" + artworkId + "?") && r.contains("view=N")) {
                count++;
            }
        }
        return count;
    }
}
