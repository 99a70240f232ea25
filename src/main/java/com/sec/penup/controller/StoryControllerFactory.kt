/*
 * Builds a story list controller over an artist's collection URL, with limit fixed at 20 and the
 * key "storyList". The loadOnLogin flag passes straight through.
 */
package com.sec.penup.controller

import android.content.Context
import com.sec.penup.common.server.Url
import com.sec.penup.model.content.artist.Artist

object StoryControllerFactory {
    fun createStoryListController(context: Context?, id: String?, loadOnLogin: Boolean)
            : CollectionListController {
        var url = Url.withAppendedId(Artist.COLLECTION_URL, id)
        url = Url.appendParameters(url, Url.Parameter("limit", 20))

        return CollectionListController(context, url, "storyList", loadOnLogin)
    }
}
