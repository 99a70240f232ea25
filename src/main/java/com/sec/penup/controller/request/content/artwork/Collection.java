/*
 * Lists the story server paths used for collection requests as constants of a final, parcelable
 * Url subclass whose string constructor is private.
 */
package com.sec.penup.controller.request.content.artwork;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.penup.common.server.Url;

public final class Collection extends Url {
    public static final Collection ADD_URL = new Collection("/story");
    public static final Collection DETAIL_URL = new Collection("/story/%s");
    public static final Collection ARTWORK_URL = new Collection("/story/%s/artwork");
    public static final Collection ARTWORK_REORDER_URL = new Collection("/story/%s/order");
    /**
     * Holds the same path text as ARTWORK_URL but is a separate instance, so code choosing between
     * the two by identity treats them as different objects.
     */
    public static final Collection ARTWORKLIST_MOVE_URL = new Collection("/story/%s/artwork");
    public static final Collection FOLLOW_URL = new Collection("/story/%s/follow");

    public Collection(Parcel source) {
        super(source);
    }

    private Collection(String url) {
        super(url);
    }

    public static Parcelable.Creator<Collection> CREATOR = new Parcelable.Creator<Collection>() {
        public Collection createFromParcel(Parcel source) {
            return new Collection(source);
        }

        public Collection[] newArray(int size) {
            return new Collection[size];
        }
    };
}
