/*
 * Collects the server paths for artwork requests as Artwork constants built once when the class
 * loads. The String constructor is private, so other classes cannot create new Artwork paths and
 * can only use these constants or restore an instance from a parcel through the public Parcel
 * constructor and CREATOR.
 */
package com.sec.penup.model.content.artwork;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.penup.common.server.Url;
import com.sec.penup.ui.post.ParcelCreatorFactory;


public final class Artwork extends Url {
    public static final Artwork DETAIL_URL = new Artwork("/artwork/%s");
    public static final Artwork COMMENT_URL = new Artwork("/artwork/%s/comment");
    public static final Artwork FAVORITE_URL = new Artwork("/artwork/%s/favorite");
    public static final Artwork REPOST_URL = new Artwork("/artwork/%s/repost");
    public static final Artwork FLAG_URL = new Artwork("/artwork/%s/flag");
    public static final Artwork PIN_URL = new Artwork("/artwork/%s/pin");
    /**
     * EXPLORE_URL, POST_URL and DELETE_ARTWORK_LIST_URL share the path /artwork but are separate
     * instances, so only the constant a caller picks tells them apart.
     */
    public static final Artwork EXPLORE_URL = new Artwork("/artwork");
    public static final Artwork POPULAR_URL = new Artwork("/popular/artwork");
    public static final Artwork POST_URL = new Artwork("/artwork");
    /**
     * The upload-session path is fixed, while the completion path below needs one value in its %s
     * slot.
     */
    public static final Artwork VIDEO_UPLOAD_SESSION_URL = new Artwork("/artwork/video/upload-url");
    public static final Artwork VIDEO_UPLOAD_COMPLETE_URL = new Artwork("/artwork/video/upload/%s/complete");
    /**
     * Same path as DETAIL_URL, kept as its own instance.
     */
    public static final Artwork REPOST_ARTWORK_URL = new Artwork("/artwork/%s");
    public static final Artwork DELETE_ARTWORK_LIST_URL = new Artwork("/artwork");
    public static final int $stable = 8;
    public static Parcelable.Creator<Artwork> CREATOR = new ParcelCreatorFactory(18);

    private Artwork(String str) {
        super(str);
    }

    public Artwork(Parcel parcel) {
        super(parcel);
    }
}
