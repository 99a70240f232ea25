/*
 * Wraps an artwork activity on a coloring page. It reports a fixed activity type, no text, and the
 * JSON activityId, which is also passed to the superclass as its first argument.
 */
package com.sec.penup.model

import org.json.JSONObject

class ColoringArtworkItem : ArtworkSocialItem {

    private var activityId: String? = null

    override fun getActivityId(): String? = activityId

    override fun getActivityType(): IActivity.Type = IActivity.Type.ARTWORK_ON_AI_COLORING_PAGE

    override fun getText(): String? = null

    constructor(dataJsonObject: JSONObject) : super(dataJsonObject.optString(ACTIVITY_ID), dataJsonObject) {
        activityId = dataJsonObject.optString(ACTIVITY_ID)
    }

    companion object {
        private const val ACTIVITY_ID = "activityId"
    }
}
