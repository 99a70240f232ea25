/*
 * Holds home screen list keys as public string constants, read statically; the private constructor
 * prevents instances.
 */
package com.sec.penup.controller.request.content.home;

public final class HomeFields {
    public static final String STAFF_PICK_LIST = "staffPickList";

    /**
     * ARTWORK_LIST and ARTIST_LIST hold the same strings as SearchFields.ARRAY_ARTWORK_RELEVANCE
     * and ARRAY_ARTIST_RELEVANCE.
     */
    public static final String ARTWORK_LIST = "artworkList";
    public static final String ARTIST_LIST = "artistList";

    public static final String DAILY_POPULAR_ARTIST_LIST = "dailyPopularArtistList";
    public static final String DAILY_POPULAR_ARTWORK_LIST = "dailyPopularArtworkList";
    public static final String RECOMMENDER_LIST = "recommenderList";

    private HomeFields() {
    }
}
