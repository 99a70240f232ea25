/*
 * Provides the /curation/current server path as a constant of a Url subclass; the private string
 * constructor keeps it the only string-built instance, and CREATOR restores instances from a
 * Parcel.
 */
package com.sec.penup.controller.request.content.banner;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.penup.common.server.Url;

public class Banner extends Url {
    public static final Banner CURRENT_URL = new Banner("/curation/current");

    public Banner(Parcel source) {
        super(source);
    }

    private Banner(String url) {
        super(url);
    }

    public static Parcelable.Creator<Banner> CREATOR = new Parcelable.Creator<Banner>() {
        public Banner createFromParcel(Parcel source) {
            return new Banner(source);
        }

        public Banner[] newArray(int size) {
            return new Banner[size];
        }
    };
}
