/*
 * Holds one private relation path that outside code reaches only through the static accessor,
 * along with public String and Parcel constructors and a parcel creator.
 */
package com.sec.penup.model.content.artist;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.penup.common.server.Url;
import com.sec.penup.ui.post.ParcelCreatorFactory;


public final class Relation extends Url {
    private static final Relation ALL_URL = new Relation("/relation");
    public static final int $stable = 8;
    public static Parcelable.Creator<Relation> CREATOR = new ParcelCreatorFactory(15);

    public Relation(String str) {
        super(str);
    }

    /**
     * Returns the same ALL_URL instance on every call, because the field is final and is set once
     * when the class loads.
     */
    public static final Relation access$getALL_URL$cp() {
        return ALL_URL;
    }

    public Relation(Parcel parcel) {
        super(parcel);
    }
}
