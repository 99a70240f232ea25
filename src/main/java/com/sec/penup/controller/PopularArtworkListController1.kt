/*
 * Lists popular artworks from the artworkList array, with no artworkListId.
 */
package com.sec.penup.controller

import android.content.Context
import com.sec.penup.common.server.Url
import com.sec.penup.model.ArtworkItem
import org.json.JSONObject

class PopularArtworkListController1(context: Context?, url: Url?) : ArtworkListController(context, null, url, "artworkList") {

    /**
     * Requires an artwork key; getJSONObject throws JSONException when it is absent, unlike the
     * parent's fallback.
     */
    override fun getItem(json: JSONObject): ArtworkItem {
        val artworkJson = json.getJSONObject("artwork")
        return ArtworkItem(artworkJson)
    }
}
