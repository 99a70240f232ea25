/*
 * Defines the server paths for fanbook requests as shared Fanbook constants built when the class
 * loads, with a Parcel constructor and CREATOR for restoring instances from a parcel.
 */
package com.sec.penup.model.content.artist;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.penup.common.server.Url;
import com.sec.penup.ui.post.ParcelCreatorFactory;


public final class Fanbook extends Url {
    public static final int $stable = 8;
    public static final Fanbook LIST_URL = new Fanbook("/artist/%s/fanbook");
    /**
     * Same path as LIST_URL; the two are separate instances, and nothing in this class tells them
     * apart beyond which constant a caller picks.
     */
    public static final Fanbook ADD_URL = new Fanbook("/artist/%s/fanbook");
    public static final Fanbook EDIT_URL = new Fanbook("/fanbook/%s");
    /**
     * Shares its path with EDIT_URL in the same way that ADD_URL shares one with LIST_URL.
     */
    public static final Fanbook DELETE_URL = new Fanbook("/fanbook/%s");
    public static final Fanbook FLAG_URL = new Fanbook("/fanbook/%s/flag");
    public static Parcelable.Creator<Fanbook> CREATOR = new ParcelCreatorFactory(13);

    public Fanbook(String str) {
        super(str);
    }

    public Fanbook(Parcel parcel) {
        super(parcel);
    }
}
