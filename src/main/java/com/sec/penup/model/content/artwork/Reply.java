/*
 * Defines the server paths for reply requests as Reply constants built when the class loads. The
 * String constructor is private, so only these paths exist apart from instances restored from a
 * parcel.
 */
package com.sec.penup.model.content.artwork;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.penup.common.server.Url;
import com.sec.penup.ui.post.ParcelCreatorFactory;


public final class Reply extends Url {
    public static final Reply ADD_URL = new Reply("/reply/%s");
    /**
     * Has two %s slots, so it needs two values supplied in order; EDIT_URL shares this exact path
     * and FAVORITE_URL extends it.
     */
    public static final Reply DELETE_URL = new Reply("/reply/%s/activityId/%s");
    public static final Reply EDIT_URL = new Reply("/reply/%s/activityId/%s");
    public static final Reply LIST_URL = new Reply("/reply/list/%s");
    public static final Reply FAVORITE_URL = new Reply("/reply/%s/activityId/%s/favorite");
    public static final Reply FLAG_URL = new Reply("/reply/%s/flag");
    public static final int $stable = 8;
    public static final Parcelable.Creator<Reply> CREATOR = new ParcelCreatorFactory(23);

    private Reply(String str) {
        super(str);
    }

    public Reply(Parcel parcel) {
        super(parcel);
    }
}
