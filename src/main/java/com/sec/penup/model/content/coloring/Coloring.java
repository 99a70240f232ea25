/*
 * Defines the server paths for coloring books and their pages: book lists, the pages of one book,
 * and per-page detail, comment, favorite, flag, artwork and drawing-start paths. Each constant is
 * a Coloring Url built from its path. CREATOR rebuilds instances from a Parcel.
 */
package com.sec.penup.model.content.coloring;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.penup.common.server.Url;
import com.sec.penup.ui.post.ParcelCreatorFactory;


public final class Coloring extends Url {
    public static final int $stable = 8;
    public static final Coloring BOOK_LIST_URL = new Coloring("/coloring/book");
    /**
     * The %s here stands for a book, while every later %s path is keyed by a page.
     */
    public static final Coloring BOOK_PAGE_LIST_URL = new Coloring("/coloring/book/%s/page");
    public static final Coloring PAGE_LIST_URL = new Coloring("/coloring/page");
    public static final Coloring PAGE_DETAIL_URL = new Coloring("/coloring/page/%s");
    public static final Coloring PAGE_COMMENT_URL = new Coloring("/coloring/page/%s/comment");
    public static final Coloring PAGE_FAVORITE_URL = new Coloring("/coloring/page/%s/favorite");
    /**
     * Only coloring has a flag path; the matching live-drawing set in BelteVan has none.
     */
    public static final Coloring PAGE_FLAG_URL = new Coloring("/coloring/page/%s/flag");
    public static final Coloring PAGE_ARTWORK_URL = new Coloring("/coloring/page/%s/artwork");
    public static final Coloring PAGE_DRAWING_START_URL = new Coloring("/coloring/page/%s/drawing/start");

    public static Parcelable.Creator<Coloring> CREATOR = new ParcelCreatorFactory(27);

    public Coloring(String str) {
        super(str);
    }

    public Coloring(Parcel parcel) {
        super(parcel);
    }
}
