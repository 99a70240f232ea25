/*
 * Holds search type codes and search field keys. The int constants are type codes, while the
 * strings name keys for the result list, the artist and artwork relevance lists, and popular and
 * suggested tags.
 */
package com.sec.penup.controller.request.content.search;

public final class SearchFields {
    // parameter
    public static final int TYPE_ARTIST = 1;
    /**
     * The type codes are 1, 2 and 7 rather than a consecutive run, so match against these
     * constants and not an index.
     */
    public static final int TYPE_ARTWORK = 2;
    public static final int TYPE_SUGGESTION = 7;

    public static final String ID = "id";
    /**
     * TYPE is a string key name, unlike the int TYPE_ constants above.
     */
    public static final String TYPE = "type";
    public static final String ARRAY = "searchList";

    // Artist Relevance
    public static final String ARRAY_ARTIST_RELEVANCE = "artistList";
    public static final String FOLLOWER_COUNT = "followerCount";
    public static final String NAME = "name";
    public static final String IMAGE = "imageUrl";

    // Artwork Relevance
    public static final String ARRAY_ARTWORK_RELEVANCE = "artworkList";
    public static final String HIT_COUNT = "hitCount";
    public static final String REPOST_COUNT = "repostCount";

    // Suggestion
    public static final String ARRAY_TAG_POPULAR = "popularTagList";
    public static final String ARRAY_TAG_SUGGESTION = "suggestionList";
    public static final String SUGGESTION_WORD = "suggestionWord";
    public static final String COUNT = "count";
    public static final String POST_COUNT = "postCount";

    private SearchFields() {
    }
}
