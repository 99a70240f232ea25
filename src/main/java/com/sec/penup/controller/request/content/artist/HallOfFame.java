/*
 * Collects the exhibition server paths as constants of a parcelable Url subclass, with %s marking
 * the single slot in the detail and artwork templates.
 */
package com.sec.penup.controller.request.content.artist;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.penup.common.server.Url;

public class HallOfFame extends Url {
    public static final HallOfFame ALL_URL = new HallOfFame("/exhibition");
    public static final HallOfFame LATEST_URL = new HallOfFame("/exhibition/latest");
    public static final HallOfFame DETAIL_URL = new HallOfFame("/exhibition/%s");
    public static final HallOfFame ARTWORK_URL = new HallOfFame("/exhibition/%s/artwork");
    public static final HallOfFame EXPLORE_ARTWORK_URL = new HallOfFame("/exhibition/artwork");

    public HallOfFame(Parcel source) {
        super(source);
    }

    /**
     * Protected rather than private, so code in this package or a subclass can create further
     * instances from a path string, while other code cannot.
     */
    protected HallOfFame(String url) {
        super(url);
    }

    public static Parcelable.Creator<HallOfFame> CREATOR = new Parcelable.Creator<HallOfFame>() {
        public HallOfFame createFromParcel(Parcel source) {
            return new HallOfFame(source);
        }

        public HallOfFame[] newArray(int size) {
            return new HallOfFame[size];
        }
    };
}
