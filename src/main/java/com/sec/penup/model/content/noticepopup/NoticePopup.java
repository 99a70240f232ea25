/*
 * Holds the path for the current popup notice. Because the string constructor is private,
 * CURRENT_URL is the only instance made from a path; others come from a Parcel.
 */
package com.sec.penup.model.content.noticepopup;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.penup.common.server.Url;

import app.parcel2.ParcelCreator;

public final class NoticePopup extends Url {
    public static final int $stable = 8;
    public static final NoticePopup CURRENT_URL = new NoticePopup("/popup/current");

    public static Parcelable.Creator<NoticePopup> CREATOR = (Parcelable.Creator) new ParcelCreator(2);

    private NoticePopup(String str) {
        super(str);
    }

    public NoticePopup(Parcel parcel) {
        super(parcel);
    }
}
