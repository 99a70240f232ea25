/*
 * Provides two app-approval paths as parcelable Url constants. ALL_URL has no placeholder, while
 * CLIENT_DELTE_URL carries a %s that needs one value before use.
 */
package com.sec.penup.controller.request.content.setting;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.penup.common.server.Url;

public class Approved extends Url {

    protected Approved(String url) {
        super(url);
    }

    public Approved(Parcel parcel) {
        super(parcel);
    }

    public static final Approved ALL_URL = new Approved("/app/approved");

    public static final Approved CLIENT_DELTE_URL = new Approved(
        "/app/%s/approved");

    /**
     * Android uses this field to rebuild an Approved from a Parcel.
     */
    public static Parcelable.Creator<Approved> CREATOR = new Parcelable.Creator<Approved>() {
        public Approved createFromParcel(Parcel source) {
            return new Approved(source);
        }

        public Approved[] newArray(int size) {
            return new Approved[size];
        }
    };
}
