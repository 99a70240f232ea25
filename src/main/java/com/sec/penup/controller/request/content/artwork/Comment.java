/*
 * Defines the server paths for acting on a single comment as constants of a final, parcelable Url
 * subclass, each carrying one %s slot.
 */
package com.sec.penup.controller.request.content.artwork;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.penup.common.server.Url;

public final class Comment extends Url {
    public static final Comment FLAG_URL = new Comment("/comment/%s/flag");
    public static final Comment DELETE_URL = new Comment("/comment/%s");
    /**
     * EDIT_URL repeats the path text of DELETE_URL; the two remain separate instances, each
     * created once at class load.
     */
    public static final Comment EDIT_URL = new Comment("/comment/%s");
    public static final Comment FAVORITE_URL = new Comment("/comment/%s/favorite");

    public Comment(Parcel source) {
        super(source);
    }

    private Comment(String url) {
        super(url);
    }

    public static Parcelable.Creator<Comment> CREATOR = new Parcelable.Creator<Comment>() {
        public Comment createFromParcel(Parcel source) {
            return new Comment(source);
        }

        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };
}
