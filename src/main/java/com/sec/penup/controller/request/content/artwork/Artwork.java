/*
 * Gathers artwork-related server paths as constants of a final Url subclass; only this class can
 * create them from strings, while the Parcel constructor and CREATOR rebuild instances after
 * parcelling.
 */
package com.sec.penup.controller.request.content.artwork;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.penup.common.server.Url;

public final class Artwork extends Url {
    public static final Artwork DETAIL_URL = new Artwork("/artwork/%s");
    public static final Artwork COMMENT_URL = new Artwork("/artwork/%s/comment");
    public static final Artwork FAVORITE_URL = new Artwork("/artwork/%s/favorite");
    public static final Artwork REPOST_URL = new Artwork("/artwork/%s/repost");
    public static final Artwork FLAG_URL = new Artwork("/artwork/%s/flag");
    /**
     * EXPLORE_URL, POST_URL and DELETE_ARTWORK_LIST_URL all hold the plain path /artwork, and
     * DETAIL_URL and REPOST_ARTWORK_URL both hold /artwork/%s; each remains its own instance.
     */
    public static final Artwork EXPLORE_URL = new Artwork("/artwork");

    public static final Artwork POPULAR_URL = new Artwork("/popular/artwork");

    public static final Artwork POST_URL = new Artwork("/artwork");

    public static final Artwork REPOST_ARTWORK_URL = new Artwork("/artwork/%s");
    public static final Artwork DELETE_ARTWORK_LIST_URL = new Artwork("/artwork");

    public Artwork(Parcel source) {
        super(source);
    }

    private Artwork(String url) {
        super(url);
    }

    public static Parcelable.Creator<Artwork> CREATOR = new Parcelable.Creator<Artwork>() {
        public Artwork createFromParcel(Parcel source) {
            return new Artwork(source);
        }

        public Artwork[] newArray(int size) {
            return new Artwork[size];
        }
    };
}
