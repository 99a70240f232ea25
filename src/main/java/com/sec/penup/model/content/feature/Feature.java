/*
 * Holds the single feature path as a Url subtype that can also be restored from a Parcel through
 * the shared creator factory.
 */
package com.sec.penup.model.content.feature;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.penup.common.server.Url;
import com.sec.penup.ui.post.ParcelCreatorFactory;


public final class Feature extends Url {
    public static final int $stable = 8;
    public static final Feature FEATURE = new Feature("/feature");

    public static Parcelable.Creator<Feature> CREATOR = new ParcelCreatorFactory(28);

    public Feature(String str) {
        super(str);
    }

    public Feature(Parcel parcel) {
        super(parcel);
    }
}
