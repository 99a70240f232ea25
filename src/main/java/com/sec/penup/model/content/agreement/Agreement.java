/*
 * Holds the server paths for agreement requests as shared Agreement constants, each built once
 * when the class loads. The Parcel constructor and CREATOR let an instance be rebuilt from a
 * parcel.
 */
package com.sec.penup.model.content.agreement;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.penup.common.server.Url;
import com.sec.penup.ui.post.ParcelCreatorFactory;


public final class Agreement extends Url {
    public static final int $stable = 8;
    public static final Agreement AGREEMENT_URL = new Agreement("/agreement");
    public static final Agreement AGREEMENT_USER_URL = new Agreement("/agreement/user");
    /**
     * The %s is a String.format-style slot, so this path needs one value put in before use, unlike
     * the two fixed paths above it.
     */
    public static final Agreement AGREEMENT_USER_GUEST_ID_URL = new Agreement("/agreement/user/%s");
    public static Parcelable.Creator<Agreement> CREATOR = new ParcelCreatorFactory(7);

    public Agreement(String str) {
        super(str);
    }

    public Agreement(Parcel parcel) {
        super(parcel);
    }
}
