/*
 * Supplies the notice list path and a per-notice read path as parcelable Url constants.
 * NOTICE_READ_URL's %s needs one value before use.
 */
package com.sec.penup.controller.request.content.notice;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.penup.common.server.Url;

public class Notice extends Url {

    protected Notice(String url) {
        super(url);
    }

    public Notice(Parcel parcel) {
        super(parcel);
    }

    public static final Notice Notice_URL = new Notice("/notice");

    public static final Notice NOTICE_READ_URL = new Notice("/notice/%s/read");

    /**
     * Android uses this field to rebuild a Notice from a Parcel via the public constructor.
     */
    public static Parcelable.Creator<Notice> CREATOR = new Parcelable.Creator<Notice>() {
        public Notice createFromParcel(Parcel source) {
            return new Notice(source);
        }

        public Notice[] newArray(int size) {
            return new Notice[size];
        }
    };
}
