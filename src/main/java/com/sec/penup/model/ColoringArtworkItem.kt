package com.sec.penup.model

import org.json.JSONObject

class ColoringArtworkItem : ArtworkSocialItem {

    override var activityId: String? = null

    override val activityType: IActivity.Type
        get() = IActivity.Type.ARTWORK_ON_AI_COLORING_PAGE

    /**
     * This activity type never carries text.
     */
    override val text: String?
        get() = null

    /**
     * The same "activityId" goes to the parent and to this item. A missing key gives "".
     */
    constructor(dataJsonObject: JSONObject) : super(dataJsonObject.optString(ACTIVITY_ID), dataJsonObject) {
        activityId = dataJsonObject.optString(ACTIVITY_ID)
    }

    companion object {
        private const val ACTIVITY_ID = "activityId"
    }
}
