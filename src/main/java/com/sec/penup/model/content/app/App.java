/*
 * Defines fixed server paths for apps as shared Url constants, two of them templates whose %s slot
 * takes a per-app value; the Parcel constructor lets an App be rebuilt through CREATOR.
 */
package com.sec.penup.model.content.app;

import creator.BrushCreator;


import android.os.Parcel;
import android.os.Parcelable;

import com.sec.penup.common.server.Url;

public final class App extends Url {
    public static final App APP_URL = new App("/app");
    public static final App ARTWORK_URL = new App("/app/%s/artwork");
    public static final App POPULAR_ARTWORK_URL = new App("/app/%s/artwork/popular");
    public static Parcelable.Creator<App> CREATOR = new BrushCreator(15);

    public App(String url) {
        super(url);
    }

    public App(Parcel in) {
        super(in);
    }
}
