/*
 * Defines the server paths for tag requests as Tag constants built when the class loads. The
 * String constructor is private, so only these paths exist apart from instances restored from a
 * parcel. CATEGORY_URL and TRENDING_URL are private and reached only through their static
 * accessors.
 */
package com.sec.penup.model.content.artwork;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.penup.common.server.Url;
import com.sec.penup.ui.post.ParcelCreatorFactory;


public final class Tag extends Url {
    private static final Tag CATEGORY_URL = new Tag("/tag/category");
    public static final Tag DETAIL_URL = new Tag("/tag/%s");
    public static final Tag ARTWORK_URL = new Tag("/tag/%s/artwork");
    public static final Tag POPULAR_ARTWORK_URL = new Tag("/tag/%s/popular");
    public static final Tag FOLLOW_URL = new Tag("/tag/%s/follow");
    private static final Tag TRENDING_URL = new Tag("/tag/trend");
    public static final int $stable = 8;
    public static Parcelable.Creator<Tag> CREATOR = new ParcelCreatorFactory(24);

    private Tag(String str) {
        super(str);
    }

    /**
     * Returns the single CATEGORY_URL instance so that outside code can use this fixed path
     * without access to the private field.
     */
    public static final Tag access$getCATEGORY_URL$cp() {
        return CATEGORY_URL;
    }

    /**
     * Returns the single TRENDING_URL instance in the same way, and this path has no %s slot
     * either.
     */
    public static final Tag access$getTRENDING_URL$cp() {
        return TRENDING_URL;
    }

    public Tag(Parcel parcel) {
        super(parcel);
    }
}
