/*
 * Defines the server paths for comment requests as Comment constants built when the class loads.
 * Because the String constructor is private, only these four paths exist apart from instances
 * restored from a parcel.
 */
package com.sec.penup.model.content.artwork;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.penup.common.server.Url;
import com.sec.penup.ui.post.ParcelCreatorFactory;


public final class Comment extends Url {
    public static final Comment FLAG_URL = new Comment("/comment/%s/flag");
    /**
     * DELETE_URL and EDIT_URL share one path but are separate instances, and nothing here tells
     * them apart beyond which constant is picked.
     */
    public static final Comment DELETE_URL = new Comment("/comment/%s");
    public static final Comment EDIT_URL = new Comment("/comment/%s");
    public static final Comment FAVORITE_URL = new Comment("/comment/%s/favorite");
    public static final int $stable = 8;
    public static Parcelable.Creator<Comment> CREATOR = new ParcelCreatorFactory(22);

    private Comment(String str) {
        super(str);
    }

    public Comment(Parcel parcel) {
        super(parcel);
    }
}
