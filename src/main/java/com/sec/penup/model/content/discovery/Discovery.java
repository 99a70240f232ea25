/*
 * Wraps the discovery server path as a Url and lets Android rebuild it from a Parcel.
 */
package com.sec.penup.model.content.discovery;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.penup.common.server.Url;

public class Discovery extends Url {

    public static final Discovery DISCOVER_URL = new Discovery("/discovery");


    /**
     * Android's Parcelable mechanism looks up this static CREATOR to recreate instances and
     * arrays.
     */
    public static Parcelable.Creator<Discovery> CREATOR = new Parcelable.Creator<Discovery>() {
        public Discovery createFromParcel(Parcel in) {
            return new Discovery(in);
        }

        public Discovery[] newArray(int size) {
            return new Discovery[size];
        }
    };


    /**
     * Private, so outside code gets instances only via DISCOVER_URL or a Parcel.
     */
    private Discovery(String uri) {
        super(uri);
    }

    public Discovery(Parcel in) {
        super(in);
    }
}
