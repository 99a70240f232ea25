/*
 * Lists a challenge's artworks, fetches its detail, and gathers static builders for
 * challenge-related list controllers. It inherits parceling from ArtworkListController, so its
 * Parcel layout includes the null artworkListId that its constructor passes.
 */
package com.sec.penup.controller

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import app.parcel.ModelParcelCreator
import com.sec.penup.common.server.Url
import com.sec.penup.model.ArtworkItem
import com.sec.penup.model.content.artwork.Challenge
import org.json.JSONObject

class ChallengeController : ArtworkListController {

    constructor(context: Context?, url: Url?, arrayName: String?) : super(context, null, url, arrayName)

    constructor(parcel: Parcel) : super(parcel)

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Unlike the parent, this never unwraps an artwork key; each JSON entry is parsed as it
     * stands.
     */
    override fun getItem(json: JSONObject): ArtworkItem {
        return ArtworkItem(json)
    }

    /**
     * Appends challengeId to the challenge detail URL and starts a request under requestId on that
     * URL, not on the controller's own URL.
     */
    fun requestDetail(requestId: Int, challengeId: String?) {
        val challengeUrl = Url.withAppendedId(Challenge.DETAIL_URL, challengeId)
        startRequest(requestId, challengeUrl)
    }

    companion object {
        @JvmField
        var CREATOR: Parcelable.Creator<ChallengeController> = ModelParcelCreator(10)

        @JvmStatic
        fun createListController(context: Context?, viewScope: Int, category: String?, offset: Int): ChallengeListController {
            return ControllerFactory.createChallengeList(context, viewScope, category, offset)
        }

        @JvmStatic
        fun createArtworkListController(context: Context?, challengeId: String?): ArtworkListController {
            return ControllerFactory.createArtworkList(context, challengeId, null)
        }

        @JvmStatic
        fun createArtworkListController(context: Context?, challengeId: String?, type: String?): ArtworkListController {
            return ControllerFactory.createArtworkList(context, challengeId, type)
        }

        /**
         * Unlike the other overloads, this builds the controller here: the challenge artwork URL
         * with challengeId appended plus a type parameter, read from the artworkList array, with
         * paging as given.
         */
        @JvmStatic
        fun createArtworkListController(context: Context?, challengeId: String?, type: String?, needPaging: Boolean): ArtworkListController {
            return ArtworkListController(context, null,
                    Url.appendParameters(Url.withAppendedId(Challenge.ARTWORK_URL, challengeId),
                            Url.Parameter("type", type)), "artworkList", needPaging)
        }

        @JvmStatic
        fun createDetailChallengeController(context: Context?, challengeId: String?): ChallengeController {
            // The detail URL becomes the controller's own URL, read from the artworkList array.
            return ChallengeController(context, Url.withAppendedId(Challenge.DETAIL_URL, challengeId), "artworkList")
        }
    }
}
