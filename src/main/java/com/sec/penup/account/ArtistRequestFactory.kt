/*
 * Builds the list requests for an artist's stories, an artwork's comments and an artist's
 * followings. It also sends follow and unfollow calls for an artist or tag through
 * ArtistController's startInsert and startDelete. The comment and following requests are
 * ArtistListRequest objects set up with a URL, the JSON array key and the parse mode that
 * ArtistListRequest.parseItem switches on.
 */
package com.sec.penup.account

import android.content.Context
import com.sec.penup.common.server.Url
import com.sec.penup.controller.ArtistController
import com.sec.penup.controller.CollectionListController
import com.sec.penup.model.ArtistSimpleItem
import com.sec.penup.model.FollowableItem
import com.sec.penup.model.content.artist.Artist
import com.sec.penup.model.content.artwork.Artwork
import com.sec.penup.model.content.artwork.Tag
import org.json.JSONObject

class ArtistRequestFactory(
    context: Context,
    artistId: String,
    requiresAuth: Boolean,
) : ArtistController(context, artistId, requiresAuth) {

    companion object {

        const val defaultKind = 0

        @JvmStatic
        fun storyListRequest(context: Context, artistId: String): CollectionListController {
            val baseUrl = Url.withAppendedId(Artist.COLLECTION_URL, artistId)
            return CollectionListController(context, Url.appendParameters(baseUrl,
                Url.Parameter("limit", 100)), "storyList", false)
        }

        /**
         * Parse mode 1 reads each comment's creator object through fromCreatorJson; the URL
         * carries limit=0.
         */
        @JvmStatic
        fun commentListRequest(context: Context, artworkId: String): ArtistListRequest =
            ArtistListRequest(
                context,
                Url.appendParameters(Url.withAppendedId(Artwork.COMMENT_URL, artworkId),
                    Url.Parameter("limit", 0)),
                "commentList",
                1,
            )

        /**
         * Parse mode 0 keeps only entries typed ARTIST, and the URL carries filter=artist.
         */
        @JvmStatic
        fun followingListRequest(context: Context, artistId: String) = ArtistListRequest(context,
            Url.appendParameters(Url.withAppendedId(Artist.FOLLOWING_URL, artistId),
                Url.Parameter("filter",
                    "artist")),
            "followingList", 0)

        // Uses the nested "creator" object when present, otherwise the item itself
        @JvmStatic
        fun fromCreatorJson(item: JSONObject): ArtistSimpleItem = ArtistSimpleItem(item.optJSONObject(
            "creator") ?: item)
    }

    /**
     * The follow URL is picked from the type's name. A null type, or any name other than ARTIST or
     * TAG, returns without sending a request. position is passed straight through to startInsert.
     */
    fun follow(position: Int, item: FollowableItem) {
        val followingType = item.followingType
        val followUrl = when (followingType?.name) {
            "ARTIST" -> Artist.FOLLOW_URL
            "TAG" -> Tag.FOLLOW_URL
            else -> return
        }
        startInsert(position, Url.withAppendedId(followUrl, item.id), null)
    }

    /**
     * Uses the same URL choice as follow, including the early return. It sends a delete to the
     * same FOLLOW_URL plus the item id.
     */
    fun unfollow(position: Int, item: FollowableItem) {
        val followingType = item.followingType
        val unfollowUrl = when (followingType?.name) {
            "ARTIST" -> Artist.FOLLOW_URL
            "TAG" -> Tag.FOLLOW_URL
            else -> return
        }
        startDelete(position, Url.withAppendedId(unfollowUrl, item.id))
    }
}
