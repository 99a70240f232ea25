/*
 * Builds the list controllers for coloring pages and for the artworks listed under one page.
 */
package com.sec.penup.controller

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.sec.penup.common.server.Url
import com.sec.penup.model.content.coloring.Coloring

abstract class ColoringControllerFactory {

    companion object {

        @JvmStatic
        fun newestColoringPageList(context: Context?): ColoringPageListController {
            val url = Url.appendParameters(Coloring.PAGE_LIST_URL, Url.Parameter("type", "newest"))
            return ColoringPageListController(context, url, "pageList", true)
        }

        @JvmStatic
        fun pageArtworkList(context: FragmentActivity?, type: String?, pageId: String?): ArtworkListController {
            val pageUrl = Url.withAppendedId(Coloring.PAGE_ARTWORK_URL, pageId)
            val url = Url.appendParameters(pageUrl, Url.Parameter("limit", 30), Url.Parameter("type", type))
            return ArtworkListController(context, null, url, "artworkList")
        }
    }
}
