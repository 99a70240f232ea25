/*
 * Builds artwork search controllers. A search term and a sort order become the q and sort
 * parameters on the exact-match artwork search URL, and the result is read from the "artworkList"
 * array by an ArtworkListController.
 */
package com.sec.penup.controller;

import android.content.Context;

import com.sec.penup.common.server.Url;
import com.sec.penup.model.content.search.Search;

public abstract class ArtworkSearchController extends RequestController {

    public static final int DEFAULT_VALUE = 0;

    protected ArtworkSearchController() {
        super(null);
    }

    public static ArtworkListController createArtworkSearch(Context context, String term, SearchController.Order order) {
        Url url = Url.appendParameters(Search.ARTWORK_EXACT_URL, new Url.Parameter("q", term),
                new Url.Parameter("sort", getOrderParam(order)));

        return new ArtworkListController(context, null, url, "artworkList");
    }

    /**
     * POPULAR maps to "popular" and NEWEST to "newest". Any other order falls to the default
     * branch and sends "relevance".
     */
    public static String getOrderParam(SearchController.Order order) {
        String orderParam;
        switch (order) {
            case POPULAR:
                orderParam = "popular";
                break;
            case NEWEST:
                orderParam = "newest";
                break;
            default:
                orderParam = "relevance";
                break;
        }

        return orderParam;
    }

}
