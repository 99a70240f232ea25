/*
 * Builds each controller the way a screen does, sends its request to the stub server and waits on
 * a Heard listener, whose await pumps the main looper until either callback has fired. On success,
 * the url and response that Heard kept are passed back to the controller's getList, which turns
 * them into item lists. Two tests make the stub fail a path and clear it in a finally block, so a
 * failed assertion never leaves the next test facing a failing server.
 */
package com.sec.penup.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.Parcelable;

import androidx.test.core.app.ApplicationProvider;

import app.cache.ApiResponse;

import com.sec.penup.common.server.Url;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.model.content.search.Search;
import com.sec.penup.start.StartApp;

import java.util.ArrayList;

import stubs.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Controllers against the stub server: a page of items reaches the listener, a refused request its error path. */
@RunWith(StartApp.WithStubServer.class)
public class ControllerRequestTest {

    /** Records what the controller hands to its listener. */
    static class Heard implements RequestListener2 {
        /**
         * url and response are set together on success, and error and errorCode on failure; await
         * stops as soon as response or error is non-null.
         */
        Url url;
        ApiResponse response;
        String errorCode;
        BaseController.Error error;

        /**
         * The url is kept as well as the response because getList needs both to parse a page.
         */
        @Override
        public void onRequestSuccess(int token, Object obj, Url url, ApiResponse response) {
            this.url = url;
            this.response = response;
        }

        @Override
        public void onRequestError(int token, Object obj, BaseController.Error error, String code) {
            this.error = error;
            this.errorCode = code;
        }

        /**
         * Waits at most 500 rounds of 20 ms, about 10 s, and returns quietly on timeout, so
         * callers assert afterwards, with errorCode in the message.
         */
        void await() throws InterruptedException {
            for (int i = 0; i < 500 && response == null && error == null; i++) {
                // Idling runs the work queued on the main looper, where the listener is called;
                // the sleep gives the request time between rounds.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        }
    }

    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void pointAtStubServer() {
        // Run before each test so every controller is built against the stub server's address.
        Url.applyServer(); // Url may have been loaded before the runner set penup.server
    }

    @Test
    public void searchListRequestsItsPageAndParsesTheArtworks() throws Exception {
        // As SearchArtworkFragment builds it for an exact search.
        ArtworkListController controller = new ArtworkListController(context, null,
                Url.appendParameters(Search.ARTWORK_EXACT_URL, new Url.Parameter("q", "lake"),
                        new Url.Parameter("limit", 30)), "artworkList");
        // The listener must be set before request(), or the answer would have nowhere to go.
        Heard heard = new Heard();
        controller.setRequestListener(heard);
        controller.request();
        heard.await();

        assertNotNull("no answer: " + heard.errorCode, heard.response);
        // The stub's seed holds one artwork for "lake", so the parsed list has exactly one item.
        ArrayList<Parcelable> list = controller.getList(heard.url, heard.response);
        assertEquals(1, list.size());
        assertEquals("Morning lake", ((ArtworkItem) list.get(0)).getTitle());
    }

    @Test
    public void nextPageIsAppendedToTheList() throws Exception {
        // With limit 1, each page holds a single artwork, so a two-item list can only come from
        // joining two pages.
        ArtworkListController controller = new ArtworkListController(context, null,
                Url.appendParameters(Search.ARTWORK_EXACT_URL, new Url.Parameter("q", "city"),
                        new Url.Parameter("limit", 1)), "artworkList");
        Heard first = new Heard();
        controller.setRequestListener(first);
        controller.request();
        first.await();
        // The first page must be parsed before next(), so the controller already holds it when the
        // second page arrives.
        controller.getList(first.url, first.response);

        Heard second = new Heard();
        controller.setRequestListener(second);
        controller.next();
        second.await();
        // The same controller parses the second page and returns both pages' items in one list.
        ArrayList<Parcelable> list = controller.getList(second.url, second.response);

        assertEquals(2, list.size());
        // The titles are compared as sets because the test does not fix which one comes first.
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("Old town bridge", "Rainy street")),
                new java.util.HashSet<>(java.util.Arrays.asList(((ArtworkItem) list.get(0)).getTitle(),
                        ((ArtworkItem) list.get(1)).getTitle())));
    }

    /** A list asked again is answered from the response cache first, though the server then fails. */
    @Test
    public void listAskedAgainIsAnsweredFromTheResponseCache() throws Exception {
        // Both controllers use the same url, so the second one asks for exactly what the first
        // one's answer was stored under.
        Url url = Url.appendParameters(Search.ARTWORK_EXACT_URL, new Url.Parameter("q", "lake"),
                new Url.Parameter("limit", 30));
        ArtworkListController first = new ArtworkListController(context, null, url, "artworkList");
        first.setRequestListener(new Heard());
        first.request();
        // The first listener's answer is not checked; only the cache write matters here.
        StartApp.settle(); // answered and written to the cache

        // From here on, any request to /search fails, so an answer to the second controller can
        // only come from the cache.
        StubServer.failRequestsTo("/search");
        ArtworkListController again = new ArtworkListController(context, null, url, "artworkList");
        Heard heard = new Heard();
        try {
            again.setRequestListener(heard);
            again.request();
            StartApp.settle();
        } finally {
            StubServer.failRequestsTo(null);
        }

        assertNotNull("no cached answer: " + heard.errorCode, heard.response);
        assertEquals("Morning lake", ((ArtworkItem) again.getList(heard.url, heard.response).get(0)).getTitle());
    }

    @Test
    public void liveDrawingSearchParsesItsPages() throws Exception {
        // As SearchBelteVanFragment builds it.
        BelteVanPageListController controller = new BelteVanPageListController(context,
                Url.appendParameters(Search.LIVE_DRAWING_URL, new Url.Parameter("q", "cup"),
                        new Url.Parameter("limit", 30)), "pageList", true);
        Heard heard = new Heard();
        controller.setRequestListener(heard);
        controller.request();
        heard.await();

        ArrayList<Parcelable> list = controller.getList(heard.url, heard.response);
        assertEquals(1, list.size());
        assertEquals("lp1", ((com.sec.penup.model.BelteVanPageItem) list.get(0)).getPageId());
    }

    @Test
    public void unknownArtworkAnswersTheCodeTheScreensCheck() throws Exception {
        // The id is unknown to the stub server, which answers with a code and no result.
        ArtworkController controller = new ArtworkController(context, "no-such-artwork", false);
        Heard heard = new Heard();
        controller.setRequestListener(heard);
        controller.requestDetail(1);
        heard.await();

        // SCOM_4002, "the artwork is not there", is an answer the app checks for (Response.isSuccess takes it):
        // it comes with no result, and the screens show their load-fail state for it.
        assertNotNull("no answer: " + heard.errorCode, heard.response);
        assertEquals("SCOM_4002", heard.response.code);
        assertEquals(null, heard.response.result);
    }

    @Test
    public void aFailedRequestReachesTheErrorPathWithTheServersCode() throws Exception {
        StubServer.failRequestsTo("/artwork");
        Heard heard = new Heard();
        try {
            ArtworkController controller = new ArtworkController(context, "a1", false);
            controller.setRequestListener(heard);
            controller.requestDetail(1);
            heard.await();
        } finally {
            StubServer.failRequestsTo(null);
        }

        // Only the error path ran, so the success fields stay null.
        assertEquals(null, heard.response);
        // A refused request is reported as INVALID_RESPONSE, with the server's code passed on as
        // the code string.
        assertEquals(BaseController.Error.INVALID_RESPONSE, heard.error);
        assertEquals("SCOM_9999", heard.errorCode);
    }
}
