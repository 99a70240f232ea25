/*
 * Exposes the /relation server path as a constant of a Url subclass that CREATOR can rebuild from
 * an Android Parcel.
 */
package com.sec.penup.controller.request.content.artist;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.penup.common.server.Url;

public class Relation extends Url {
    public static final Relation ALL_URL = new Relation("/relation");

    public Relation(Parcel source) {
        super(source);
    }

    /**
     * Protected, so code in this package or a subclass can also build instances from a path
     * string.
     */
    protected Relation(String url) {
        super(url);
    }

    public static Parcelable.Creator<Relation> CREATOR = new Parcelable.Creator<Relation>() {
        public Relation createFromParcel(Parcel source) {
            return new Relation(source);
        }

        public Relation[] newArray(int size) {
            return new Relation[size];
        }
    };
}
