/*
 * Holds the paths for a remixed page's artwork and for starting a drawing on a remix page, as Url
 * subtypes that can be restored from a Parcel.
 */
package com.sec.penup.model.content.remix;

import app.parcel.ModelParcelCreator;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.penup.common.server.Url;

public final class Remix extends Url {
    public static final int $stable = 8;
    public static final Remix REMIXED_ARTWORK = new Remix("/remix/page/%s/artwork");
    public static final Remix PAGE_DRAWING_START_URL = new Remix("/remix/page/%s/drawing/start");

    /**
     * The raw cast lets the shared ModelParcelCreator be stored in the Remix-typed field.
     */
    public static Parcelable.Creator<Remix> CREATOR = (Parcelable.Creator) new ModelParcelCreator(0);

    public Remix(String str) {
        super(str);
    }

    public Remix(Parcel parcel) {
        super(parcel);
    }
}
