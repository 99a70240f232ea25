/*
 * Keeps the paths for the home feed, staff-picked artworks and an artist's recommendations as
 * parcelable Url constants. The String constructor is private, so these three constants are the
 * only Home instances made from a path; any others come from a Parcel.
 */
package com.sec.penup.controller.request.content.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.penup.common.server.Url;

public class Home extends Url {

    private Home(String url) {
        super(url);
    }

    public Home(Parcel parcel) {
        super(parcel);
    }

    public static final Home HOME_URL = new Home("/home");

    public static final Home ARTWORK_STAFFPICK_URL = new Home(
            "/artwork/staffpick");

    public static final Home ARTWORK_RECOMMEND_URL = new Home(
            "/artist/%s/recommend");

    public static Parcelable.Creator<Home> CREATOR = new Parcelable.Creator<Home>() {
        public Home createFromParcel(Parcel source) {
            return new Home(source);
        }

        public Home[] newArray(int size) {
            return new Home[size];
        }
    };

}
