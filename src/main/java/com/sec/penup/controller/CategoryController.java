/*
 * Factory helpers that build list controllers for category content: the category list itself, and
 * artwork lists chosen by sort order, by category id or by popularity. Each static method picks a
 * base URL from Category, adds an id or query parameters, and hands the URL to a new list
 * controller. It also passes the name of the JSON list that controller should read, "categoryList"
 * or "artworkList".
 */
package com.sec.penup.controller;

import android.content.Context;

import com.sec.penup.common.server.Url;
import com.sec.penup.model.content.artwork.Category;

public class CategoryController extends BaseController {

    public CategoryController(Context context, String id) {
        super(context, id);
    }

    public static CategoryListController createCategoryListController(Context context) {
        return new CategoryListController(context, Category.ALL_URL, "categoryList");
    }

    public static ArtworkListController createCategoryArtworkListController(Context context,
            SearchController.Order order) {
        // Any order other than NEWEST or POPULAR keeps the default sort "relevance"; for example,
        // POPULAR yields sort=popular.
        String orderString = "relevance";
        switch (order) {
            case NEWEST:
                orderString = "newest";
                break;
            case POPULAR:
                orderString = "popular";
                break;
            default:
                break;
        }
        return new ArtworkListController(context, null, Url.appendParameters(Category.ARTWORK_URL,
                new Url.Parameter("sort",
                        orderString)), "artworkList");
    }

    public static ArtworkListController createArtworkListController(Context context, String id) {
        Url baseUrl = Url.withAppendedId(Category.ARTWORK_URL,
                id);
        return new ArtworkListController(context, null, baseUrl, "artworkList");
    }

    public static ArtworkListController createPopularListController(Context context, String id) {
        // The category id is appended to the popular-artwork URL path, and type=popular is then
        // added as a query parameter.
        Url baseUrl = Url.withAppendedId(Category.POPULAR_ARTWORK_URL,
                id);
        return new ArtworkListController(context, null, Url.appendParameters(baseUrl,
                new Url.Parameter("type", "popular")), "artworkList");
    }
}
