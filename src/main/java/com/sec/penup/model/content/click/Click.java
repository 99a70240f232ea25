/*
 * Holds the server path used to update a click count, as a Url subtype that can also be restored
 * from a Parcel.
 */
package com.sec.penup.model.content.click;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.penup.common.server.Url;
import com.sec.penup.ui.post.ParcelCreatorFactory;


public final class Click extends Url {
    public static final int $stable = 8;
    /**
     * Takes two %s placeholders, which are filled in order.
     */
    public static final Click UPDATE_CLICK_COUNT_URL = new Click("/click/%s/%s");

    public static Parcelable.Creator<Click> CREATOR = new ParcelCreatorFactory(26);

    public Click(String str) {
        super(str);
    }

    public Click(Parcel parcel) {
        super(parcel);
    }
}
