/*
 * Fetches a list through BaseRequestController and turns the JSON array under arrayKey into
 * ArtistSimpleItem values, shaped either as a name-to-id map or as mention rows. request() starts
 * the fetch with requestMethod and defaultUrl. Each builder then reads the response through
 * getItemArray and parses each element with parseItem, which picks its parsing by parseMode. A
 * missing, empty or malformed array makes both builders return null, not an empty result.
 */
package com.sec.penup.account

import android.content.Context
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.PLog
import com.sec.penup.controller.BaseRequestController
import com.sec.penup.model.ArtistSimpleItem
import app.cache.ApiResponse
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ArtistListRequest(
    context: Context,
    @JvmField val defaultUrl: Url,
    @JvmField val arrayKey: String,
    @JvmField val parseMode: Int,
) : BaseRequestController(context, null, false) {
    /**
     * Passed as the method to startRequest; it stays 0 unless a caller sets it before request().
     */
    @JvmField
    var requestMethod: Int = 0

    /**
     * A null response or result gives null through the safe calls. A missing key or a non-array
     * value throws JSONException, which is logged and also turned into null.
     */
    fun getItemArray(response: ApiResponse?): JSONArray? =
        try {
            response?.result?.getJSONArray(arrayKey)
        } catch (e: JSONException) {
            e.printStackTrace()
            PLog.logError("com.sec.penup.account.p", PLog.LogCategory.SERVER, "Failed to item from response")
            null
        }

    /**
     * Mode 0 keeps only entries whose type is ARTIST and reads their nested artist object; other
     * types give null, which both builders skip. Mode 2 reads the entry itself. Every other mode,
     * including 1 and 3, goes through fromCreatorJson.
     */
    fun parseItem(item: JSONObject): ArtistSimpleItem? =
        when (parseMode) {
            0 -> {
                if ("ARTIST" == item.getString("type")) {
                    ArtistSimpleItem(item.getJSONObject("artist"))
                } else {
                    null
                }
            }
            1 -> {
                ArtistRequestFactory.fromCreatorJson(item)
            }
            2 -> {
                ArtistSimpleItem(item)
            }
            3 -> {
                ArtistRequestFactory.fromCreatorJson(item)
            }
            else -> ArtistRequestFactory.fromCreatorJson(item)
        }

    fun buildIdMap(response: ApiResponse?): HashMap<String?, String>? {
        val itemArray = getItemArray(response) ?: return null
        if (itemArray.length() == 0) {
            return null
        }
        try {
            val itemMap = HashMap<String?, String>()
            val length = itemArray.length()
            for (i in 0 until length) {
                val item = itemArray[i] as JSONObject
                val artistItem = parseItem(item)
                val id = artistItem?.id
                if (artistItem != null && id != null) {
                    // The map is keyed by name, so two artists with the same name keep only the
                    // later id. Entries without an id are left out.
                    itemMap[artistItem.name] = id
                }
            }
            return itemMap
        } catch (e: JSONException) {
            e.printStackTrace()
            PLog.logError("com.sec.penup.account.p", PLog.LogCategory.SERVER, "Failed to item from response")
            return null
        }
    }

    fun buildMentionList(response: ApiResponse?): ArrayList<HashMap<String, String?>>? {
        val itemArray = getItemArray(response) ?: return null
        if (itemArray.length() == 0) {
            return null
        }
        try {
            val list = ArrayList<HashMap<String, String?>>()
            val length = itemArray.length()
            for (i in 0 until length) {
                val item = itemArray[i] as JSONObject
                val artistItem = parseItem(item)
                if (artistItem != null) {
                    val map = HashMap<String, String?>()
                    artistItem.avatarThumbnailUrl?.let {
                        map["MentionThumbnailUrl"] = it
                    }
                    map["MentionUserName"] = artistItem.name
                    artistItem.id?.let {
                        map["MentionUserId"] = it
                    }
                    // HashMap equality compares contents, so a row whose thumbnail, name and id
                    // all match an earlier row is added once. A missing thumbnail or id leaves
                    // that key out instead of mapping it to null.
                    if (!list.contains(map)) {
                        list.add(map)
                    }
                }
            }
            return list
        } catch (e: JSONException) {
            e.printStackTrace()
            PLog.logError("com.sec.penup.account.p", PLog.LogCategory.SERVER, "Failed to item from response")
            return null
        }
    }

    fun request() {
        startRequest(requestMethod, defaultUrl)
    }
}
