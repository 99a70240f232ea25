/*
 * Holds URL paths for the approved resource on top of Url: a fixed path, a template with one %s
 * slot, and a Parcel constructor.
 */
package com.sec.penup.model.content.setting;


import app.parcel.ParcelCreator;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.penup.common.server.Url;

public final class Approved extends Url {

    public Approved(String urlPath) {
        super(urlPath);
    }


    public static final Approved ALL_URL = new Approved("/app/approved");

    public static final Approved CLIENT_DELTE_URL = new Approved("/app/%s/approved");

    public Approved(Parcel in) {
        super(in);
    }

    /**
     * Parcels are read through a ParcelCreator built with 9, and the raw cast gives it the
     * Approved creator type.
     */
    public static Parcelable.Creator<Approved> CREATOR = (Parcelable.Creator) new ParcelCreator(9);
}
