/*
 * Builds URLs scoped to the artist from the inherited id and hands them to the base request
 * methods. The activity list is not loaded here but returned as a separate list controller for the
 * caller to drive. The count and profile reads mark their URLs observable under artist-specific
 * keys.
 */
package com.sec.penup.controller

import android.content.Context
import com.sec.penup.common.Enums
import com.sec.penup.common.server.Url
import com.sec.penup.model.ArtistItem
import com.sec.penup.model.content.artist.Artist
import com.sec.penup.model.content.artist.Fanbook
import app.cache.ApiResponse

open class ArtistController(context: Context?, name: String?, incremental: Boolean)
    : BaseRequestController(context, name, incremental) {

    companion object {
        const val DEFAULT_TYPE = 0

        /**
         * Builds an ArtistItem directly from the response's result object.
         */
        fun parseArtistResponse(apiResponse: ApiResponse): ArtistItem {
            return ArtistItem(apiResponse.result)
        }
    }

    /**
     * The fanbook list uses DEFAULT_TYPE, so entries parse as plain CommentItem. recentActivityId
     * is added only when a recent id is given.
     */
    fun createActivityListController(recentId: String?): CommentListController {
        var url = Url.withAppendedId(Fanbook.LIST_URL, id)
        recentId?.let {
            url = Url.appendParameters(url, Url.Parameter("recentActivityId", it))
        }
        return TypedCommentListController(context, url, "activityList", DEFAULT_TYPE)
    }

    fun loadArtistCount(what: Int) {
        // countType is fixed at 2 for every call. The URL is marked observable under ARTIST_COUNT,
        // separate from the ARTIST key used for the profile.
        val url = Url.appendParameters(Url.withAppendedId(Artist.COUNT_URL, id), Url.Parameter("countType",
                2)).setObservable(true, Enums.Observable.ARTIST_COUNT)
        startRequest(what, url)
    }

    fun loadArtistProfile(what: Int) {
        // The profile URL carries no query parameters, only the artist id in the path, and is
        // observable under ARTIST.
        val url = Url.withAppendedId(Artist.PROFILE_URL, id).setObservable(true, Enums.Observable.ARTIST)
        startRequest(what, url)
    }
}
