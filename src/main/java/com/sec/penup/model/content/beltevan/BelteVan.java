/*
 * Defines the server paths for live drawing: the home screen, lesson books, the page list, and
 * per-page detail, comment, favorite, drawing-start and artwork paths. Each constant is a
 * BelteVan, a Url subtype built from the path string. Instances can also be rebuilt from a Parcel
 * through CREATOR.
 */
package com.sec.penup.model.content.beltevan;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.penup.common.server.Url;

import app.parcel2.ParcelCreator;

public final class BelteVan extends Url {
    public static final int $stable = 8;
    public static final BelteVan MAIN_LIVE_DRAWING_URL = new BelteVan("/beltevan/home");
    public static final BelteVan LIVE_DRAWING_BOOKS_URL = new BelteVan("/beltevan/lesson");
    public static final BelteVan PAGE_LIST_URL = new BelteVan("/beltevan/page");
    /**
     * Paths with %s carry one placeholder that must be filled in before the path can be requested.
     */
    public static final BelteVan PAGE_DETAIL_URL = new BelteVan("/beltevan/page/%s");
    public static final BelteVan PAGE_COMMENT_URL = new BelteVan("/beltevan/page/%s/comment");
    public static final BelteVan PAGE_FAVORITE_URL = new BelteVan("/beltevan/page/%s/favorite");
    public static final BelteVan PAGE_DRAWING_START_URL = new BelteVan("/beltevan/page/%s/drawing/start");
    /**
     * This path is keyed by a lesson, unlike the page-keyed paths around it.
     */
    public static final BelteVan PAGE_BOOK_DETAIL_URL = new BelteVan("/beltevan/lesson/%s/page");
    public static final BelteVan PAGE_ARTWORK_URL = new BelteVan("/beltevan/page/%s/artwork");

    /**
     * The raw cast lets the general ParcelCreator be stored in a field typed for BelteVan.
     */
    public static Parcelable.Creator<BelteVan> CREATOR = (Parcelable.Creator) new ParcelCreator(0);

    public BelteVan(String str) {
        super(str);
    }

    public BelteVan(Parcel parcel) {
        super(parcel);
    }
}
