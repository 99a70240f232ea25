/*
 * Gathers the search endpoints as parcelable Url constants: artworks, artists, exact artwork
 * matches, artist existence, artist relevance, tag suggestions and popular tags. None contains %s,
 * so each is a complete path. The private String constructor means these seven constants are the
 * only Search instances built from a path.
 */
package com.sec.penup.controller.request.content.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.penup.common.server.Url;

public final class Search extends Url {

    private Search(String url) {
        super(url);
    }

    public Search(Parcel parcel) {
        super(parcel);
    }

    public static final Search ARTWORK_URL = new Search("/search/artwork");

    public static final Search ARTIST_URL = new Search("/search/artist");

    public static final Search ARTWORK_EXACT_URL = new Search(
        "/search/artwork/exact");

    public static final Search ARTIST_EXIST_URL = new Search(
        "/search/artist/exist");

    public static final Search ARTIST_RELEVANCE_URL = new Search(
        "/search/artist/relevance");

    public static final Search TAG_SUGGESTION_URL = new Search(
        "/search/suggestion");

    public static final Search TAG_POPULART_URL = new Search(
        "/search/populartag");

    /**
     * Lets Android rebuild a Search from a Parcel via the public Parcel constructor.
     */
    public static Parcelable.Creator<Search> CREATOR = new Parcelable.Creator<Search>() {
        public Search createFromParcel(Parcel source) {
            return new Search(source);
        }

        public Search[] newArray(int size) {
            return new Search[size];
        }
    };
}
