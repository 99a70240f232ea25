/*
 * Names the fanbook server paths as constants of a Url subclass that can also be written to and
 * rebuilt from an Android Parcel.
 */
package com.sec.penup.controller.request.content.artist;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.penup.common.server.Url;

public class Fanbook extends Url {
    /**
     * LIST_URL and ADD_URL share one path text, as do EDIT_URL and DELETE_URL; each is still a
     * distinct instance, so identity comparisons tell them apart.
     */
    public static final Fanbook LIST_URL = new Fanbook("/artist/%s/fanbook");
    public static final Fanbook ADD_URL = new Fanbook("/artist/%s/fanbook");
    public static final Fanbook EDIT_URL = new Fanbook("/fanbook/%s");
    public static final Fanbook DELETE_URL = new Fanbook("/fanbook/%s");
    public static final Fanbook FLAG_URL = new Fanbook("/fanbook/%s/flag");

    public Fanbook(Parcel source) {
        super(source);
    }

    protected Fanbook(String url) {
        super(url);
    }

    public static Parcelable.Creator<Fanbook> CREATOR = new Parcelable.Creator<Fanbook>() {
        public Fanbook createFromParcel(Parcel source) {
            return new Fanbook(source);
        }

        public Fanbook[] newArray(int size) {
            return new Fanbook[size];
        }
    };
}
