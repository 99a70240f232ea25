/*
 * Builds list controllers for challenge screens by adding query parameters to fixed Challenge URLs
 * and giving each controller a fixed cache key.
 */
package com.sec.penup.controller

import android.content.Context
import com.sec.penup.common.server.Url
import com.sec.penup.model.content.artwork.Challenge

object ControllerFactory {
    @JvmStatic
    fun createChallengeList(
        context: Context,
        limit: Int,
        includeArtwork: String,
        artworkLimit: Int,
    ): ChallengeListController {
        // Adds limit, includeArtwork and artworkLimit to Challenge.ALL_URL, in that order.
        val challengeUrl = Url.appendParameters(Challenge.ALL_URL, Url.Parameter("limit", limit), Url.Parameter("includeArtwork", includeArtwork), Url.Parameter("artworkLimit", artworkLimit))
        return ChallengeListController(context, challengeUrl, "challengeList")
    }

    @JvmStatic
    fun createArtworkList(
        context: Context,
        id: String,
        type: String?,
    ): ArtworkListController {
        // The challenge id is appended to ARTWORK_URL before the type parameter, and a null type
        // is still passed to appendParameters.
        val url = Url.appendParameters(Url.withAppendedId(Challenge.ARTWORK_URL, id), Url.Parameter("type", type))
        return ArtworkListController(context, null, url, "artworkList")
    }

}
