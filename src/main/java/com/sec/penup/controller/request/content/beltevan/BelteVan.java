/*
 * Defines the server paths for live-drawing lesson and page requests as shared BelteVan constants.
 * Each constant is built once through the String constructor and handed to Url. Paths holding %s
 * need one value filled in before use, while the others are complete. The Parcel constructor and
 * CREATOR let an instance travel in an Intent or Bundle and be rebuilt on the receiving side.
 */
package com.sec.penup.controller.request.content.beltevan;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.penup.common.server.Url;

public final class BelteVan extends Url {

    /**
     * Kept non-public, so code outside this package uses the constants below or rebuilds one from
     * a Parcel.
     */
    protected BelteVan(String url) {
        super(url);
    }

    public BelteVan(Parcel parcel) {
        super(parcel);
    }

    public static final BelteVan MAIN_LIVE_DRAWING_URL = new BelteVan(
            "/beltevan/home");

    public static final BelteVan LIVE_DRAWING_BOOKS_URL = new BelteVan(
            "/beltevan/lesson");

    public static final BelteVan PAGE_LIST_URL = new BelteVan(
            "/beltevan/page");

    public static final BelteVan PAGE_DETAIL_URL = new BelteVan(
        "/beltevan/page/%s");

    public static final BelteVan PAGE_COMMENT_URL = new BelteVan(
        "/beltevan/page/%s/comment");

    public static final BelteVan PAGE_FAVORITE_URL = new BelteVan(
        "/beltevan/page/%s/favorite");

    public static final BelteVan PAGE_DRAWING_START_URL = new BelteVan(
            "/beltevan/page/%s/drawing/start");

    /**
     * Despite the name, "%s" here is a lesson id, e.g. "7" gives "/beltevan/lesson/7/page".
     */
    public static final BelteVan PAGE_BOOK_DETAIL_URL = new BelteVan(
            "/beltevan/lesson/%s/page");

    /**
     * Android looks up this static field by name to unparcel a BelteVan; createFromParcel defers
     * to the Parcel constructor, so Url defines what is read back.
     */
    public static Parcelable.Creator<BelteVan> CREATOR = new Parcelable.Creator<BelteVan>() {
        public BelteVan createFromParcel(Parcel source) {
            return new BelteVan(source);
        }

        public BelteVan[] newArray(int size) {
            return new BelteVan[size];
        }
    };
}
