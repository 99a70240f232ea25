/*
 * Holds the collect path as a shared Url constant; the String constructor is private, so outside
 * code gets instances only from this constant or from a Parcel.
 */
package com.sec.penup.model.content.artwork;

import creator.BrushCreator;


import android.os.Parcel;
import android.os.Parcelable;

import com.sec.penup.common.server.Url;

public final class DeepLink extends Url {
    public static final DeepLink COLLECT_URL = new DeepLink("/collect");
    public static Parcelable.Creator<DeepLink> CREATOR = new BrushCreator(26);

    private DeepLink(String url) {
        super(url);
    }

    public DeepLink(Parcel in) {
        super(in);
    }
}
