/*
 * Defines the admin brush list and release info paths as shared Url constants, and lets instances
 * be recreated from a Parcel.
 */
package com.sec.penup.model.brush;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.penup.common.server.Url;
import com.sec.penup.ui.post.ParcelCreatorFactory;


public final class AdminBrush extends Url {
    public static final int $stable = 8; // Generated
    public static final AdminBrush GET_ADMIN_BRUSH_LIST_URL = new AdminBrush("/brush/admin");
    public static final AdminBrush GET_ADMIN_BRUSH_RELEASE_INFO = new AdminBrush("/brush/info/release");

    /**
     * Android's Parcelable contract looks up this public static CREATOR field by name when it
     * rebuilds instances.
     */
    public static Parcelable.Creator<AdminBrush> CREATOR = new ParcelCreatorFactory(5);

    public AdminBrush(String url) {
        super(url);
    }

    /**
     * Reading the fields back from the parcel is left entirely to the Url superclass.
     */
    public AdminBrush(Parcel parcel) {
        super(parcel);
    }
}
