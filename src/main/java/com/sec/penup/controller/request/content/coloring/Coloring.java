/*
 * Holds the server paths for coloring requests as shared Coloring constants passed to Url: the
 * coloring home, books, a book's pages, and a page with its comments, favorites, artworks and
 * drawing start. Templates with %s need one value put in before use. Instances can be parceled and
 * rebuilt through the Parcel constructor and CREATOR.
 */
package com.sec.penup.controller.request.content.coloring;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.penup.common.server.Url;

public final class Coloring extends Url {

    protected Coloring(String url) {
        super(url);
    }

    public Coloring(Parcel parcel) {
        super(parcel);
    }

    public static final Coloring HOME_COLORING_URL = new Coloring(
            "/coloring/home");

    public static final Coloring BOOK_LIST_URL = new Coloring("/coloring/book");

    /**
     * Unlike the page templates below, the %s here follows /coloring/book/, not /coloring/page/.
     */
    public static final Coloring BOOK_PAGE_LIST_URL = new Coloring(
            "/coloring/book/%s/page");

    public static final Coloring PAGE_LIST_URL = new Coloring("/coloring/page");

    public static final Coloring PAGE_DETAIL_URL = new Coloring(
        "/coloring/page/%s");

    public static final Coloring PAGE_COMMENT_URL = new Coloring(
        "/coloring/page/%s/comment");

    public static final Coloring PAGE_FAVORITE_URL = new Coloring(
        "/coloring/page/%s/favorite");

    public static final Coloring PAGE_ARTWORK_URL = new Coloring(
        "/coloring/page/%s/artwork");

    public static final Coloring PAGE_DRAWING_START_URL = new Coloring(
            "/coloring/page/%s/drawing/start");

    /**
     * Android calls this to rebuild a Coloring from a Parcel, through the public Parcel
     * constructor.
     */
    public static Parcelable.Creator<Coloring> CREATOR = new Parcelable.Creator<Coloring>() {
        public Coloring createFromParcel(Parcel source) {
            return new Coloring(source);
        }

        public Coloring[] newArray(int size) {
            return new Coloring[size];
        }
    };
}
