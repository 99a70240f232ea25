/*
 * Builds list controllers for BelteVan pages. One lists the pages themselves, newest first. The
 * other lists the artworks of one page, filtered by a caller-given type.
 */
package com.sec.penup.controller

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.sec.penup.common.server.Url
import com.sec.penup.model.content.beltevan.BelteVan

object BelteVanControllerFactory {

    fun createPageListController(context: Context?): BelteVanPageListController {
        // The page list always requests type=newest, and its controller is created incremental.
        val url = Url.appendParameters(BelteVan.PAGE_LIST_URL, Url.Parameter("type", "newest"))

        return BelteVanPageListController(context, url, "pageList", true)
    }

    fun createArtworkListController(activity: FragmentActivity?, type: String?,
                                    id: String?): ArtworkListController {
        // The page id goes into the path and the caller's type into the query. The controller is
        // built with a null second argument and the "artworkList" key.
        val url = Url.appendParameters(Url.withAppendedId(BelteVan.PAGE_ARTWORK_URL, id), Url.Parameter("type", type))

        return ArtworkListController(activity, null, url, "artworkList")
    }
}
