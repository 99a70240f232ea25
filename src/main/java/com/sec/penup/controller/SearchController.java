/*
 * Static factories turn a search term, an Order and sometimes a limit into list controllers over
 * the Search URLs. getSortName supplies the "sort" value each one shares. The protected
 * constructor passes a null context, and every factory takes its own context argument.
 */
package com.sec.penup.controller;

import android.content.Context;

import com.sec.penup.common.server.Url;
import com.sec.penup.model.content.search.Search;

public abstract class SearchController extends BaseController {
	public static enum Order {
		RELEVANCE,
		POPULAR,
		NEWEST
	}

    protected SearchController() {
        super((Context) null);
    }

	/**
	 * The languageTag argument becomes the "q" value, and no limit is added.
	 */
	public static ArtworkListController createExactArtworkListController(
			Context context, String languageTag, Order order) {
		Url url = Url.appendParameters(Search.ARTWORK_EXACT_URL, new Url.Parameter(
                "q", languageTag), new Url.Parameter("sort", getSortName(order)));

		return new ArtworkListController(context, (String) null, url,
				"artworkList");
	}

	public static ArtworkListController createLimitedExactArtworkListController(
			Context context, String languageTag, Order order, int limit) {
		Url url = Url.appendParameters(Search.ARTWORK_EXACT_URL, new Url.Parameter(
                "q", languageTag), new Url.Parameter("sort", getSortName(order)),
				new Url.Parameter("limit", limit));

		return new ArtworkListController(context, (String) null, url,
				"artworkList");
	}

	public static ArtworkListController createRemixExactListController(
			Context context, String languageTag, Order order, int limit) {
		Url url = Url.appendParameters(Search.REMIX_EXACT_URL, new Url.Parameter(
                "q", languageTag), new Url.Parameter("sort", getSortName(order)),
				new Url.Parameter("limit", limit));

		return new ArtworkListController(context, (String) null, url,
				"artworkList");
	}

	/**
	 * Here categoryId, not a language tag, fills "q".
	 */
	public static ColoringPageListController createColoringPageListController(
			Context context, String categoryId, Order order, int limit) {
		Url url = Url.appendParameters(Search.COLORING_URL, new Url.Parameter(
                "q", categoryId), new Url.Parameter("sort", getSortName(order)),
				new Url.Parameter("limit", limit));

		return new ColoringPageListController(context, url, "pageList",
				true);
	}

	public static BelteVanPageListController createBelteVanPageListController(
			Context context, String categoryId, Order order, int limit) {
		Url url = Url.appendParameters(Search.LIVE_DRAWING_URL, new Url.Parameter(
                "q", categoryId), new Url.Parameter("sort", getSortName(order)),
				new Url.Parameter("limit", limit));

		return new BelteVanPageListController(context, url,
				"pageList", true);
	}

	/**
	 * Shorthand for the clickable variant.
	 */
	public static TagListController createPopularTagListController(Context context) {
		return createPopularTagListWithFlag(context, true);
	}

	public static TagListController createPopularTagListWithFlag(Context context, boolean clickable) {
		// The popular-tag URL is used as is, with no query parameters.
		Url url = Search.TAG_POPULAR_TAG_URL;

		return new TagListController(context, url, "popularTagList", clickable);
	}

	/**
	 * Each of the three constants maps to a non-null name. A null order makes the switch throw
	 * NullPointerException, and a constant with no case would give null.
	 */
	public static String getSortName(Order order) {
		String sortName = null;
		switch(order) {
		case RELEVANCE: sortName = "relevance"; break;
		case POPULAR: sortName = "popular"; break;
		case NEWEST: sortName = "newest"; break;
		}
		return sortName;
	}
}
