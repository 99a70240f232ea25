/*
 * Keeps the challenge server paths as constants of a parcelable Url subclass; DETAIL_URL and
 * ARTWORK_URL are templates with one %s slot, and the other two need no value.
 */
package com.sec.penup.controller.request.content.artwork;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.penup.common.server.Url;

public class Challenge extends Url {
    public static final Challenge ALL_URL = new Challenge("/challenge");
    public static final Challenge LATEST_URL = new Challenge("/challenge/latest");
    public static final Challenge DETAIL_URL = new Challenge("/challenge/%s");
    public static final Challenge ARTWORK_URL = new Challenge("/challenge/%s/artwork");

    public Challenge(Parcel source) {
        super(source);
    }

    /**
     * Protected, so this package or a subclass may add instances built from a path string.
     */
    protected Challenge(String url) {
        super(url);
    }

    public static Parcelable.Creator<Challenge> CREATOR = new Parcelable.Creator<Challenge>() {
        public Challenge createFromParcel(Parcel source) {
            return new Challenge(source);
        }

        public Challenge[] newArray(int size) {
            return new Challenge[size];
        }
    };
}
