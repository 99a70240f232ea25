/*
 * Defines two fixed account-connection paths as shared constants built when the class loads: one
 * checks sign-up status and the other migrates a social account. Neither path has a %s slot, so
 * both are used exactly as written.
 */
package com.sec.penup.model.content.artist;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.penup.common.server.Url;
import com.sec.penup.ui.post.ParcelCreatorFactory;


public final class SamsungAccountConnection extends Url {
    public static final SamsungAccountConnection CHECK_SIGN_UP_STATUS_URL = new SamsungAccountConnection("/artist/signup-status");
    public static final SamsungAccountConnection CONNECT_TO_SAMSUNG_ACCOUNT_URL = new SamsungAccountConnection("/artist/migrate/social-account");
    public static final int $stable = 8;
    /**
     * Declared final, so this creator reference cannot be replaced after the class loads.
     */
    public static final Parcelable.Creator<SamsungAccountConnection> CREATOR = new ParcelCreatorFactory(16);

    public SamsungAccountConnection(String str) {
        super(str);
    }

    public SamsungAccountConnection(Parcel parcel) {
        super(parcel);
    }
}
