/*
 * Holds artist-related server paths as shared constants, each built through the private string
 * constructor and handed to Url. Paths containing %s are templates with one slot to fill, while
 * the others are complete. The public Parcel constructor and CREATOR let an instance pass through
 * an Android Parcel and be rebuilt on the other side.
 */
package com.sec.penup.controller.request.content.artist;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.penup.common.server.Url;

public final class Artist extends Url {
    /**
     * SIGN_UP_URL and the other constants are created once when the class loads, and because the
     * String constructor is private no other code can add paths of this type.
     */
    public static final Artist SIGN_UP_URL = new Artist("/artist");
    public static final Artist PROFILE_URL = new Artist("/artist/%s");
    public static final Artist POST_URL = new Artist("/artist/%s/artwork");
    public static final Artist FEED_URL = new Artist("/artist/%s/feed");
    public static final Artist FOLLOWING_URL = new Artist("/artist/%s/following");
    public static final Artist FOLLOWER_URL = new Artist("/artist/%s/follower");
    public static final Artist COLLECTION_URL = new Artist("/artist/%s/story");
    public static final Artist COLLECTION_REORDER_URL = new Artist("/artist/%s/story/order");
    public static final Artist FAVORITE_ARTWORK_URL = new Artist("/artist/%s/favorite");
    public static final Artist ACTIVITY_URL = new Artist("/artist/%s/activity");
    public static final Artist ACTIVITY_RECENTCOUNT_URL = new Artist("/artist/%s/activity/recentcount");
    public static final Artist ACTIVITY_RESET_URL = new Artist("/artist/%s/activity/reset");

    public static final Artist POPULAR_URL = new Artist("/popular/artist");
    public static final Artist POPULAR_RECOMMEND_URL = new Artist("/popular/artist/recommend");

    public static final Artist FOLLOW_URL = new Artist("/artist/%s/follow");
    public static final Artist FOLLOW_ALL_URL = new Artist("/artist/follow");
    public static final Artist UNFOLLOW_ALL_URL = new Artist("/artist/unfollow");
    public static final Artist TOP_ARTWORK_URL = new Artist("/artist/%s/artwork/mytop");
    public static final Artist AGREE_URL = new Artist("/artist/me/agree");
    public static final Artist BLOCK_URL = new Artist("/artist/%s/flag");
    public static final Artist FAVORITED_COLORING = new Artist("/artist/%s/favorite/coloring");

    public Artist(Parcel source) {
        super(source);
    }

    private Artist(String url) {
        super(url);
    }

    /**
     * Android finds this static field by the name CREATOR when unparcelling; createFromParcel
     * delegates to the public Parcel constructor, and newArray returns an array of the requested
     * size with every slot null.
     */
    public static Parcelable.Creator<Artist> CREATOR = new Parcelable.Creator<Artist>() {
        public Artist createFromParcel(Parcel source) {
            return new Artist(source);
        }

        public Artist[] newArray(int size) {
            return new Artist[size];
        }
    };
}
