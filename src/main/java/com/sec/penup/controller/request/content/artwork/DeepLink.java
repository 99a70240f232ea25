/*
 * Provides one server path, /collect, as a constant of a final Url subclass that only this class
 * can create from a string and that CREATOR rebuilds from a Parcel.
 */
package com.sec.penup.controller.request.content.artwork;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.penup.common.server.Url;

public final class DeepLink extends Url {
    public static final DeepLink COLLECT_URL = new DeepLink("/collect");

    public DeepLink(Parcel source) {
        super(source);
    }

    private DeepLink(String url) {
        super(url);
    }

    public static Parcelable.Creator<DeepLink> CREATOR = new Parcelable.Creator<DeepLink>() {
        public DeepLink createFromParcel(Parcel source) {
            return new DeepLink(source);
        }

        public DeepLink[] newArray(int size) {
            return new DeepLink[size];
        }
    };
}
