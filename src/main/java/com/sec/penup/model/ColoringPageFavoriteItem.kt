/*
 * Specializes a favorite for a coloring page. It sets the activity type and takes fileUrl from the
 * nested coloringPage object, leaving it null when that object is absent.
 */
package com.sec.penup.model

import org.json.JSONObject

class ColoringPageFavoriteItem(json: JSONObject) : FavoriteItem(json) {

    var fileUrl: String? = null
        private set

    init {
        activityType = IActivity.Type.FAVORITE_AI_COLORING_PAGE
        val dataObject = json.optJSONObject("coloringPage")
        if (dataObject != null) {
            fileUrl = dataObject.optString("fileUrl")
        }
    }
}
