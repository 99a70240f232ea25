/*
 * Holds the status path as a Url subtype that can be restored from a Parcel.
 */
package com.sec.penup.model.content.version;

import android.os.Parcel;
import android.os.Parcelable;


import com.sec.penup.common.server.Url;

import app.parcel.ModelParcelCreator;

public final class Version extends Url {
    public static final int $stable = 8;
    public static final Version VERSION = new Version("/status");

    public static Parcelable.Creator<Version> CREATOR = (Parcelable.Creator) new ModelParcelCreator(5);

    public Version(String str) {
        super(str);
    }

    public Version(Parcel parcel) {
        super(parcel);
    }
}
