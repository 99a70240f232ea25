/*
 * Collects the server paths for artist requests as shared Artist constants, each built once when
 * the class loads. Most of them are templates with a single %s slot for one value, while the me
 * paths and the popular paths are fixed strings. Both constructors are public, so other code can
 * also build an Artist from its own path string or restore one from a parcel through CREATOR.
 */
package com.sec.penup.model.content.artist;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.penup.common.server.Url;
import com.sec.penup.ui.post.ParcelCreatorFactory;


public final class Artist extends Url {
    public static final int $stable = 8;
    /**
     * Every template path in this class has exactly one %s slot; none takes two values.
     */
    public static final Artist COUNT_URL = new Artist("/artist/%s/count");
    public static final Artist SIGN_UP_URL = new Artist("/artist");
    public static final Artist PROFILE_URL = new Artist("/artist/%s");
    /**
     * Fixed counterpart of PROFILE_URL: the me segment stands where PROFILE_URL has its %s slot,
     * so no value is put in.
     */
    public static final Artist PROFILE_ME_URL = new Artist("/artist/me");
    public static final Artist POST_URL = new Artist("/artist/%s/artwork");
    public static final Artist FEED_URL = new Artist("/artist/%s/feed");
    public static final Artist FOLLOWING_URL = new Artist("/artist/%s/following");
    public static final Artist FOLLOWER_URL = new Artist("/artist/%s/follower");
    public static final Artist COLLECTION_URL = new Artist("/artist/%s/story");
    public static final Artist COLLECTION_REORDER_URL = new Artist("/artist/%s/story/order");
    public static final Artist FAVORITE_ARTWORK_URL = new Artist("/artist/%s/favorite");
    public static final Artist ACTIVITY_URL = new Artist("/artist/%s/activity");
    public static final Artist ACTIVITY_RECENTCOUNT_URL = new Artist("/artist/%s/activity/recentcount");
    /**
     * POPULAR_URL and POPULAR_RECOMMEND_URL sit under /popular rather than /artist and have no
     * slot.
     */
    public static final Artist POPULAR_URL = new Artist("/popular/artist");
    public static final Artist POPULAR_RECOMMEND_URL = new Artist("/popular/artist/recommend");
    public static final Artist FOLLOW_URL = new Artist("/artist/%s/follow");
    public static final Artist AGREE_URL = new Artist("/artist/me/agree");
    public static final Artist BLOCK_URL = new Artist("/artist/%s/flag");
    public static final Artist FAVORITE_COLORING = new Artist("/artist/%s/favorite/coloring");
    public static final Artist FAVORITE_LIVE_DRAWING = new Artist("/artist/%s/favorite/beltevan");
    public static final Artist REPORT_PROFILE_URL = new Artist("/artist/%s/profile/flag");
    public static final Artist CHANGE_EMAIL = new Artist("/artist/me/changeemail");
    /**
     * Pairs with PROFILE_UD_COLORING_URL the same way PROFILE_ME_URL pairs with PROFILE_URL.
     */
    public static final Artist PROFILE_ME_UD_COLORING_URL = new Artist("/artist/me/coloring");
    public static final Artist PROFILE_UD_COLORING_URL = new Artist("/artist/%s/coloring");
    /**
     * Creator that the Android parcel framework uses to rebuild Artist objects; each class in this
     * group gets its creator from the shared factory with a different argument.
     */
    public static Parcelable.Creator<Artist> CREATOR = new ParcelCreatorFactory(12);

    public Artist(String str) {
        super(str);
    }

    /**
     * Restores an Artist from a parcel by handing the whole parcel to Url.
     */
    public Artist(Parcel parcel) {
        super(parcel);
    }
}
