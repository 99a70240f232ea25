/*
 * Wraps the single DrawingTips_URL path as a parcelable Url subclass. Its path string is the same
 * "/notice" that Notice.Notice_URL uses.
 */
package com.sec.penup.controller.request.content.drawingtips;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.penup.common.server.Url;

public class DrawingTips extends Url {

    protected DrawingTips(String url) {
        super(url);
    }

    public DrawingTips(Parcel parcel) {
        super(parcel);
    }

    public static final DrawingTips DrawingTips_URL = new DrawingTips("/notice");

    /**
     * Rebuilds a DrawingTips from a Parcel through the public Parcel constructor.
     */
    public static Parcelable.Creator<DrawingTips> CREATOR = new Parcelable.Creator<DrawingTips>() {
        public DrawingTips createFromParcel(Parcel source) {
            return new DrawingTips(source);
        }

        public DrawingTips[] newArray(int size) {
            return new DrawingTips[size];
        }
    };
}
