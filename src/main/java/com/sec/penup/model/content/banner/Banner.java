/*
 * Holds the single server path for the current curation banner as a Url subtype. A Banner can also
 * be restored from a Parcel through the shared creator factory.
 */
package com.sec.penup.model.content.banner;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.penup.common.server.Url;
import com.sec.penup.ui.post.ParcelCreatorFactory;


public final class Banner extends Url {
    public static final int $stable = 8;
    public static final Banner CURRENT_URL = new Banner("/curation/current");

    public static Parcelable.Creator<Banner> CREATOR = new ParcelCreatorFactory(25);

    /**
     * Private, so CURRENT_URL is the only Banner built from a string; other instances come only
     * from a Parcel.
     */
    private Banner(String str) {
        super(str);
    }

    public Banner(Parcel parcel) {
        super(parcel);
    }
}
