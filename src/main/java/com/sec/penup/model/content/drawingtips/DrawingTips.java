/*
 * Represents the drawing tips server path as a Url subclass, with one shared instance for
 * "/notice" and a CREATOR rebuilding instances through Url's Parcel constructor.
 */
package com.sec.penup.model.content.drawingtips;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.penup.common.server.Url;

public class DrawingTips extends Url {

    public static final DrawingTips DrawingTips_URL = new DrawingTips("/notice");

    public DrawingTips(Parcel in) {
        super(in);
    }

    /**
     * Protected, so code outside this package and its subclasses uses the shared constant or a
     * Parcel.
     */
    protected DrawingTips(String url) {
        super(url);
    }

    public static Parcelable.Creator<DrawingTips> CREATOR = new Parcelable.Creator<DrawingTips>() {
        @Override
        public DrawingTips createFromParcel(Parcel in) {
            return new DrawingTips(in);
        }

        @Override
        public DrawingTips[] newArray(int size) {
            return new DrawingTips[size];
        }
    };
}
