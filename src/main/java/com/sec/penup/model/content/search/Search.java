/*
 * Defines the search paths for artworks, artists, exact artwork and remix matches, artist
 * relevance, popular tags, current tag trends, coloring pages and live drawing pages. None take a
 * placeholder. CREATOR rebuilds instances from a Parcel.
 */
package com.sec.penup.model.content.search;

import android.os.Parcel;
import android.os.Parcelable;


import com.sec.penup.common.server.Url;

import app.parcel.ModelParcelCreator;

public final class Search extends Url {
    public static final int $stable = 8;
    public static final Search ARTWORK_URL = new Search("/search/artwork");
    public static final Search ARTIST_URL = new Search("/search/artist");
    public static final Search ARTWORK_EXACT_URL = new Search("/search/artwork/exact");
    public static final Search REMIX_EXACT_URL = new Search("/search/remix/exact");
    public static final Search ARTIST_RELEVANCE_URL = new Search("/search/artist/relevance");
    public static final Search TAG_POPULAR_TAG_URL = new Search("/search/populartag");
    /**
     * This is the only path that names a current trend rather than a search target.
     */
    public static final Search TREND_URL = new Search("/search/tag/trend/current");
    public static final Search COLORING_URL = new Search("/search/coloring/page");
    public static final Search LIVE_DRAWING_URL = new Search("/search/beltevan/page");

    public static Parcelable.Creator<Search> CREATOR = (Parcelable.Creator) new ModelParcelCreator(4);

    /**
     * Private, so these nine constants are the only instances built from a path string.
     */
    private Search(String str) {
        super(str);
    }

    public Search(Parcel parcel) {
        super(parcel);
    }
}
