/*
 * Defines the two server paths for art-filter requests: a fixed one for the filter list and a
 * template for applying a filter. Both are shared DalmeVia constants built when the class loads.
 */
package com.sec.penup.model.content.dalmevia;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.penup.common.server.Url;
import com.sec.penup.ui.post.ParcelCreatorFactory;


public final class DalmeVia extends Url {
    public static final int $stable = 8;
    public static final DalmeVia GET_ART_FILTER_LIST_URL = new DalmeVia("/dalmevia");
    /**
     * Needs one value for its %s slot, while the list path above is used exactly as written.
     */
    public static final DalmeVia APPLY_ART_FILTER_URL = new DalmeVia("/dalmevia/%s");
    public static Parcelable.Creator<DalmeVia> CREATOR = new ParcelCreatorFactory(8);

    public DalmeVia(String str) {
        super(str);
    }

    public DalmeVia(Parcel parcel) {
        super(parcel);
    }
}
