/*
 * Builds artist-list requests for a user's followings and for an artwork's commenters, and sends
 * follow or unfollow calls for artists and tags. The two factories return ArtistSimpleListRequest
 * objects set up with the URL, the response key and the item type that each response needs.
 * insertFollow and deleteFollow choose the endpoint from the item's following type.
 */
package com.sec.penup.account;

import android.content.Context;

import com.sec.penup.common.server.Url;
import com.sec.penup.controller.ArtistDataController;
import com.sec.penup.model.FollowableItem;
import com.sec.penup.model.content.artist.Artist;
import com.sec.penup.model.content.artwork.Artwork;
import com.sec.penup.model.content.artwork.Tag;

public final class FollowingController extends ArtistDataController {

    public static final int defaultType = 0;

    public FollowingController(Context context, String artistId, boolean isMe) {
        super(context, artistId, isMe);
    }

    public static ArtistSimpleListRequest createFollowingRequest(Context context, String artistId) {
        // Item type 0 keeps only ARTIST entries from "followingList", and the URL also carries
        // filter=artist.
        return new ArtistSimpleListRequest(context, Url.appendParameters(Url.withAppendedId(Artist.FOLLOWING_URL, artistId), new Url.Parameter("filter", "artist")), "followingList", 0);
    }

    public static ArtistSimpleListRequest createCommentRequest(Context context, String artworkId) {
        // Item type 1 maps each comment in "commentList" to its creator; limit is passed as 0.
        return new ArtistSimpleListRequest(context, Url.appendParameters(Url.withAppendedId(Artwork.COMMENT_URL, artworkId), new Url.Parameter("limit", 0)), "commentList", 1);
    }

    public final void insertFollow(int requestId, FollowableItem item) {
        Url url;

        // Only ARTIST and TAG have a follow endpoint; any other type returns without sending a
        // request.
        switch (item.getFollowingType()) {
            case ARTIST:
                url = Artist.FOLLOW_URL;
                break;
            case TAG:
                url = Tag.FOLLOW_URL;
                break;
            default:
                return;
        }

        // The item id is appended to the follow URL, and no body is sent.
        startInsert(requestId, Url.withAppendedId(url, item.getId()), null);
    }

    public final void deleteFollow(int requestId, FollowableItem item) {
        Url url;

        switch (item.getFollowingType()) {
            case ARTIST:
                url = Artist.FOLLOW_URL;
                break;
            case TAG:
                url = Tag.FOLLOW_URL;
                break;
            default:
                return;
        }

        // Uses the same endpoint choice as insertFollow, but sends a delete.
        startDelete(requestId, Url.withAppendedId(url, item.getId()));
    }
}
