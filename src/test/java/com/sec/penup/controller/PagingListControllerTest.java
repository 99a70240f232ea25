package com.sec.penup.controller;

import static org.junit.Assert.assertEquals;

import android.os.Parcelable;

import androidx.test.core.app.ApplicationProvider;

import app.cache.ApiResponse;

import com.sec.penup.model.BaseItem;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.StubSession;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The challenge list's pager merging its answers as the cache hands them over (app.cache.CachePostExecuteAsyncTask):
 * the cached copy of the first page first (valid), then the server's fresh page (not valid) with the cached copy
 * that it was compared with (parsedBody).
 */
@RunWith(StartApp.WithStubServer.class)
public class PagingListControllerTest {

    /** The stub server's answer to a challenge-list path, as the app parses it. */
    private static JSONObject result(String path) throws Exception {
        return new JSONObject(StubSession.call("GET", path, null, null).toString());
    }

    private static ApiResponse cached(JSONObject page) throws Exception {
        ApiResponse response = new ApiResponse(new JSONObject().put("code", "SCOM_0000").put("result", page));
        response.valid = true;
        return response;
    }

    private static ApiResponse fresh(JSONObject page, JSONObject cachedPage) throws Exception {
        ApiResponse response = new ApiResponse(new JSONObject().put("code", "SCOM_0000").put("result", page));
        response.valid = false;
        response.parsedBody = cachedPage;
        return response;
    }

    private static List<String> ids(List<Parcelable> list) {
        List<String> ids = new ArrayList<>();
        for (Parcelable item : list) {
            ids.add(((BaseItem) item).getId());
        }
        return ids;
    }

    @Test
    public void freshFirstPageReplacesACachedPageThatSharesNoRow() throws Exception {
        // The cache holds an older first page (the seed's other challenge); the server's first page now differs.
        JSONObject old = result("/challenge?limit=1&page=2&includeArtwork=Y&artworkLimit=3");
        JSONObject now = result("/challenge?limit=1&includeArtwork=Y&artworkLimit=3");
        String oldId = old.getJSONArray("challengeList").getJSONObject(0).getString("challengeId");
        String nowId = now.getJSONArray("challengeList").getJSONObject(0).getString("challengeId");

        PagingListController pager = ControllerFactory.createChallengeList(ApplicationProvider.getApplicationContext(), 1, "Y", 3);
        com.sec.penup.common.server.Url url = pager.getUrl();
        assertEquals(List.of(oldId), ids(pager.getList(url, cached(old))));
        // The list asked its first page twice (a refresh while the first was out): both answers came from
        // the cache, then both fresh answers, each compared with the cached copy read before the first wrote.
        pager.getList(url, cached(old));
        assertEquals(List.of(nowId), ids(pager.getList(url, fresh(now, old))));
        assertEquals(List.of(nowId), ids(pager.getList(url, fresh(now, old))));
    }
}
