/*
 * Gives the search query value for an Order, falling back to "relevance" for any order other than
 * NEWEST or POPULAR.
 */
package com.sec.penup.controller;

public abstract class SearchOrderUtils {
    public static String toQueryValue(SearchController.Order order) {
        switch (order) {
            case NEWEST:
                return "newest";
            case POPULAR:
                return "popular";
            default:
                return "relevance";
        }
    }
}
