/*
 * Defines the server paths for story requests as Collection constants built once when the class
 * loads. The String constructor is private, so only these constants exist apart from instances
 * restored from a parcel, and the private FOLLOW_URL is reached through its static accessor.
 */
package com.sec.penup.model.content.artwork;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.penup.common.server.Url;
import com.sec.penup.ui.post.ParcelCreatorFactory;


public final class Collection extends Url {
    public static final int $stable = 8;
    public static final Collection ADD_URL = new Collection("/story");
    public static final Collection DETAIL_URL = new Collection("/story/%s");
    /**
     * Same path as ARTWORK_LIST_MOVE_URL; the two are separate instances, and only the constant a
     * caller picks tells them apart.
     */
    public static final Collection ARTWORK_URL = new Collection("/story/%s/artwork");
    public static final Collection ARTWORK_REORDER_URL = new Collection("/story/%s/order");
    public static final Collection ARTWORK_LIST_MOVE_URL = new Collection("/story/%s/artwork");
    private static final Collection FOLLOW_URL = new Collection("/story/%s/follow");
    public static Parcelable.Creator<Collection> CREATOR = new ParcelCreatorFactory(21);

    private Collection(String str) {
        super(str);
    }

    /**
     * Returns the single FOLLOW_URL instance, which outside code cannot read directly because the
     * field is private.
     */
    public static final Collection access$getFOLLOW_URL$cp() {
        return FOLLOW_URL;
    }

    public Collection(Parcel parcel) {
        super(parcel);
    }
}
