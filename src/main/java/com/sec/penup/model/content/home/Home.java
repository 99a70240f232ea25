/*
 * Holds the server path for the home cards as a Url subtype that can also be restored from a
 * Parcel.
 */
package com.sec.penup.model.content.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.penup.common.server.Url;
import com.sec.penup.ui.post.ParcelCreatorFactory;


public final class Home extends Url {
    public static final int $stable = 8;
    public static final Home HOME_URL = new Home("/home/card");

    public static Parcelable.Creator<Home> CREATOR = new ParcelCreatorFactory(29);

    /**
     * Private, so HOME_URL is the only instance built from a string.
     */
    private Home(String str) {
        super(str);
    }

    public Home(Parcel parcel) {
        super(parcel);
    }
}
