/*
 * Defines the server paths for challenge requests as shared Challenge constants built when the
 * class loads, with a Parcel constructor and CREATOR for restoring instances.
 */
package com.sec.penup.model.content.artwork;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.penup.common.server.Url;
import com.sec.penup.ui.post.ParcelCreatorFactory;


public final class Challenge extends Url {
    public static final Challenge ALL_URL = new Challenge("/challenge");
    /**
     * DETAIL_URL and ARTWORK_URL take one value each, while ALL_URL is used as written.
     */
    public static final Challenge DETAIL_URL = new Challenge("/challenge/%s");
    public static final Challenge ARTWORK_URL = new Challenge("/challenge/%s/artwork");
    public static final int $stable = 8;
    public static Parcelable.Creator<Challenge> CREATOR = new ParcelCreatorFactory(20);

    public Challenge(String str) {
        super(str);
    }

    public Challenge(Parcel parcel) {
        super(parcel);
    }
}
