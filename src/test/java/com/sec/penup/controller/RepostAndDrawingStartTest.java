/*
 * Sends two of the requests that the program's screens build from its controllers and checks the
 * server's replies. The repost test signs in as u4, creates a collection directly on the stub
 * server, reposts artwork aw1 into it through ArtistRequestFactory.startInsert, and then reads the
 * collection back to find the new artwork. Its finally block deletes the repost, if one was made,
 * and the collection, so later tests see the stub's data unchanged. The live-drawing test checks
 * that starting a drawing on page lp1 is answered with that page.
 */
package com.sec.penup.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.sec.penup.account.ArtistRequestFactory;
import com.sec.penup.common.server.Url;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.model.BelteVanPageItem;
import com.sec.penup.model.PostArtworkItem;
import com.sec.penup.model.content.artwork.Artwork;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.StubSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * What the program asks the server in the ways its screens join the controllers: a repost into one of the
 * artist's collections (ArtworkRepostListRecyclerFragment.repostArtwork) and the start of a live drawing
 * (BelteVanPageController.requestDrawingStart, which the live-drawing screen sends as it opens the page).
 */
@RunWith(StartApp.WithStubServer.class)
public class RepostAndDrawingStartTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void pointAtStubServer() {
        Url.applyServer(); // Url may have been loaded before the runner set penup.server
    }

    @After
    public void signOut() {
        // Runs after every test so the u4 session cannot carry over into the next test.
        StubSession.signOut();
    }

    @Test
    public void repostGoesIntoTheChosenCollection() throws Exception {
        StubSession.signInAs("u4");
        // The collection is made by calling the stub directly as u4, and its id is read from the
        // reply's storyId field.
        String story = StubSession.call("POST", "/story", "u4", "{\"storyName\":\"Repost test\"}").get("storyId").getAsString();
        // This stays null until the reply is parsed, so the finally block deletes only a repost
        // that was actually created.
        String repostId = null;
        try {
            // As repostArtwork sends it: the original's path, the collection in the body.
            ArtistRequestFactory controller = new ArtistRequestFactory(context, "u4", false);
            ControllerRequestTest.Heard heard = new ControllerRequestTest.Heard();
            controller.setRequestListener(heard);
            PostArtworkItem.RepostArtworkItem data = new PostArtworkItem.RepostArtworkItem(story);
            data.setOriginArtworkId("aw1");
            // The origin artwork's id goes into the path, appended to REPOST_ARTWORK_URL, and the
            // target collection travels in the body as data.
            controller.startInsert(1, Url.withAppendedId(Artwork.REPOST_ARTWORK_URL, data.getOriginArtworkId()), data, null);
            heard.await();

            assertNotNull("no answer: " + heard.errorCode, heard.response);
            // The reply's result is the new artwork; it must be marked as a repost and point back
            // to aw1.
            ArtworkItem repost = new ArtworkItem(heard.response.result);
            repostId = repost.getId();
            assertTrue(repost.isReposted());
            assertEquals("aw1", repost.getOriginArtworkId());
            JsonObject inStory = StubSession.call("GET", "/story/" + story + "/artwork", "u4", null);
            // The collection's listing is searched as raw JSON text for the quoted repost id, and
            // the whole listing is shown if the check fails.
            assertTrue(inStory.toString(), inStory.toString().contains("\"" + repostId + "\""));
        } finally {
            if (repostId != null) {
                StubSession.call("DELETE", "/artwork/" + repostId, "u4", null);
            }
            // The collection is deleted even when the repost failed and repostId is still null.
            StubSession.call("DELETE", "/story/" + story, "u4", null);
        }
    }

    @Test
    public void liveDrawingStartAnswersWithThePage() throws Exception {
        BelteVanPageController controller = new BelteVanPageController(context, "lp1");
        ControllerRequestTest.Heard heard = new ControllerRequestTest.Heard();
        controller.setRequestListener(heard);
        controller.requestDrawingStart(3);
        heard.await();

        assertNotNull("no answer: " + heard.errorCode, heard.response);
        // The reply's result is parsed as a page item and must carry the id that was asked for.
        assertEquals("lp1", new BelteVanPageItem(heard.response.result).getPageId());
    }
}
