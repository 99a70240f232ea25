/*
 * Defines the server paths for exhibition requests as shared HallOfFame constants created once
 * when the class loads. The Parcel constructor and CREATOR let instances be rebuilt from a parcel.
 */
package com.sec.penup.model.content.artist;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.penup.common.server.Url;
import com.sec.penup.ui.post.ParcelCreatorFactory;


public final class HallOfFame extends Url {
    public static final int $stable = 8;
    public static final HallOfFame ALL_URL = new HallOfFame("/exhibition");
    public static final HallOfFame LATEST_URL = new HallOfFame("/exhibition/latest");
    /**
     * DETAIL_URL and ARTWORK_URL each need one value for their %s slot, while ALL_URL, LATEST_URL
     * and EXPLORE_ARTWORK_URL are fixed paths.
     */
    public static final HallOfFame DETAIL_URL = new HallOfFame("/exhibition/%s");
    public static final HallOfFame ARTWORK_URL = new HallOfFame("/exhibition/%s/artwork");
    public static final HallOfFame EXPLORE_ARTWORK_URL = new HallOfFame("/exhibition/artwork");
    public static Parcelable.Creator<HallOfFame> CREATOR = new ParcelCreatorFactory(14);

    public HallOfFame(String str) {
        super(str);
    }

    public HallOfFame(Parcel parcel) {
        super(parcel);
    }
}
