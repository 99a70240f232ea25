/*
 * Defines introduction popup server endpoints on top of Url, currently just "/popup/current". The
 * private constructor means endpoints exist only as these constants, while the Parcel constructor
 * and CREATOR let one be passed inside a Parcel.
 */
package com.sec.penup.model.content.introductionpopup;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.penup.common.server.Url;

public class IntroductionPopup extends Url {

    // /popup
    private static final String BASE = "/popup";

    // Intro Popup Current List
    // /popup/current
    public static final IntroductionPopup CURRENT_URL = new IntroductionPopup(BASE + "/current");


    private IntroductionPopup(String baseUrl) {
        super(baseUrl);
    }

    public IntroductionPopup(Parcel in) {
        // Parcel layout is entirely whatever Url reads and writes.
        super(in);
    }

    public static Parcelable.Creator<IntroductionPopup> CREATOR = new Parcelable.Creator<IntroductionPopup>() {
        @Override
        public IntroductionPopup createFromParcel(Parcel source) {
            return new IntroductionPopup(source);
        }

        @Override
        public IntroductionPopup[] newArray(int size) {
            return new IntroductionPopup[size];
        }
    };
}
