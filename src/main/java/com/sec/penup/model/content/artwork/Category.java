/*
 * Defines the server paths for category requests as shared Category constants built when the class
 * loads. It also provides public String and Parcel constructors and a parcel creator.
 */
package com.sec.penup.model.content.artwork;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.penup.common.server.Url;
import com.sec.penup.ui.post.ParcelCreatorFactory;


public final class Category extends Url {
    public static final Category ARTWORK_URL = new Category("/category/%s/artwork");
    public static final Category POPULAR_ARTWORK_URL = new Category("/category/%s/artwork/popular");
    public static final int $stable = 8;
    /**
     * The only fixed path here; the two artwork paths above each need one value in their %s slot.
     */
    public static final Category ALL_URL = new Category("/category");
    public static Parcelable.Creator<Category> CREATOR = new ParcelCreatorFactory(19);

    public Category(String str) {
        super(str);
    }

    public Category(Parcel parcel) {
        super(parcel);
    }
}
