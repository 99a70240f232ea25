/*
 * Holds the drawing settings of a saved draft, read from a JSON object, and copies them into a new
 * DraftItem. The JSON constructor fills each field by key. toDraftItem then stamps the current
 * time and asks DraftManager for the image path, using this draft's mode and its old draftId.
 */
package com.sec.penup.model

import com.google.gson.annotations.SerializedName
import com.sec.penup.controller.request.db.DraftManager
import org.json.JSONException
import org.json.JSONObject

class DraftData(
    @SerializedName("draftId")
    val draftId: String?,
    @SerializedName("drawingMode")
    val drawingMode: Int,
    @SerializedName("width")
    private val width: Int,
    @SerializedName("height")
    private val height: Int,
    @SerializedName("canvasSizeOption")
    private val canvasSizeOption: Int,
    @SerializedName("toolMode")
    private val toolMode: Int,
    @SerializedName("originalPageId")
    val originalPageId: String?,
    @SerializedName("appVersion")
    private val appVersion: String,
    @SerializedName("isTimelapseEnabled")
    private val isTimelapseEnabled: Boolean,
) {
    /**
     * getString and getInt throw JSONException when a key is missing or has the wrong type.
     * originalPageId and isTimelapseEnabled are optional, and isTimelapseEnabled defaults to
     * false.
     */
    @Throws(JSONException::class)
    constructor(jsonObject: JSONObject) : this(
        jsonObject.getString("draftId"),
        jsonObject.getInt("drawingMode"),
        jsonObject.getInt("width"),
        jsonObject.getInt("height"),
        jsonObject.getInt("canvasSizeOption"),
        jsonObject.getInt("toolMode"),
        jsonObject.optString("originalPageId"),
        jsonObject.getString("appVersion"),
        jsonObject.optBoolean("isTimelapseEnabled", false),
    )

    /**
     * The originalPageId parameter hides the property of the same name, so the result takes the
     * caller's value. Only the image path uses this draft's own draftId; the new item gets
     * newDraftId.
     */
    fun toDraftItem(
        newDraftId: String,
        deviceImagePath: String?,
        title: String?,
        originalPageId: String?,
    ): DraftItem {
        val drawingMode = this.drawingMode
        return DraftItem(
            newDraftId,
            System.currentTimeMillis(),
            drawingMode,
            DraftManager.getDraftImagePath(
                deviceImagePath,
                DraftManager.getLocationForDrawingMode(drawingMode),
                this.draftId,
            ),
            width,
            height,
            canvasSizeOption,
            toolMode,
            title,
            originalPageId,
            isTimelapseEnabled,
        )
    }
}
