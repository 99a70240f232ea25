/*
 * Lists popular artworks read from the artworkList array of the given URL.
 */
package com.sec.penup.controller

import android.content.Context
import com.sec.penup.common.server.Url
import com.sec.penup.model.ArtworkItem
import org.json.JSONObject

class PopularArtworkListController2(context: Context?, url: Url?) : ArtworkListController(context, null, url, "artworkList") {

    /**
     * Entries must wrap the artwork under an artwork key; otherwise getJSONObject throws rather
     * than falling back.
     */
    override fun getItem(json: JSONObject): ArtworkItem {
        val artworkObject = json.getJSONObject("artwork")
        return ArtworkItem(artworkObject)
    }
}
