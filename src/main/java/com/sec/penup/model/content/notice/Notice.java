/*
 * Defines the server paths for the notice list, a single notice and marking a notice read.
 * Instances can also be restored from a Parcel through CREATOR.
 */
package com.sec.penup.model.content.notice;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.penup.common.server.Url;

import app.parcel2.ParcelCreator;

public final class Notice extends Url {
    public static final int $stable = 8;
    public static final Notice Notice_URL = new Notice("/notice");
    public static final Notice Notice_DETAIL_URL = new Notice("/notice/%s");
    /**
     * Each %s path carries one placeholder that must be filled before use.
     */
    public static final Notice NOTICE_READ_URL = new Notice("/notice/%s/read");

    public static Parcelable.Creator<Notice> CREATOR = (Parcelable.Creator) new ParcelCreator(1);

    public Notice(String str) {
        super(str);
    }

    public Notice(Parcel parcel) {
        super(parcel);
    }
}
