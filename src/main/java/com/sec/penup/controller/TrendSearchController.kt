/*
 * Requests trending search data and parses its trend tags into SearchTrendItem objects.
 * requestTrends starts the request, and the static parseTrendTags reads a response.
 */
package com.sec.penup.controller

import android.content.Context
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.PLog
import com.sec.penup.model.SearchTrendItem
import com.sec.penup.model.content.search.Search
import app.cache.ApiResponse
import org.json.JSONObject

class TrendSearchController(context: Context?) : BaseRequestController(context) {

    fun requestTrends() {
        // Sets artworkLimit to 8 and starts the request under id 0.
        var url = Url.appendParameters(Search.TREND_URL, Url.Parameter("artworkLimit", 8))
        startRequest(0, url)
    }

    companion object {

        @JvmStatic
        fun parseTrendTags(response: ApiResponse?): ArrayList<SearchTrendItem>? {
            // Returns null, not an empty list, when there is no response or no result; a result
            // lacking trendTagList makes getJSONArray throw.
            if (response == null || response.result == null) return null
            val trendTags = ArrayList<SearchTrendItem>()

            val array = response.result!!.getJSONArray("trendTagList")
            val size = array.length()
            for (i in 0 until size) {
                val trendTag: SearchTrendItem
                // Non-object entries are logged and skipped, so [obj, "x", obj] yields two items.
                if (array.get(i) is JSONObject) {
                    val item = array.get(i) as JSONObject
                    trendTag = SearchTrendItem(item)
                    trendTags.add(trendTag)
                } else {
                    PLog.e("com.sec.penup.controller.a1", PLog.LogCategory.COMMON, "JSONObject, array.get is not JSONObject")
                }
            }
            return trendTags
        }

    }
}
