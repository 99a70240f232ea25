/*
 * Defines the push-registration endpoint paths as fixed Url constants, and lets Android rebuild a
 * Push from a Parcel through the CREATOR field.
 */
package com.sec.penup.internal.fcmpush;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.penup.common.server.Url;

public final class Push extends Url {
    public static final Push PUSH_REGIST_URL = new Push("/push/regist");
    /**
     * Same path with a %s placeholder that takes one value.
     */
    public static final Push PUSH_REGIST_URL_PARAM = new Push("/push/regist/%s");

    /**
     * Android finds this field by name when it unparcels a Push, and delegates to the Parcel
     * constructor.
     */
    public static Parcelable.Creator<Push> CREATOR = new Parcelable.Creator<Push>() {
        @Override
        public Push createFromParcel(Parcel source) {
            return new Push(source);
        }

        @Override
        public Push[] newArray(int size) {
            return new Push[size];
        }
    };

    /**
     * Private, so new string paths can be added only as constants in this class.
     */
    private Push(String url) {
        super(url);
    }

    public Push(Parcel in) {
        super(in);
    }
}
